/*
 * Checks the points TSeansRaporu.KacPuan gives for each finish type, bonus, scoring mode and
 * indicator color. Every report is built through one helper, so only those inputs vary.
 */
package com.selnoto.dikeyokey.verierisimi;

import static org.junit.Assert.assertEquals;

import com.selnoto.dikeyokey.siniflar.TIstaka.EAcmaTuru;
import com.selnoto.dikeyokey.siniflar.TIstaka.EBonusTuru;
import com.selnoto.dikeyokey.siniflar.TIstaka.EHareketTuru;
import com.selnoto.dikeyokey.siniflar.TOkey;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici.EPuanModu;
import com.selnoto.dikeyokey.siniflar.TTas;
import com.selnoto.dikeyokey.siniflar.TTas.ETasRengi;

import org.junit.Test;

public class TSeansRaporuTest {

	/**
	 * The counts, the empty string, the finishing tile and the indicator's number 5 stay fixed.
	 * Only the indicator's color is passed in.
	 */
	static int puan(EAcmaTuru nasil, EBonusTuru bonus, EPuanModu mod, EHareketTuru hareket, ETasRengi gosterge) {
		return new TSeansRaporu(1, 1, "", nasil, bonus, mod, hareket, new TTas(0, 1), new TTas(gosterge, 5)).KacPuan();
	}

	/**
	 * Defaults to Normal scoring, an ElAcma move and a Kirmizi indicator.
	 */
	static int puan(EAcmaTuru nasil, EBonusTuru bonus) {
		return puan(nasil, bonus, EPuanModu.Normal, EHareketTuru.ElAcma, ETasRengi.Kirmizi);
	}

	@Test
	public void eachFinishIsWorthItsPoints() {
		assertEquals(TOkey.GalibiyetPuani, puan(EAcmaTuru.Normal, EBonusTuru.Yok));
		assertEquals(TOkey.CifteGalibiyetPuani, puan(EAcmaTuru.Cifte, EBonusTuru.Yok));
		assertEquals(TOkey.TumuAyniRenkPuani, puan(EAcmaTuru.TumuAyniRenk, EBonusTuru.Yok));
		assertEquals(TOkey.TumuAyniRenkSiraliPuani, puan(EAcmaTuru.TumuAyniRenkSirali, EBonusTuru.Yok));
	}

	@Test
	public void discardingAnOkeyDoublesAndADoubleOkeyQuadruples() {
		// Taken with the test name, these expect a Normal finish to give 2 and Cifte to give 4. An
		// Okey discard doubles them to 4 and 8, and a CiftOkey turns Normal's 2 into 8.
		assertEquals(4, puan(EAcmaTuru.Normal, EBonusTuru.Okey));
		assertEquals(8, puan(EAcmaTuru.Cifte, EBonusTuru.Okey));
		assertEquals(8, puan(EAcmaTuru.Normal, EBonusTuru.CiftOkey));
	}

	@Test
	public void showingTheIndicatorIsWorthOnePoint() {
		assertEquals(TOkey.GostergePuani, puan(EAcmaTuru.Yok, EBonusTuru.Yok, EPuanModu.Normal, EHareketTuru.Gosterge, ETasRengi.Kirmizi));
	}

	@Test
	public void renkliDoublesTheScoreUnderARedOrBlackIndicator() {
		// Under Renkli, a red or black indicator doubles the score: Cifte with Okey goes from 8 to
		// 16, and Normal from 2 to 4 under black. Yellow leaves 2, and showing the indicator gives
		// 1 under blue but 2 under black.
		assertEquals(16, puan(EAcmaTuru.Cifte, EBonusTuru.Okey, EPuanModu.Renkli, EHareketTuru.ElAcma, ETasRengi.Kirmizi));
		assertEquals(4, puan(EAcmaTuru.Normal, EBonusTuru.Yok, EPuanModu.Renkli, EHareketTuru.ElAcma, ETasRengi.Siyah));
		assertEquals(2, puan(EAcmaTuru.Normal, EBonusTuru.Yok, EPuanModu.Renkli, EHareketTuru.ElAcma, ETasRengi.Sari));
		assertEquals(1, puan(EAcmaTuru.Yok, EBonusTuru.Yok, EPuanModu.Renkli, EHareketTuru.Gosterge, ETasRengi.Mavi));
		assertEquals(2, puan(EAcmaTuru.Yok, EBonusTuru.Yok, EPuanModu.Renkli, EHareketTuru.Gosterge, ETasRengi.Siyah));
	}
}
