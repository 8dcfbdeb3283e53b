/*
 * Tests TIstaka, the rack. A machine rack is built from dealt tiles and started with Basla, and
 * any finish it finds is caught through its listener. A screen rack is built from the player's own
 * groups and asked with BitebilirMi. The tests cover the finish kinds, how an okey stands in for a
 * missing tile, the rule that each tile sits in exactly one place after draws and discards, and
 * which offered tiles AlinirMi accepts.
 */
package com.selnoto.dikeyokey.siniflar;

import static com.selnoto.dikeyokey.OyunSurucu.taslar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnoto.dikeyokey.siniflar.TIstaka.EAcmaTuru;
import com.selnoto.dikeyokey.siniflar.TIstaka.EBonusTuru;

import org.junit.Test;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class TIstakaTest {

	/**
	 * Takes only the first tile of the code string, so "S6*" gives one okey tile.
	 */
	static TTas tas(String yazi) {
		return taslar(yazi).get(0);
	}

	/** What the rack reported when it could finish: the discard, the finish and the bonus. */
	final Object[] bitis = new Object[3];

	/** A machine's rack: the dealt tiles, grouped as at its turn. */
	TIstaka makine(String yazi) {
		TIstaka sonuc = new TIstaka(taslar(yazi), 1);
		sonuc.setIstakaOlaylari(new TIstaka.IIstakaOlaylari() {
			public void onIstakaDizildi(TIstaka i) {}
			public void onTasAtildi(TIstaka i, TTas t) {}
			public void onAtilabilecekTaslar(TIstaka i, ArrayList<TTasRanking> l) {}
			// Only the finish event is recorded. bitis stays null when no finish is reported, and
			// JUnit builds a new test instance per method, so a finish never leaks between tests.
			public void onIstakaBitebilir(TIstaka i, TTas t, EAcmaTuru a, EBonusTuru b) {
				bitis[0] = t;
				bitis[1] = a;
				bitis[2] = b;
			}
		});
		// The listener is set before Basla, so a finish found while the dealt tiles are first
		// grouped is still caught.
		sonuc.Basla(true);
		return sonuc;
	}

	/** The human's rack as the screen groups it, without the finishing discard. */
	static TIstaka ekran(String... gruplar) {
		ArrayList<TTasGrubu> sonuc = new ArrayList<>();
		for (String g : gruplar) {
			sonuc.add(new TTasGrubu(taslar(g)));
		}
		return new TIstaka(0, sonuc, false);
	}

	/** Each tile of the rack is either in one per or loose (free okeys included), never both. */
	static void herTasBirYerde(TIstaka istaka) {
		// Counting by identity keeps two separate tiles with the same code, such as a pair of K1,
		// from being merged into one key.
		IdentityHashMap<TTas, Integer> sayac = new IdentityHashMap<>();
		ArrayList<TTas> yerler = new ArrayList<>(istaka.getOrtadakiTaslar());
		for (TTasGrubu per : istaka.getPerler()) {
			yerler.addAll(per.Taslar());
		}
		for (TTas t : yerler) {
			sayac.put(t, sayac.containsKey(t) ? sayac.get(t) + 1 : 1);
		}
		// Every rack tile must be found exactly once; the size check then catches pers or loose
		// tiles holding something the rack does not.
		for (TTas t : istaka.getTaslar()) {
			assertEquals(istaka.toString(), Integer.valueOf(1), sayac.get(t));
		}
		assertEquals(istaka.toString(), istaka.getTaslar().size(), yerler.size());
	}

	static TTas bul(TIstaka istaka, String yazi) {
		for (TTas t : istaka.getTaslar()) {
			// Returns the first rack tile that BenzerTasMi matches, so tests work on the instance
			// the rack holds, not on the new tile built from the code.
			if (t.BenzerTasMi(tas(yazi))) {
				return t;
			}
		}
		return null;
	}

	// 13 + 2 wrapped to 1, so the okey stood in for B1 beside B13.
	@Test
	public void okeyIsPlacedOnceAfterDrawsAndDiscards() {
		TIstaka istaka = makine("S1* K2 K9 S2 S6 S7 S9 B1 B2 B4 B6 B7 B13 M11");
		// After each draw and each discard-then-draw, the okey and the new tiles must still sit in
		// one place each.
		istaka.TasEkle(tas("M2"), true);
		herTasBirYerde(istaka);
		istaka.TasAt(bul(istaka, "B4"), false);
		istaka.TasEkle(tas("B5"), true);
		herTasBirYerde(istaka);
		assertFalse(istaka.AtilabilecekTaslar().isEmpty());
	}

	// the run K1..K13 took its own K1 again to wrap.
	@Test
	public void okeyWrapsAWholeColourRunAndTheRackFinishes() {
		TIstaka istaka = makine("K1 K2 K3 K4 K5 K6 K7 K8 K9 K10 K11 K12 K13 M5* S2");
		herTasBirYerde(istaka);
		assertEquals(EAcmaTuru.TumuAyniRenkSirali, bitis[1]);
		assertEquals("Sari-2", bitis[0].toString());
	}

	// the fifteenth tile of another colour was counted among the numbers.
	@Test
	public void fifteenthTileOfAnotherColourKeepsTheSequencedColourFinish() {
		// Fifteen dealt tiles leave S2 as the discard; the screen form gives the same fourteen red
		// tiles as one group with no discard.
		assertEquals(EAcmaTuru.TumuAyniRenkSirali, new TIstaka(taslar("K1 K2 K3 K4 K5 K6 K7 K8 K9 K10 K11 K12 K13 K1 S2"), 1).BitebilirMi());
		assertEquals(EAcmaTuru.TumuAyniRenkSirali, ekran("K1 K2 K3 K4 K5 K6 K7 K8 K9 K10 K11 K12 K13 K1").BitebilirMi());
	}

	// every tile sat in a per of two or three, so no per of four gave the discard.
	@Test
	public void sameColourRackInSmallPersFinishesWithADiscard() {
		TIstaka istaka = makine("K1 K2 K3 K1 K2 K3 K5 K6 K7 K11 K12 K11 K12 K9 S9");
		assertEquals(EAcmaTuru.TumuAyniRenk, bitis[1]);
		// The reported discard must be one of the loose tiles, not a tile taken out of a per.
		assertTrue(istaka.getOrtadakiTaslar().contains(bitis[0]));
		herTasBirYerde(istaka);
	}

	@Test
	public void machineFinishesNormalByDiscardingItsLooseTile() {
		makine("K11 K12 K13 K1 S4 S5 S6 B7 K7 M7 M10 M11 M12 M13 S9");
		assertEquals("Sari-9", bitis[0].toString());
		assertEquals(EAcmaTuru.Normal, bitis[1]);
		assertEquals(EBonusTuru.Yok, bitis[2]);
	}

	@Test
	public void machineWithAnUnfinishedRackDoesNotFinish() {
		TIstaka istaka = makine("K1 K2 K3 S4 S5 S6 B7 B8 B9 M10 M11 M12 K13 K5 S9");
		assertNull(bitis[1]);
		assertEquals(EAcmaTuru.Yok, istaka.BitebilirMi());
	}

	@Test
	public void screenGroupsFinishNormalOnlyWhenEveryGroupIsARunOrSet() {
		// Order inside a group does not matter, since K3 K1 K2 K4 still counts as a run, and M11
		// M12 M13 M1 runs past 13 to 1. The failing racks each contain a broken group: K5 with no
		// K4, K4 with no K3, and S4 twice in a set.
		assertEquals(EAcmaTuru.Normal, ekran("K3 K1 K2 K4", "S4 B4 M4", "B7 B8 B9", "M11 M12 M13 M1").BitebilirMi());
		assertEquals(EAcmaTuru.Yok, ekran("K1 K3 K2 K5", "S4 B4 M4", "B7 B8 B9", "M11 M12 M13 M1").BitebilirMi());
		assertEquals(EAcmaTuru.Yok, ekran("K13 K1 K2 K4", "S4 B4 M4", "B7 B8 B9", "M11 M12 M13").BitebilirMi());
		assertEquals(EAcmaTuru.Yok, ekran("K1 K2 K3 K4", "S4 B4 S4", "B7 B8 B9", "M11 M12 M13").BitebilirMi());
	}

	@Test
	public void sevenIdenticalPairsFinishCifte() {
		assertEquals(EAcmaTuru.Cifte, ekran("K1 K1", "S4 S4", "B7 B7", "M10 M10", "K12 K12", "S2 S2", "B9 B9").BitebilirMi());
		// B9 and M9 share a number but not a colour, so they are not an identical pair.
		assertEquals(EAcmaTuru.Yok, ekran("K1 K1", "S4 S4", "B7 B7", "M10 M10", "K12 K12", "S2 S2", "B9 M9").BitebilirMi());
	}

	@Test
	public void fourteenTilesOfOneColourFinishTumuAyniRenk() {
		// Fourteen tiles of one colour finish this way without forming runs; K12 even appears
		// twice.
		assertEquals(EAcmaTuru.TumuAyniRenk, ekran("K1 K3 K5 K7 K9 K11 K13", "K2 K4 K6 K8 K10 K12 K12").BitebilirMi());
	}

	@Test
	public void okeyStandsInForTheMissingTileOfARun() {
		TIstaka istaka = makine("K1 K2 M5* K4 S4 S5 S6 B7 B8 B9 M10 M11 M12 M13 S9");
		// getKullanilanHali gives the tile the okey is standing for: the K3 missing between K2 and
		// K4.
		assertEquals("Kirmizi-3", bul(istaka, "M5").getKullanilanHali().toString());
		assertEquals("Sari-9", bitis[0].toString());
		assertEquals(EAcmaTuru.Normal, bitis[1]);
	}

	@Test
	public void okeyStandsInForTheMissingColourOfASet() {
		TIstaka istaka = makine("K5 S5 M1* K7 S7 B7 M7 K9 K10 K11 S10 S11 S12 S13 B2");
		// The okey takes the number 5, filling the set K5 S5 with a third colour.
		assertEquals(5, bul(istaka, "M1").getKullanilanSayi());
		assertEquals("Siyah-2", bitis[0].toString());
		assertEquals(EAcmaTuru.Normal, bitis[1]);
	}

	@Test
	public void drawingTheTileAnOkeyStandsForFreesTheOkey() {
		TIstaka istaka = makine("K1 K2 M5* K4 S4 S5 S6 B7 B8 B9 M10 M11 M12 B1");
		TTas okey = bul(istaka, "M5");
		istaka.TasAt(bul(istaka, "B1"), false);
		// Drawing the real K3 fills the run, so the okey no longer stands in and returns to the
		// loose tiles.
		istaka.TasEkle(tas("K3"), false);
		assertFalse(okey.BaskaBirTasOlarakKullaniliyorMu());
		assertTrue(istaka.getOrtadakiTaslar().contains(okey));
		herTasBirYerde(istaka);
	}

	@Test
	public void screenOkeyCountsAsTheTileItStandsFor() {
		TIstaka istaka = ekran("K1 K2 M5* K4", "S4 B4 M4", "B7 B8 B9", "M11 M12 M13 M1");
		// A raw okey inside a screen group is not read as K3 until setBuTasOlarakKullan says so,
		// after which the same groups finish Normal.
		assertEquals(EAcmaTuru.Yok, istaka.BitebilirMi());
		ArrayList<TTasGrubu> gruplar = new ArrayList<>();
		gruplar.add(new TTasGrubu(taslar("K1 K2 M5* K4")));
		gruplar.get(0).Taslar().get(2).setBuTasOlarakKullan(tas("K3"));
		for (String g : new String[] { "S4 B4 M4", "B7 B8 B9", "M11 M12 M13 M1" }) {
			gruplar.add(new TTasGrubu(taslar(g)));
		}
		assertEquals(EAcmaTuru.Normal, new TIstaka(0, gruplar, false).BitebilirMi());
	}

	@Test
	public void takesATileThatAPerNeedsAndRefusesOneNothingNeeds() {
		TIstaka istaka = makine("K1 K2 K3 S4 S5 B7 B9 M10 M11 M12 K8 S11 B13 M1");
		// K4 extends K1 K2 K3, and M9 and M13 extend M10 M11 M12; S1 and K10 fit no per.
		assertTrue(istaka.AlinirMi(tas("K4")));
		assertTrue(istaka.AlinirMi(tas("M9")));
		assertTrue(istaka.AlinirMi(tas("M13")));
		assertFalse(istaka.AlinirMi(tas("S1")));
		assertFalse(istaka.AlinirMi(tas("K10")));
	}

	@Test
	public void takesAnyOkey() {
		assertTrue(makine("K1 K2 K3 S4 S5 B7 B9 M10 M11 M12 K8 S11 B13 M1").AlinirMi(tas("S6*")));
	}

	@Test
	public void takesTheTileAnOkeyStandsFor() {
		TIstaka istaka = makine("K1 K2 M5* K4 S4 S5 S6 B7 B8 B9 M10 M11 B12 S1");
		// K3 is the tile the okey M5* is standing for, so the rack takes it.
		assertTrue(istaka.AlinirMi(tas("K3")));
		assertFalse(istaka.AlinirMi(tas("B13")));
	}

	@Test
	public void takesATileThatMakesANewPerWithLooseTiles() {
		TIstaka istaka = makine("K1 K2 K3 S4 S5 B7 B9 M10 M11 M12 K8 S11 B13 M1");
		// B8 joins the loose B7 and B9 into a run; B11 makes no per with the loose tiles.
		assertTrue(istaka.AlinirMi(tas("B8")));
		assertFalse(istaka.AlinirMi(tas("B11")));
	}

	@Test
	public void takesATileThatMakesANewPerWithTheEndOfALongPer() {
		TIstaka istaka = makine("S2 S3 S4 S5 K5 B9 M11 K12 B1 M3 K7 S9 B12 M7");
		// B5 forms a set with K5 and with the S5 taken from the end of S2 S3 S4 S5, which leaves a
		// three-tile run behind.
		assertTrue(istaka.AlinirMi(tas("B5")));
		assertFalse(istaka.AlinirMi(tas("B3")));
	}
}
