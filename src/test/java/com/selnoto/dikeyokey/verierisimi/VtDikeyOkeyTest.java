/*
 * Saves and reloads the player's game totals through VtDikeyOkey, opening the database before and
 * closing it after every read or write. It checks that repeated saves keep updating one stored
 * row.
 */
package com.selnoto.dikeyokey.verierisimi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VtDikeyOkeyTest {

	VtDikeyOkey vt = new VtDikeyOkey(RuntimeEnvironment.getApplication());

	TSeansAksiyonlari oku() {
		TSeansAksiyonlari sonuc = vt.Ac().AksiyonlariOku();
		vt.Kapat();
		return sonuc;
	}

	void kaydet(TSeansAksiyonlari aksiyonlar) {
		vt.Ac().AksiyonlariGuncelle(aksiyonlar);
		vt.Kapat();
	}

	// the first save inserted a row but kept id 0, so the next save inserted another.
	@Test
	public void twoGamesInARowAreSavedInOneRow() {
		TSeansAksiyonlari aksiyonlar = oku();
		aksiyonlar.OyunKazandim(5, false);
		kaydet(aksiyonlar);
		aksiyonlar.OyunKaybettim(2);
		kaydet(aksiyonlar);

		TSeansAksiyonlari okunan = oku();
		// Over both saves: two games, one win, and 5 - 2 = 3 points, so a loss subtracts its
		// points.
		assertEquals(2, okunan.getToplamOynananOyun());
		assertEquals(1, okunan.getToplamKazanilanOyun());
		assertEquals(3, okunan.getToplamPuan());

		okunan.OyunKazandim(4, false);
		kaydet(okunan);
		// A third save after a fresh read lands in the same row, taking the count from 2 to 3.
		assertEquals(3, oku().getToplamOynananOyun());
	}
}
