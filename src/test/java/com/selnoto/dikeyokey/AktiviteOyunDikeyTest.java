/*
 * Robolectric tests that drive the vertical okey game screen from start to finish. A game begins
 * from the options dialog or from a saved game. Tiles are dragged between rack cells, the draw
 * pile, the discard panels and the indicator. Fake time is advanced so the machine players take
 * their turns. Each step is checked against the TOyunYonetici state and against the labels,
 * backgrounds, toasts and dialogs on screen. Saved options and saved games stay on disk for the
 * rest of a test, so a second screen started in the same test sees them. The private helpers here
 * read views, and the rest come from the static OyunSurucu import.
 */
package com.selnoto.dikeyokey;

import static com.selnoto.dikeyokey.OyunSurucu.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.siniflar.TOyuncu;
import com.selnoto.dikeyokey.siniflar.TTas;
import com.selnoto.dikeyokey.siniflar.viewler.VIstakaHucresi;
import com.selnoto.dikeyokey.siniflar.viewler.VMasa;
import com.selnoto.dikeyokey.siniflar.viewler.VTasUretici;
import com.selnoto.dikeyokey.siniflar.viewler.VTasHucresi;
import com.selnoto.dikeyokey.verierisimi.TKutuphane;
import com.selnoto.dikeyokey.verierisimi.TSeansRaporu;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AktiviteOyunDikeyTest {

	/**
	 * The text is turned into a String because getText returns a CharSequence, which assertEquals
	 * would not match against a String literal.
	 */
	private static String yazi(AktiviteOyunDikey ekran, int id) {
		return ((TextView) ekran.findViewById(id)).getText().toString();
	}

	/**
	 * setChecked fires the radio groups' change listeners as a tap would, so the dialog's linked
	 * choices update too.
	 */
	private static void secenekIsaretle(AlertDialog dia, int id) {
		((android.widget.RadioButton) dia.findViewById(id)).setChecked(true);
	}

	private static boolean secili(AlertDialog dia, int id) {
		return ((android.widget.RadioButton) dia.findViewById(id)).isChecked();
	}

	/**
	 * Counts VTasHucresi views depth first through every nested ViewGroup. A tile view that is
	 * itself a group counts as 1 plus its children. A rack panel holding two rows of 7 tiles gives
	 * 14.
	 */
	private static int taslarinSayisi(View v) {
		int sonuc = v instanceof VTasHucresi ? 1 : 0;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sonuc += taslarinSayisi(((android.view.ViewGroup) v).getChildAt(i));
		return sonuc;
	}

	/** Starts a saved two-player game in which the human, to play first, holds K9 S12 M13 outside the groups. */
	private static AktiviteOyunDikey insanBaslar() {
		// The human's rack holds 15 tiles and the other player's holds 14, so the human must
		// discard before drawing.
		return kayittanBaslat(ikiKisilik(21, 0, "K2 K3 K4 | S6 S7 S8 | B9 B10 B11 | M3 M4 M5 | K9 S12 M13",
				"K1 K4 K7 K10 S2 S5 S8 S11 B3 B6 B9 B12 M2 M6")).get();
	}

	/**
	 * Reads the resource id that Robolectric recorded when the background drawable was inflated.
	 * This lets tests tell the highlighted panel drawable (…_secili) from the plain one.
	 */
	private static int zemin(AktiviteOyunDikey ekran, int id) {
		return shadowOf(ekran.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void secenekDialoguKaydedilenSeceneklerleMasayiKurar() {
		// With no saved game, the screen opens with the options dialog.
		AktiviteOyunDikey ekran = ekraniBaslat().get();
		AlertDialog secenek = dialog(ekran, "diasecenekler");
		// Running the pairings twice checks that each forced choice also holds after the other one
		// has just been forced. Picking the paired game forces four players, and picking two
		// players forces the single game.
		for (int i = 0; i < 2; i++) {
			secenekIsaretle(secenek, R.id.radOyunEsli);
			assertTrue(secili(secenek, R.id.radOyunEsli) && secili(secenek, R.id.radOyuncudort));
			secenekIsaretle(secenek, R.id.radOyuncuiki);
			assertTrue(secili(secenek, R.id.radOyunTekli) && secili(secenek, R.id.radOyuncuiki));
		}
		secVeBaslat(ekran, R.id.radBitis11, R.id.radPuanRenkli);

		// The chosen options are written to the options file before the table is built.
		TOyunSecenekleri kayitli = (TOyunSecenekleri) Uygulama.objeyiOku(ekran, Uygulama.oyunSecenekDosyasi);
		assertEquals(2, kayitli.OyuncuSayisi);
		assertEquals(11, kayitli.DusulecekPuan);
		assertEquals(TOyunYonetici.EPuanModu.Renkli, kayitli.PuanModu);
		// With two players, seats 1 and 3 sit out and the machine plays from seat 2, opposite the
		// human.
		TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
		assertFalse(yonetici.getOyuncu(1).getOyundaMi());
		assertTrue(yonetici.getOyuncu(2).getOyundaMi());
		assertFalse(yonetici.getOyuncu(3).getOyundaMi());

		// The human, who plays first, is dealt 15 of the 27 rack cells.
		assertEquals(27, hucreler(ekran).size());
		assertEquals(15, istakaTaslari(ekran).size());
		assertTrue(istakaTaslari(ekran).containsAll(yonetici.AnaIstaka().getTaslar()));
		assertNotNull(ekran.findViewById(R.id.panelGosterge).getBackground());
		// 106 tiles minus 15 for the human, 14 for the opponent and 1 indicator leaves 76.
		assertEquals("76", yazi(ekran, R.id.lblKalanTas));
		assertEquals("Siz", yazi(ekran, R.id.lbl_oyuncu1));
		// The seat 2 player's name is shown on panel 3, the one facing the human.
		assertEquals(yonetici.getOyuncu(2).getAd(), yazi(ekran, R.id.lbl_oyuncu3));
		// The progress bar's maximum equals the finishing score picked in the dialog, which is 11
		// here.
		assertEquals(11, ((android.widget.ProgressBar) ekran.findViewById(R.id.progress_oyuncu1)).getMax());
		assertEquals(String.valueOf(yonetici.getOyuncu(0).getPuan().getDeger()), yazi(ekran, R.id.lbl_oyunucu1_puan));
		assertEquals(String.valueOf(yonetici.getOyuncu(2).getPuan().getDeger()), yazi(ekran, R.id.lbl_oyunucu3_puan));
		assertEquals(View.INVISIBLE, ekran.findViewById(R.id.panelOyuncu2).getVisibility());
		assertEquals(View.INVISIBLE, ekran.findViewById(R.id.panelOyuncu4).getVisibility());
		assertEquals(ekran.getString(R.string.lbl_mod_puan_renkli), yazi(ekran, R.id.lbl_mod_puan));
		assertEquals(ekran.getString(R.string.lbl_mod_oyun_tekli), yazi(ekran, R.id.lbl_mod_oyun));
		assertEquals(ekran.getString(R.string.lbl_mod_bitis_ilksifir), yazi(ekran, R.id.lbl_mod_bitis));

		// A second screen starts with the options just saved, and cancelling its dialog finishes
		// the activity; 300 ms are allowed for that to happen.
		AktiviteOyunDikey ikinci = ekraniBaslat().get();
		dialog(ikinci, "diasecenekler").cancel();
		bekle(300);
		assertTrue(ikinci.isFinishing());
	}

	@Test
	public void makinelerSiraylaOynarVeSiraInsanaDoner() {
		// A saved four-player game with 21 points and normal scoring. Seat 0 is the human with 15
		// tiles.
		TOyunYonetici kayit = yonetici(4, 21, TOyunYonetici.EPuanModu.Normal, 0);
		istakaKur(kayit, 0, "K2 K3 K4 | S6 S7 S8 | B9 B10 B11 | M3 M4 M5 | K9 S12 M13");
		istakaKur(kayit, 1, "B12 M12 K1 K5 S2 S10 B3 B6 M1 M8 K11 S4 B1 M6");
		istakaKur(kayit, 2, "K1 K4 K7 K10 S2 S5 S8 S11 B3 B6 B9 B12 M2 M6");
		istakaKur(kayit, 3, "K2 K6 K12 S1 S3 S7 S9 B2 B5 B8 M3 M7 M9 M11");
		AktiviteOyunDikey ekran = kayittanBaslat(kayit).get();
		TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
		// 106 − 15 − 3 × 14 − 1 indicator = 48.
		assertEquals("48", yazi(ekran, R.id.lblKalanTas));

		assertTrue(surukle(tasHucresi(ekran, "S12"), ekran.findViewById(R.id.panelAtisInsan)));
		assertEquals(1, yonetici.getSiradakiOyuncuIndexi());
		// Right after the discard, turn index 1 is asserted and panel 2 shows the plain
		// background, while panel 1 still shows the highlighted one.
		assertEquals(R.drawable.rounded_back_180, zemin(ekran, R.id.panelOyuncu2));
		assertEquals(R.drawable.rounded_back_90_secili, zemin(ekran, R.id.panelOyuncu1));
		// 6000 ms are enough for all three machine players to draw, discard and hand the turn
		// back.
		bekle(6000);

		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
		assertEquals(R.drawable.rounded_back_90, zemin(ekran, R.id.panelOyuncu1));
		// Seat 1 took the human's discard instead of drawing from the pile.
		assertTrue(yonetici.AtilanHucre(0).getEnUsttekiTas().getAlindiMi());
		int kalan = 48;
		// Each machine player ends with 14 tiles and one discard. The player after seat i drew
		// from the pile only if seat i's discard was not taken, so each untaken discard of seats 1
		// and 2 lowers the count by one. If neither was taken, the label reads 46. Seat 3's
		// discard waits for the human, so it is skipped.
		for (int i = 1; i < 4; i++) {
			assertEquals(14, yonetici.getOyuncu(i).getIstaka().getTaslar().size());
			assertEquals(1, yonetici.AtilanHucre(i).Taslar().size());
			if (i < 3 && !yonetici.AtilanHucre(i).getEnUsttekiTas().getAlindiMi()) kalan--;
		}
		assertEquals(String.valueOf(kalan), yazi(ekran, R.id.lblKalanTas));
	}

	@Test
	public void insanCekerAlirDizerAtarYanlisHamleyiReddeder() {
		AktiviteOyunDikey ekran = insanBaslar();
		TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
		// kapali is the face-down draw pile and atis is the human's discard panel; dragging onto
		// them draws and discards.
		View kapali = ekran.findViewById(R.id.tasCekilecek), atis = ekran.findViewById(R.id.panelAtisInsan);
		String dizilis = istakaDizilisi(ekran);

		// Holding 15 tiles, the human may not draw. The refusal leaves the rack layout and the
		// pile count as they were.
		assertFalse(surukle(kapali, hucre(ekran, 0, 8)));
		assertEquals("15 " + ekran.getString(R.string.lbl_taslar_bukadar) + " " + ekran.getString(R.string.lbl_taslar_cekemezsiniz), sonToast());
		assertEquals(dizilis, istakaDizilisi(ekran));
		assertEquals("76", yazi(ekran, R.id.lblKalanTas));

		// Moving tiles between cells only rearranges views: the manager still counts 15 tiles, and
		// the emptied cell (0,0) holds no tile view.
		surukle(tasHucresi(ekran, "K9"), hucre(ekran, 0, 6));
		surukle(tasHucresi(ekran, "M13"), hucre(ekran, 2, 1));
		assertTrue(istakaDizilisi(ekran).endsWith("/ K2 M13 K3 K4 S6 S7 S8 - -"));
		assertEquals("K9", kod(hucre(ekran, 0, 6).getTasHucresi().getTas()));
		assertNull(hucre(ekran, 0, 0).getTasHucresi());
		assertEquals(15, yonetici.AnaIstaka().getTaslar().size());

		assertTrue(surukle(tasHucresi(ekran, "S12"), atis));
		assertNull(tasHucresi(ekran, "S12"));
		// Once the human has discarded, it is the opponent's turn, so drawing is refused with the
		// "not your turn" message.
		assertFalse(surukle(kapali, hucre(ekran, 0, 8)));
		assertEquals(ekran.getString(R.string.lbl_sira_sizde_degil) + " " + ekran.getString(R.string.lbl_taslar_cekemezsiniz), sonToast());
		// A discard with 14 tiles is refused, and the dragged tile becomes visible again in its
		// cell.
		assertFalse(surukle(tasHucresi(ekran, "K9"), atis));
		assertEquals("14 " + ekran.getString(R.string.lbl_taslar_bukadar) + " " + ekran.getString(R.string.lbl_taslar_atamazsiniz), sonToast());
		assertEquals(View.VISIBLE, tasHucresi(ekran, "K9").getVisibility());
		bekle(3000);

		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
		// After the machine's turn, drawing takes one tile off the pile label. The drawn tile goes
		// into cell (0,8) and becomes the first entry of the manager's rack list.
		int kalan = Integer.parseInt(yazi(ekran, R.id.lblKalanTas));
		assertTrue(surukle(kapali, hucre(ekran, 0, 8)));
		assertEquals(String.valueOf(kalan - 1), yazi(ekran, R.id.lblKalanTas));
		assertEquals(15, istakaTaslari(ekran).size());
		assertSame(yonetici.AnaIstaka().getTaslar().get(0), hucre(ekran, 0, 8).getTasHucresi().getTas());

		assertTrue(surukle(hucre(ekran, 0, 8).getTasHucresi(), atis));
		bekle(3000);
		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
		// The top discard of panelAtis4 is its last child, which is AtilanHucre(3)'s top tile, the
		// one the human may pick up.
		android.view.ViewGroup yer = (android.view.ViewGroup) ekran.findViewById(R.id.panelAtis4);
		View ust = yer.getChildAt(yer.getChildCount() - 1);
		kalan = Integer.parseInt(yazi(ekran, R.id.lblKalanTas));
		// Taking a discard marks it as taken and fills the rack back to 15, while the pile count
		// stays unchanged.
		assertTrue(surukle(ust, hucre(ekran, 0, 8)));
		assertSame(yonetici.AtilanHucre(3).getEnUsttekiTas().getTas(), hucre(ekran, 0, 8).getTasHucresi().getTas());
		assertTrue(yonetici.AtilanHucre(3).getEnUsttekiTas().getAlindiMi());
		assertEquals(15, yonetici.AnaIstaka().getTaslar().size());
		assertEquals(String.valueOf(kalan), yazi(ekran, R.id.lblKalanTas));
	}

	@Test
	public void gostergeyeBirakilanTasIleBitisVeCifteOkeySorusu() {
		// The human holds K2–K5, S6–S8, B9–B11, M3–M6* in groups, plus a second M6* in cell (0,0).
		TOyunYonetici kayit = ikiKisilik(21, 0, "K2 K3 K4 K5 | S6 S7 S8 | B9 B10 B11 | M3 M4 M5 M6* | M6*",
				"K1 K4 K7 K10 S2 S5 S8 S11 B3 B6 B9 B12 M2 M7");
		AktiviteOyunDikey ekran = kayittanBaslat(kayit).get();
		TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
		View gosterge = ekran.findViewById(R.id.panelGostergeVeDagitilar);

		// Finishing on the indicator with a tile that does not leave a winning rack is refused
		// with a toast, and no session-end dialog opens.
		surukle(tasHucresi(ekran, "K2"), gosterge);
		assertEquals(ekran.getString(R.string.msg_oyun_bitemezsiniz), sonToast());
		assertEquals(View.VISIBLE, tasHucresi(ekran, "K2").getVisibility());
		assertNull(dialog(ekran, "diaseanssonu"));

		// Finishing with the cell (0,0) tile raises the double-okey question. Declining it, the
		// human keeps 21 points and the opponent drops 4, from 21 to 17, as the dialog title "Siz
		// - 4" states.
		surukle(hucre(ekran, 0, 0).getTasHucresi(), gosterge);
		AlertDialog soru = dialog(ekran, "ciftokey");
		assertNotNull(soru);
		tusaBas(soru, AlertDialog.BUTTON_NEGATIVE);
		bekle(500);
		assertEquals(21, yonetici.getOyuncu(0).getPuan().getDeger());
		assertEquals(17, yonetici.getOyuncu(2).getPuan().getDeger());
		assertEquals("17", yazi(ekran, R.id.lbl_oyunucu3_puan));
		AlertDialog seans = dialog(ekran, "diaseanssonu");
		assertEquals("Siz - 4 " + ekran.getString(R.string.lbl_puan), shadowOf(seans).getTitle().toString());
		// The session-end dialog shows a rack of 14 tiles.
		assertEquals(14, taslarinSayisi(seans.findViewById(R.id.panelIstaka)));

		// Continuing starts session 2 with 14 tiles for the human, so the machine moves first;
		// after 3000 ms its single discard lies in AtilanHucre(3) and the turn is back with the
		// human.
		tusaBas(seans, AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, yonetici.getSeans());
		assertEquals(14, istakaTaslari(ekran).size());
		bekle(3000);
		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
		assertEquals(1, yonetici.AtilanHucre(3).Taslar().size());
	}

	@Test
	public void gostergeyiTutanOyuncuGosterirDigerleriPuanKaybeder() {
		AktiviteOyunDikey ekran = ekraniBaslat().get();
		secVeBaslat(ekran);
		VMasa masa = masa(ekran);
		TOyunYonetici yonetici = masa.getOyunYonetici();
		// Each Basla deals a fresh random game. Up to 30 deals are tried until one produces a
		// session report, which happens when a player holds a twin of the indicator and shows it.
		for (int i = 0; i < 30 && yonetici.getSeansRaporlari().isEmpty(); i++) {
			masa.Basla(Uygulama.OyunSecenekleri, null);
			bekle(100);
		}
		TSeansRaporu rapor = yonetici.getSeansRaporlari().get(0);
		TTas gosterge = yonetici.getDagitici().getGosterge();
		assertSame(gosterge, rapor.Gosterge);
		TOyuncu gosteren = yonetici.getOyuncu(rapor.Kazanan);
		boolean ikizVar = false;
		for (TTas tas : gosteren.getIstaka().getTaslar()) ikizVar |= tas.BenzerTasMi(gosterge);
		assertTrue(ikizVar);
		assertEquals(ekran.getString(R.string.lbl_gosterge) + " : " + gosteren.getAd(), sonToast());
		// Showing the indicator keeps the shower at 21 and takes one point from every other
		// player, leaving them at 20.
		for (TOyuncu oyuncu : yonetici.TumOyuncular()) assertEquals(oyuncu == gosteren ? 21 : 20, oyuncu.getPuan().getDeger());
		// If the human showed, panel 2's score label reads 20; otherwise the human's own label
		// does.
		assertEquals("20", yazi(ekran, rapor.Kazanan == 0 ? R.id.lbl_oyunucu2_puan : R.id.lbl_oyunucu1_puan));
		android.view.ViewGroup alan = (android.view.ViewGroup) ekran.findViewById(R.id.panelOyunAlani);
		// The shown indicator tile is the last view added to the play area, and it is removed
		// again within 6000 ms.
		View gosterilen = alan.getChildAt(alan.getChildCount() - 1);
		assertSame(gosterge, ((VTasHucresi) gosterilen).getTas());
		bekle(6000);
		assertNull(gosterilen.getParent());
	}

	@Test
	public void taslarBitinceSeansBiterVeDevamYeniElDagitir() {
		AktiviteOyunDikey ekran = insanBaslar();
		TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
		assertTrue(surukle(tasHucresi(ekran, "S12"), ekran.findViewById(R.id.panelAtisInsan)));
		bekle(3000);
		// Hands out every remaining tile, so the pile is empty when the human's turn comes.
		yonetici.getDagitici().BuKadarTasVer(yonetici.getDagitici().KacTasKaldi());

		// Drawing from the empty pile fails and ends the session with a TasBitti report. Every
		// discard pile is cleared and the "tiles ran out" dialog opens.
		assertFalse(surukle(ekran.findViewById(R.id.tasCekilecek), hucre(ekran, 0, 8)));
		AlertDialog bitti = dialog(ekran, "diatasbitti");
		assertEquals(ekran.getString(R.string.lbl_taslar_bitti), shadowOf(bitti).getTitle().toString());
		assertEquals(14, istakaTaslari(ekran).size());
		TSeansRaporu rapor = yonetici.getSeansRaporlari().get(yonetici.getSeansRaporlari().size() - 1);
		assertEquals(com.selnoto.dikeyokey.siniflar.TIstaka.EHareketTuru.TasBitti, rapor.HareketTuru);
		for (int i = 0; i < 4; i++) assertTrue(yonetici.AtilanHucre(i).Taslar().isEmpty());
		tusaBas(bitti, AlertDialog.BUTTON_POSITIVE);

		// The next session re-deals 76 to the pile and 14 to the human, whose tiles on screen all
		// belong to the manager's rack. The machine opens and the turn returns within 3000 ms.
		assertEquals(2, yonetici.getSeans());
		assertEquals("76", yazi(ekran, R.id.lblKalanTas));
		assertEquals(14, istakaTaslari(ekran).size());
		assertTrue(yonetici.AnaIstaka().getTaslar().containsAll(istakaTaslari(ekran)));
		bekle(3000);
		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
	}

	@Test
	public void oyunSonuDialoguIstatistikleriSaklarVeRovansBaslatir() throws Exception {
		AktiviteOyunDikey ekran = bitecekOyunuBaslat();
		VMasa masa = masa(ekran);
		TOyunYonetici yonetici = masa.getOyunYonetici();
		bekle(3000);
		AlertDialog son = oyunuBitir(ekran);
		assertEquals(ekran.getString(R.string.lbl_kazanan) + " : Siz", shadowOf(son).getTitle().toString());
		// The points won this game are positive and appear in the end dialog's value label, above
		// the 8 statistics rows.
		int kazanilan = yonetici.getSeansAksiyonlari().getOyundaKazanilanPuanlar();
		assertTrue(kazanilan > 0);
		assertEquals(String.valueOf(kazanilan), ((TextView) son.findViewById(R.id.lbl_deger)).getText().toString());
		android.widget.ListAdapter liste = ((android.widget.ListView) son.findViewById(R.id.lst_istatistik)).getAdapter();
		assertEquals(8, liste.getCount());
		assertTrue(masa.getOyunTamamlandi());
		// Reopening the scores screen must show the same values the end dialog listed. This is the
		// first finished game, so the total equals the points won, with 1 played, 1 won and a
		// current streak of +1. Rows marked null are only compared between the two lists.
		android.widget.ListAdapter skorlar = ((android.widget.ListView) AktivitePuanTablolariTest.ac().findViewById(R.id.lst_istatistik)).getAdapter();
		String[] beklenen = {String.valueOf(kazanilan), null, null, "1", "1", "+1"};
		for (int i = 0; i < beklenen.length; i++) {
			if (beklenen[i] != null) assertEquals(beklenen[i], ((TKutuphane) skorlar.getItem(i)).getDeger());
			assertEquals(((TKutuphane) skorlar.getItem(i)).getDeger(), ((TKutuphane) liste.getItem(i)).getDeger());
		}

		// The positive button shows the interstitial ad once and reopens the options dialog for a
		// rematch.
		tusaBas(son, AlertDialog.BUTTON_POSITIVE);
		InterstitialAd reklam = (InterstitialAd) alan(ekran, "mInterstitialAd");
		assertEquals(1, reklam.getShownCount());
		secVeBaslat(ekran, R.id.radBitis11, R.id.radPuanRenkli);
		// The rematch reuses the same table and manager. It resets them to session 1, with the
		// human holding 15 tiles and moving first, and applies the newly chosen finish and scoring
		// options.
		assertSame(masa, masa(ekran));
		assertSame(yonetici, masa.getOyunYonetici());
		assertFalse(masa.getOyunTamamlandi());
		assertEquals(1, yonetici.getSeans());
		assertEquals(15, istakaTaslari(ekran).size());
		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
		assertEquals(11, ((android.widget.ProgressBar) ekran.findViewById(R.id.progress_oyuncu1)).getMax());
		assertEquals(ekran.getString(R.string.lbl_mod_puan_renkli), yazi(ekran, R.id.lbl_mod_puan));
		assertFalse(ekran.isFinishing());
	}

	@Test
	public void ogreticiGereksizTaslariVeAlinabilirAtilaniIsaretler() {
		TOyunYonetici kayit = ikiKisilik(21, 2, "K2 K3 K4 K5 K6 | B8 B9 B10 | M9 M10 M11 | S3 S4 | M2",
				"S2 K5 K8 K11 S6 S9 S12 B4 B7 B12 M5 M8 M13 K13 B10");
		kayit.setOgreticiAcikMi(true);
		// Starting and destroying the saved game leaves it on disk, so the next plain start loads
		// it with the tutorial turned on.
		kayittanBaslat(kayit).pause().stop().destroy();
		AktiviteOyunDikey ekran = ekraniBaslat().get();
		android.widget.ImageButton ogretici = (android.widget.ImageButton) ekran.findViewById(R.id.tusOgretici);
		View bitebilir = ekran.findViewById(R.id.lbl_bitebilirsiniz);
		assertEquals(R.drawable.ogretici_acik, shadowOf(ogretici.getDrawable()).getCreatedFromResId());
		// With the tutorial on, M2 is marked as discardable and S3 stays plain, and the "you can
		// finish" hint is hidden.
		assertEquals(VTasUretici.EGostermeSecenegi.Atilabilir, tasHucresi(ekran, "M2").getZeminSecenegi());
		assertEquals(VTasUretici.EGostermeSecenegi.Normal, tasHucresi(ekran, "S3").getZeminSecenegi());
		assertEquals(View.GONE, bitebilir.getVisibility());

		android.view.ViewGroup yer = (android.view.ViewGroup) ekran.findViewById(R.id.panelAtis4);
		VTasHucresi atilan = (VTasHucresi) yer.getChildAt(yer.getChildCount() - 1);
		assertEquals("S2", kod(atilan.getTas()));
		// The opponent's top discard, S2, is marked as takeable. Taking it into cell (1,6) shows
		// the finish hint.
		assertEquals(VTasUretici.EGostermeSecenegi.Alinabilir, atilan.getZeminSecenegi());
		assertTrue(surukle(atilan, hucre(ekran, 1, 6)));
		assertEquals(View.VISIBLE, bitebilir.getVisibility());
		assertEquals(VTasUretici.EGostermeSecenegi.Atilabilir, tasHucresi(ekran, "M2").getZeminSecenegi());

		// Turning the tutorial off resets every tile to the plain background and hides the hint.
		// Turning it back on restores both.
		ogretici.performClick();
		assertFalse(masa(ekran).getOyunYonetici().getOgreticiAcikMi());
		assertEquals(ekran.getString(R.string.msg_ogretici_kapali), sonToast());
		assertEquals(R.drawable.ogretici_kapali, shadowOf(ogretici.getDrawable()).getCreatedFromResId());
		for (VIstakaHucresi h : hucreler(ekran))
			if (h.getTasHucresi() != null) assertEquals(VTasUretici.EGostermeSecenegi.Normal, h.getTasHucresi().getZeminSecenegi());
		assertEquals(View.GONE, bitebilir.getVisibility());

		ogretici.performClick();
		assertEquals(ekran.getString(R.string.msg_ogretici_acik), sonToast());
		assertEquals(VTasUretici.EGostermeSecenegi.Atilabilir, tasHucresi(ekran, "M2").getZeminSecenegi());
		assertEquals(View.VISIBLE, bitebilir.getVisibility());
	}

	@Test
	public void geriKaydedipKapatirTerkEdipBitirirDuraklayincaKaydeder() {
		java.io.File kayit = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), Uygulama.oyunKayitDosyasi);
		org.robolectric.android.controller.ActivityController<AktiviteOyunDikey> kontrol = ekraniBaslat();
		AktiviteOyunDikey ekran = kontrol.get();
		secVeBaslat(ekran);
		// Pausing writes the running game to the save file, here with 15 tiles for the human.
		// After resume the file is gone.
		kontrol.pause();
		TOyunYonetici kayitli = (TOyunYonetici) Uygulama.objeyiOku(ekran, Uygulama.oyunKayitDosyasi);
		assertEquals(15, kayitli.AnaIstaka().getTaslar().size());
		kontrol.resume();
		assertFalse(kayit.exists());

		// On back, the exit warning's positive button saves the game and finishes the screen.
		ekran.onBackPressed();
		AlertDialog soru = dialog(ekran, "cikisuyarisi");
		assertEquals(ekran.getString(R.string.lbl_oyun_kaydet), soru.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		tusaBas(soru, AlertDialog.BUTTON_POSITIVE);
		assertTrue(kayit.exists());
		assertTrue(ekran.isFinishing());

		// Both ways of leaving after abandoning are checked: cikis 0 uses the end dialog's
		// negative button, cikis 1 presses back.
		for (int cikis = 0; cikis < 2; cikis++) {
			kayit.delete();
			kontrol = ekraniBaslat();
			ekran = kontrol.get();
			secVeBaslat(ekran);
			TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
			int enDusuk = 99;
			for (int i = 1; i < 4; i++) enDusuk = Math.min(enDusuk, yonetici.getOyuncu(i).getPuan().getDeger());
			ekran.onBackPressed();
			// Abandoning drops the human below the lowest machine score and completes the game. A
			// completed game is not saved when paused.
			tusaBas(dialog(ekran, "cikisuyarisi"), AlertDialog.BUTTON_NEGATIVE);
			assertTrue(yonetici.getOyuncu(0).getPuan().getDeger() < enDusuk);
			assertTrue(masa(ekran).getOyunTamamlandi());
			AlertDialog son = dialog(ekran, "diaoyunsonu");
			kontrol.pause();
			assertFalse(kayit.exists());
			if (cikis == 0) tusaBas(son, AlertDialog.BUTTON_NEGATIVE);
			else ekran.onBackPressed();
			bekle(300);
			assertTrue(ekran.isFinishing());
		}
	}

	@Test
	public void kayitliOyunDizilisAtilanlarPuanVeSiraylaDevamEder() {
		// The opponent starts at 17 points so that the restored score label can be checked.
		TOyunYonetici kayit = ikiKisilik(21, 0, "K2 K3 K4 | S6 S7 S8 | B10 B11 B12 | M3 M4 M5 | K9 S9 M13",
				"K1 K4 K7 K10 S2 S5 S8 S11 B3 B6 B9 B13 M12 M11");
		kayit.getOyuncu(2).getPuan().setDeger(17);
		org.robolectric.android.controller.ActivityController<AktiviteOyunDikey> kontrol = kayittanBaslat(kayit);
		AktiviteOyunDikey ekran = kontrol.get();
		surukle(tasHucresi(ekran, "M13"), hucre(ekran, 0, 8));
		// M13 is first moved to cell (0,8) and then discarded. The opponent, "Mavi-13" in the
		// rack's toString, picks it up.
		assertTrue(surukle(tasHucresi(ekran, "M13"), ekran.findViewById(R.id.panelAtisInsan)));
		bekle(3000);
		assertTrue(masa(ekran).getOyunYonetici().getOyuncu(2).getIstaka().getTaslar().toString().contains("Mavi-13"));
		String dizilis = istakaDizilisi(ekran), atilanlar = atisPanelleri(ekran);
		assertTrue(dizilis.startsWith("K9 S9 - "));
		// Destroying the screen saves the game. The next start restores the rack layout, the
		// discards, the opponent's 17 and the human's turn, and then no save file is left.
		kontrol.pause().stop().destroy();

		ekran = ekraniBaslat().get();
		TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
		assertFalse(new java.io.File(ekran.getFilesDir(), Uygulama.oyunKayitDosyasi).exists());
		assertEquals(dizilis, istakaDizilisi(ekran));
		assertEquals(atilanlar, atisPanelleri(ekran));
		assertEquals("17", yazi(ekran, R.id.lbl_oyunucu3_puan));
		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
		assertEquals(R.drawable.rounded_back_90, zemin(ekran, R.id.panelOyuncu1));

		// The restored game plays on: the human draws and discards, and the opponent's turn
		// returns the play with its rack at 14 tiles.
		assertTrue(surukle(ekran.findViewById(R.id.tasCekilecek), hucre(ekran, 0, 8)));
		assertTrue(surukle(hucre(ekran, 0, 8).getTasHucresi(), ekran.findViewById(R.id.panelAtisInsan)));
		bekle(3000);
		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
		assertEquals(14, yonetici.getOyuncu(2).getIstaka().getTaslar().size());
	}

	/**
	 * Writes each discard panel's tile codes in child order, ending with the top tile, and closes
	 * each panel with "| ". A whole table can then be compared as one string, for example before
	 * and after a restore.
	 */
	private static String atisPanelleri(AktiviteOyunDikey ekran) {
		StringBuilder sonuc = new StringBuilder();
		for (int id : new int[] {R.id.panelAtis1, R.id.panelAtis2, R.id.panelAtis3, R.id.panelAtis4}) {
			android.view.ViewGroup yer = (android.view.ViewGroup) ekran.findViewById(id);
			for (int i = 0; i < yer.getChildCount(); i++) sonuc.append(kod(((VTasHucresi) yer.getChildAt(i)).getTas())).append(' ');
			sonuc.append("| ");
		}
		return sonuc.toString();
	}
}
