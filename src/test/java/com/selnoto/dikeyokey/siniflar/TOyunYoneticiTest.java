/*
 * Plays whole games through TOyunYonetici with a listener that records the winner and strips
 * indicator tiles after each deal, then checks the session count, winner and scores for each end
 * mode. The expected numbers follow from each Normal finish taking 2 points from every other seat.
 * In every case the game is won by the seat with the highest score.
 */
package com.selnoto.dikeyokey.siniflar;

import static org.junit.Assert.assertEquals;

import com.selnoto.dikeyokey.Uygulama;
import com.selnoto.dikeyokey.siniflar.TIstaka.EAcmaTuru;
import com.selnoto.dikeyokey.siniflar.TIstaka.EBonusTuru;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici.EBitisModu;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;
import com.selnoto.dikeyokey.verierisimi.TSeansRaporu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Plays whole games by finishing each session for a chosen seat, as the table does after a finish. */
@RunWith(RobolectricTestRunner.class)
public class TOyunYoneticiTest {

	/**
	 * JUnit builds a new instance for each test, so this starts at -1 every time. onOyunBitti sets
	 * it to the winning seat, which stops the loop in oyna.
	 */
	int kazanan = -1;
	TOyunYonetici yonetici;

	@Before
	public void hazirla() {
		Uygulama.OyunHizmetVerileriniYukle(RuntimeEnvironment.getApplication());
		yonetici = new TOyunYonetici(new TOyunYonetici.IOnOyunYoneticiOlaylari() {
			public void onKayittanYuklendi(TOyunYonetici s) {}
			// No seat can show the indicator, so only the finishes move the scores.
			public void onTaslarDagitildi(TOyunYonetici s) {
				for (TOyuncu o : s.TumOyuncular()) {
					ArrayList<TTas> gostergeler = new ArrayList<>();
					for (TTas t : o.getIstaka().getTaslar()) {
						if (t.BenzerTasMi(s.getDagitici().getGosterge())) {
							gostergeler.add(t);
						}
					}
					// Removing after the scan keeps the list from changing while the for-each is
					// still walking it.
					o.getIstaka().getTaslar().removeAll(gostergeler);
				}
			}
			public void onSiraBuOyuncuda(TOyunYonetici s, int o, TTasAtilmis t) {}
			public void onTasBitti(TOyunYonetici s) {}
			public void onSeansBitti(TOyunYonetici s, int n, TIstaka k, TTas t, TSeansRaporu r) {}
			public void onOyunBitti(TOyunYonetici s, int k, TTas t) {
				kazanan = k;
			}
			public void onOyuncuTasAldi(TOyunYonetici s, int o, TTas t, boolean y) {}
			public void onOyuncuTasAtti(TOyunYonetici s, int o, TTas t) {}
			public void onInsanIstakasiHazir(TOyunYonetici s, TOyuncu o) {}
			public void onOyuncuGostergeGosterdi(TOyunYonetici s, TOyuncu o) {}
			public void onOyuncuAtabilecekDurumda(TOyunYonetici s, int o, ArrayList<TTasRanking> l) {}
			public void onMesajYayinla(TOyunYonetici s, String m) {}
		});
	}

	/** Each session is won with a Normal finish by the next seat of kazananlar, over and over. */
	void oyna(int oyuncuSayisi, int puan, EBitisModu mod, int... kazananlar) {
		TOyunSecenekleri secenekler = new TOyunSecenekleri();
		secenekler.OyuncuSayisi = oyuncuSayisi;
		secenekler.DusulecekPuan = puan;
		secenekler.BitisModu = mod;
		yonetici.YeniOyunBaslat(secenekler, 0, null);
		// If the game never ends, the 100-session cap stops the loop and leaves kazanan at -1, so
		// the asserts fail instead of the test hanging.
		for (int i = 0; kazanan < 0 && i < 100; i++) {
			// i % length cycles the pattern. With 1, 0, 0, 0, 0, seat 1 finishes session 1 and
			// seat 0 finishes the next four.
			TIstaka istaka = yonetici.getOyuncu(kazananlar[i % kazananlar.length]).getIstaka();
			yonetici.SeansBitti(istaka, new TTas(0, 1), EAcmaTuru.Normal, EBonusTuru.Yok);
			yonetici.SeansSonrasiIslemleri();
		}
	}

	int puan(int oyuncu) {
		return yonetici.getOyuncu(oyuncu).getPuan().getDeger();
	}

	// the benched seats 1 and 3, which lose points every session, ended the game.
	@Test
	public void benchedSeatsDoNotEndATwoPlayerGame() {
		// Seat 0 finishes 11 of the 21 sessions and seat 2 finishes 10. So seat 0 ends at 21 -
		// 2*10 = 1 and seat 2 at 21 - 2*11 = -1.
		oyna(2, 21, EBitisModu.IlkSifir, 0, 2);
		assertEquals(21, yonetici.getSeans());
		assertEquals(0, kazanan);
		assertEquals(1, puan(0));
		assertEquals(-1, puan(2));
	}

	@Test
	public void ilkSifirEndsWhenTheFirstPlayerRunsOut() {
		// Scores go from 7, 7, 7 to 5, 7, 5 after session 1. Seat 0's three wins then bring seat 1
		// to 1 and seat 2 to -1, with seat 0 leading on 5.
		oyna(3, 7, EBitisModu.IlkSifir, 1, 0, 0, 0, 0);
		assertEquals(4, yonetici.getSeans());
		assertEquals(0, kazanan);
		assertEquals(1, puan(1));
		assertEquals(-1, puan(2));
	}

	@Test
	public void ilkSifirGoesOnWhileTheLeadersTie() {
		// After session 4, seat 2 is at -1 but seats 0 and 1 tie on 3, so play goes on. Seat 0's
		// win in session 5 makes it 3 to 1.
		oyna(3, 7, EBitisModu.IlkSifir, 0, 1);
		assertEquals(5, yonetici.getSeans());
		assertEquals(0, kazanan);
		assertEquals(3, puan(0));
		assertEquals(1, puan(1));
	}

	@Test
	public void sonaKadarGoesOnUntilOnePlayerIsLeft() {
		// Seat 2 goes below zero in session 4 while seats 0 and 1 are still positive. Session 5
		// takes seat 1 to -1, leaving only seat 0.
		oyna(3, 7, EBitisModu.SonaKadar, 1, 0, 0, 0, 0);
		assertEquals(5, yonetici.getSeans());
		assertEquals(0, kazanan);
		assertEquals(-1, puan(1));
	}
}
