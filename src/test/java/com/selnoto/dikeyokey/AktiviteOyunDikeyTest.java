package com.selnoto.dikeyokey;

import static com.selnoto.dikeyokey.OyunSurucu.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AktiviteOyunDikeyTest {

	private static String yazi(AktiviteOyunDikey ekran, int id) {
		return ((TextView) ekran.findViewById(id)).getText().toString();
	}

	private static int zemin(AktiviteOyunDikey ekran, int id) {
		return shadowOf(ekran.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void job05_secenekDialoguKaydedilenSeceneklerleMasayiKurar() {
		AktiviteOyunDikey ekran = ekraniBaslat().get();
		secVeBaslat(ekran, R.id.radOyuncuiki, R.id.radBitis11, R.id.radPuanRenkli);

		TOyunSecenekleri kayitli = (TOyunSecenekleri) Uygulama.objeyiOku(ekran, Uygulama.oyunSecenekDosyasi);
		assertEquals(2, kayitli.OyuncuSayisi);
		assertEquals(11, kayitli.DusulecekPuan);
		assertEquals(TOyunYonetici.EPuanModu.Renkli, kayitli.PuanModu);
		TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
		assertFalse(yonetici.getOyuncu(1).getOyundaMi());
		assertTrue(yonetici.getOyuncu(2).getOyundaMi());
		assertFalse(yonetici.getOyuncu(3).getOyundaMi());

		assertEquals(27, hucreler(ekran).size());
		assertEquals(15, istakaTaslari(ekran).size());
		assertTrue(istakaTaslari(ekran).containsAll(yonetici.AnaIstaka().getTaslar()));
		assertNotNull(ekran.findViewById(R.id.panelGosterge).getBackground());
		assertEquals("76", yazi(ekran, R.id.lblKalanTas));
		assertEquals("Siz", yazi(ekran, R.id.lbl_oyuncu1));
		assertEquals(yonetici.getOyuncu(2).getAd(), yazi(ekran, R.id.lbl_oyuncu3));
		assertEquals(11, ((android.widget.ProgressBar) ekran.findViewById(R.id.progress_oyuncu1)).getMax());
		assertEquals(String.valueOf(yonetici.getOyuncu(0).getPuan().getDeger()), yazi(ekran, R.id.lbl_oyunucu1_puan));
		assertEquals(String.valueOf(yonetici.getOyuncu(2).getPuan().getDeger()), yazi(ekran, R.id.lbl_oyunucu3_puan));
		assertEquals(View.INVISIBLE, ekran.findViewById(R.id.panelOyuncu2).getVisibility());
		assertEquals(View.INVISIBLE, ekran.findViewById(R.id.panelOyuncu4).getVisibility());
		assertEquals(ekran.getString(R.string.lbl_mod_puan_renkli), yazi(ekran, R.id.lbl_mod_puan));
		assertEquals(ekran.getString(R.string.lbl_mod_oyun_tekli), yazi(ekran, R.id.lbl_mod_oyun));
		assertEquals(ekran.getString(R.string.lbl_mod_bitis_ilksifir), yazi(ekran, R.id.lbl_mod_bitis));

		AktiviteOyunDikey ikinci = ekraniBaslat().get();
		dialog(ikinci, "diasecenekler").cancel();
		bekle(300);
		assertTrue(ikinci.isFinishing());
	}

	@Test
	public void job06_makinelerSiraylaOynarVeSiraInsanaDoner() {
		TOyunYonetici kayit = yonetici(4, 21, TOyunYonetici.EPuanModu.Normal, 0);
		istakaKur(kayit, 0, "K2 K3 K4 | S6 S7 S8 | B9 B10 B11 | M3 M4 M5 | K9 S12 M13");
		istakaKur(kayit, 1, "B12 M12 K1 K5 S2 S10 B3 B6 M1 M8 K11 S4 B1 M6");
		istakaKur(kayit, 2, "K1 K4 K7 K10 S2 S5 S8 S11 B3 B6 B9 B12 M2 M6");
		istakaKur(kayit, 3, "K2 K6 K12 S1 S3 S7 S9 B2 B5 B8 M3 M7 M9 M11");
		AktiviteOyunDikey ekran = kayittanBaslat(kayit).get();
		TOyunYonetici yonetici = masa(ekran).getOyunYonetici();
		assertEquals("48", yazi(ekran, R.id.lblKalanTas));

		assertTrue(surukle(tasHucresi(ekran, "S12"), ekran.findViewById(R.id.panelAtisInsan)));
		assertEquals(1, yonetici.getSiradakiOyuncuIndexi());
		assertEquals(R.drawable.rounded_back_180, zemin(ekran, R.id.panelOyuncu2));
		assertEquals(R.drawable.rounded_back_90_secili, zemin(ekran, R.id.panelOyuncu1));
		bekle(6000);

		assertEquals(0, yonetici.getSiradakiOyuncuIndexi());
		assertEquals(R.drawable.rounded_back_90, zemin(ekran, R.id.panelOyuncu1));
		assertTrue(yonetici.AtilanHucre(0).getEnUsttekiTas().getAlindiMi());
		int cekilen = 0;
		for (int i = 1; i < 4; i++) {
			assertEquals(14, yonetici.getOyuncu(i).getIstaka().getTaslar().size());
			assertEquals(1, yonetici.AtilanHucre(i).Taslar().size());
			if (i < 3 && !yonetici.AtilanHucre(i).getEnUsttekiTas().getAlindiMi()) cekilen++;
		}
		cekilen += 1;
		assertEquals(String.valueOf(48 - cekilen + 1), yazi(ekran, R.id.lblKalanTas));
	}
}
