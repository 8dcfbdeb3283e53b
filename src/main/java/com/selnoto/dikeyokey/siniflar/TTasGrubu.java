/*
 * Keeps an ordered list of tiles and judges whether it forms a set: a same-colored run, one number
 * in distinct colors, or an identical pair. TasEkle keeps the list ascending by used number with a
 * 13-to-1 wrap, and BuIndexliTasiSil, bolunmusGruplar and SeriDurumuKarisik rebuild their new
 * groups through it so the parts stay in that order. SeriDurumu classifies the group, and
 * BunlarLazim and BolunmusGruplar branch on its result. Perler, TasSil and BuIndexliTasiSil change
 * this group's own list, while the other methods only read it.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class TTasGrubu implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kinds set by SeriDurumu: SERI for a same-colored consecutive run, ERKEK for one number in
	 * distinct colors, CIFT for two identical tiles, and YOK when none fits.
	 */
	public enum ESeriTuru {
		YOK, SERI, ERKEK, CIFT
	}

	/**
	 * Backing list that Taslar returns as is, so a caller who changes that list changes this
	 * group.
	 */
	private ArrayList<TTas> taslar;

	public TTasGrubu() {
		super();
		taslar = new ArrayList<TTas>();
	}

	/**
	 * Copies the given tiles into a fresh list; the tile objects themselves are shared.
	 */
	public TTasGrubu(ArrayList<TTas> bunlariEkle) {
		super();
		taslar = new ArrayList<TTas>();
		taslar.addAll(bunlariEkle);
	}

	public ArrayList<TTas> Taslar() {
		return taslar;
	}

	public TTas getBastakiTas() {
		TTas sonuc = null;
		if (taslar.size() > 0) {
			sonuc = taslar.get(0);
		}
		return sonuc;
	}

	public TTas getSondakiTas() {
		TTas sonuc = null;
		int buAdet = taslar.size();
		if (buAdet > 0) {
			sonuc = taslar.get(buAdet - 1);
		}
		return sonuc;
	}

	public boolean TasSil(TTas bunu) {
		return taslar.remove(bunu);
	}

	/**
	 * Keeps tiles ascending by used number, assuming the list already is, and returns the insert
	 * position. Against the last tile, a 1 after a 13 is appended and a 13 before a 1 goes to the
	 * front, and both of these return -1. Otherwise a tile whose number equals the first tile's
	 * goes to index 0, and any other tile goes before the first larger one: [3,5,7] plus 6 returns
	 * 2 and gives [3,5,6,7]. With no larger tile it is appended and the last index is returned.
	 */
	public int TasEkle(TTas bunu) {
		int sonuc = -1;
		if (taslar.size() == 0) {
			taslar.add(bunu);
			sonuc = 0;
		} else {
			TTas sonTas = taslar.get(taslar.size() - 1);
			// 13 ile 1 birbirine bağlanabilir
			if ((sonTas.getKullanilanSayi() == TOkey.MaksimumSayi) && (bunu.getKullanilanSayi() == TOkey.MinimumSayi)) {
				taslar.add(bunu);
			} else if ((sonTas.getKullanilanSayi() == TOkey.MinimumSayi) && (bunu.getKullanilanSayi() == TOkey.MaksimumSayi)) {
				taslar.add(0, bunu);
			} else {
				if (taslar.get(0).getKullanilanSayi() == bunu.getKullanilanSayi()) {
					taslar.add(0, bunu);
					sonuc = 0;
				} else {
					for (int x = 0; x < taslar.size(); x++) {
						if (taslar.get(x).getKullanilanSayi() > bunu.getKullanilanSayi()) {
							taslar.add(x, bunu);
							sonuc = x;
							break;
						}
					}
					if (sonuc == -1) {
						taslar.add(bunu);
						sonuc = taslar.size() - 1;
					}
				}
			}
		}
		return sonuc;
	}

	/**
	 * Tiles before and after buIndex are re-added through TasEkle into two new groups, and the
	 * smaller one is returned, the right one on a tie. Only the tile at buIndex leaves this group:
	 * with seven tiles and buIndex 2, the two-tile left group is returned. buIndex must be a valid
	 * index or the final remove throws.
	 */
	public TTasGrubu BuIndexliTasiSil(int buIndex) {
		TTasGrubu sonuc;

		TTasGrubu diziSol = new TTasGrubu();
		TTasGrubu diziSag = new TTasGrubu();
		int x = 0;
		while (x < buIndex) {
			diziSol.TasEkle(taslar.get(x));
			x++;
		}
		int y = buIndex + 1;
		while (y < taslar.size()) {
			diziSag.TasEkle(taslar.get(y));
			y++;
		}
		if (diziSol.KacTane() < diziSag.KacTane()) {
			sonuc = diziSol;
		} else {
			sonuc = diziSag;
		}
		taslar.remove(buIndex);

		return sonuc;
	}

	/**
	 * Matches on raw color and number and takes the first hit; returns -1 when nothing matches or
	 * when verilebilecekIndex refuses it.
	 */
	public int BunuVerebilirMi(TTas.ETasRengi buRenk, int buSayi) {
		int x = 0;
		int diziGen = taslar.size();
		int sonuc = -1;
		while (x < diziGen) {
			if ((taslar.get(x).getRenk() == buRenk) && (taslar.get(x).getSayi() == buSayi)) {
				sonuc = x;
				break;
			}
			x++;
		}
		if (sonuc > -1) {
			sonuc = verilebilecekIndex(sonuc);
		}
		return sonuc;
	}

	// Taş, kalan taraflardan en az biri seri olarak kalabiliyorsa verilebilir
	private int verilebilecekIndex(int buIndex) {
		int sonuc = -1;
		int sonIndex = taslar.size() - 1;

		int soldaKalan = buIndex;
		int sagdaKalan = sonIndex - buIndex;

		// Groups of one or two tiles always allow the index, and a group of three never does.
		// Otherwise one side must keep more than two tiles: five tiles at index 2 leave two on
		// each side, so -1; seven tiles at index 3 leave three on the left, so 3.
		if (sonIndex < 2) {
			sonuc = buIndex;
		} else {
			if ((soldaKalan > 2) || (sagdaKalan > 2)) {
				sonuc = buIndex;
			} else {
				sonuc = -1;
			}
		}
		return sonuc;
	}

	/**
	 * Keeps the first tile of each raw number and color pair in original order, searching the
	 * result linearly, so the cost grows with the square of the group size.
	 */
	public ArrayList<TTas> BenzersizTaslar() {
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		for (TTas buTas : taslar) {
			if (!benzeriVarMi(buTas, sonuc)) {
				sonuc.add(buTas);
			}
		}
		return sonuc;
	}

	private boolean benzeriVarMi(TTas buTas, ArrayList<TTas> buListede) {
		boolean sonuc = false;
		for (TTas tmpTas : buListede) {
			if (buTas.getSayi() == tmpTas.getSayi()) {
				if (buTas.getRenk().ordinal() == tmpTas.getRenk().ordinal()) {
					sonuc = true;
					break;
				}
			}
		}
		return sonuc;
	}

	/**
	 * Lists the tiles that would extend the group, chosen by its SeriDurumu kind; CIFT, YOK and an
	 * empty group give an empty list.
	 */
	public ArrayList<TTas> BunlarLazim(TIstaka.EDizmeTuru dizmeTuru) {
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		if (taslar.size() > 0) {
			TTas ilkTas = taslar.get(0);
			switch (this.SeriDurumu(dizmeTuru).getTur()) {
			case SERI:
				TTas sonTas = taslar.get(taslar.size() - 1);
				// For a run, asks for one below the first tile unless that tile is 1, and one
				// above the last tile, where 13 wraps to 1 and a run already ending in 1 gets
				// nothing: red 11,12,13 asks for red 10 and red 1.
				if (ilkTas.getKullanilanSayi() > TOkey.MinimumSayi) {
					sonuc.add(new TTas(ilkTas.getKullanilanRenk(), ilkTas.getKullanilanSayi() - 1));
				}
				if (sonTas.getKullanilanSayi() == TOkey.MaksimumSayi) {
					sonuc.add(new TTas(sonTas.getKullanilanRenk(), TOkey.MinimumSayi));
				} else if (sonTas.getKullanilanSayi() != TOkey.MinimumSayi) {
					sonuc.add(new TTas(sonTas.getKullanilanRenk(), sonTas.getKullanilanSayi() + 1));
				}
				break;
			case ERKEK:
				// The preset values only need to differ from -1; every color ordinal not seen in
				// the group yields a tile of the group's number.
				int[] renkDiz = new int[TOkey.RenkSayisi];
				renkDiz[1] = 1;
				renkDiz[2] = 2;
				renkDiz[3] = 3;
				// grupta bulunan renkler işaretlenir, eksik renkler istenir
				for (TTas tmpTas : taslar) {
					renkDiz[tmpTas.getKullanilanRenk().ordinal()] = -1;
				}
				for (int renkOrdinal = 0; renkOrdinal < renkDiz.length; renkOrdinal++) {
					if (renkDiz[renkOrdinal] != -1) {
						sonuc.add(new TTas(renkOrdinal, ilkTas.getKullanilanSayi()));
					}
				}
				break;

			}
		}

		return sonuc;
	}

	/**
	 * Pulls runs out of this group one at a time, removing each from its own list, for at most
	 * eight passes and stopping early when a pass finds nothing; unmatched tiles stay in this
	 * group.
	 */
	public ArrayList<TTasGrubu> Perler() {
		ArrayList<TTasGrubu> sonuc = new ArrayList<TTasGrubu>();

		int gecisSayisi = 0;
		while (gecisSayisi < 8) {
			ArrayList<TTas> secilenler = grubuPerlereAyir();
			if (secilenler.size() > 0) {
				TTasGrubu yeniGrup = new TTasGrubu(secilenler);
				taslar.removeAll(secilenler);
				sonuc.add(yeniGrup);
				secilenler = null;
			} else {
				secilenler = null;
				break;
			}
			gecisSayisi++;
		}

		return sonuc;
	}

	private ArrayList<TTas> grubuPerlereAyir() {
		ArrayList<TTas> secilenler = new ArrayList<TTas>();

		TTas simdikiTas;
		TTas sonrakiTas;

		int adet = taslar.size();
		// Walks neighbor pairs by used number only, without checking colors. A step of one extends
		// the chain, equal numbers are skipped, and any other gap ends the chain once it holds two
		// tiles: [3,4,5,5,6,9,10] yields [3,4,5,6] and leaves the second 5 behind.
		for (int i = 0; i < adet - 1; i++) {
			simdikiTas = taslar.get(i);
			sonrakiTas = taslar.get(i + 1);
			if (simdikiTas.getKullanilanSayi() + 1 == sonrakiTas.getKullanilanSayi()) {
				if (secilenler.size() == 0) {
					secilenler.add(simdikiTas);
					secilenler.add(sonrakiTas);
				} else {
					secilenler.add(sonrakiTas);
				}
			} else if (simdikiTas.getKullanilanSayi() != sonrakiTas.getKullanilanSayi()) {
				if (secilenler.size() > 1) {
					break;
				}
			}
		}

		// A chain ending in raw 13 takes a 1 from the end, or from the start when the chain has not
		// already taken it, to wrap.
		if (secilenler.size() > 0) {
			if (secilenler.get(secilenler.size() - 1).getSayi() == TOkey.MaksimumSayi) {
				if (taslar.get(taslar.size() - 1).getSayi() == TOkey.MinimumSayi) {
					secilenler.add(taslar.get(taslar.size() - 1));
				} else if (taslar.get(0).getSayi() == TOkey.MinimumSayi && !secilenler.contains(taslar.get(0))) {
					secilenler.add(taslar.get(0));
				}
			}

		} else {
			// With no chain found, a 1 and a 13 still pair up through sec1ve13 when both exist.
			if (taslar.size() > 1) {
				ArrayList<TTas> tmp1ve13 = sec1ve13(this);
				if (tmp1ve13.size() == 2) {
					secilenler.addAll(tmp1ve13);
					tmp1ve13 = null;
				}
			}
		}

		return secilenler;
	}

	/**
	 * Picks the first raw 1 and the first raw 13; whichever comes first in the list, the result is
	 * ordered [13, 1] when both are found.
	 */
	private ArrayList<TTas> sec1ve13(TTasGrubu buGrupta) {
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		boolean birEklendiMi = false;
		boolean onucEklendiMi = false;
		for (TTas buTas : buGrupta.Taslar()) {
			if (!birEklendiMi) {
				if (buTas.getSayi() == TOkey.MinimumSayi) {
					birEklendiMi = true;
					sonuc.add(buTas);
				}
			}
			if (!onucEklendiMi) {
				if (buTas.getSayi() == TOkey.MaksimumSayi) {
					onucEklendiMi = true;
					if (birEklendiMi) {
						sonuc.add(0, buTas);
					} else {
						sonuc.add(buTas);
					}
				}
			}
		}
		return sonuc;
	}

	/**
	 * Counts tiles that have an identical used color and number later in the list, each tile
	 * counting at most once: two equal tiles give 1, three give 2.
	 */
	public int KacCiftVar() {
		int sonuc = 0;
		int sayac = 0;
		int adet = taslar.size();
		for (TTas tmpTas : taslar) {
			sayac++;
			if (sayac >= adet) {
				break;
			}
			for (int i = sayac; i < adet; i++) {
				if (tmpTas.getKullanilanRenk() == taslar.get(i).getKullanilanRenk()) {
					if (tmpTas.getKullanilanSayi() == taslar.get(i).getKullanilanSayi()) {
						sonuc++;
						break;
					}
				}
			}
		}
		return sonuc;
	}

	public int KacTane() {
		return taslar.size();
	}

	/**
	 * Gives SERI whenever all used colors match the first tile, without checking numbers, and
	 * ERKEK on any color difference; fewer than two tiles stay YOK.
	 */
	public ESeriTuru getSeriTuruEski() {
		ESeriTuru sonuc = ESeriTuru.YOK;
		int x = 1;
		int diziGen = taslar.size();
		if (diziGen > 1) {
			sonuc = ESeriTuru.SERI;
			TTas.ETasRengi ilkRenk = taslar.get(0).getKullanilanRenk();
			while (x < diziGen) {
				if (taslar.get(x).getKullanilanRenk() != ilkRenk) {
					sonuc = ESeriTuru.ERKEK;
					break;
				}
				x++;
			}
		}
		return sonuc;
	}

	/**
	 * For Normal, ERKEK is tried before SERI, and for Cifte only CIFT is possible. Any unmatched
	 * case, including other arrangement kinds, falls to YOK, so the result is never null.
	 */
	public TSeriDurumu SeriDurumu(TIstaka.EDizmeTuru dizmeTuru) {
		TSeriDurumu sonuc = null;
		switch (dizmeTuru) {
		case Normal:
			if (erkekSeriUygunMu(taslar)) {
				sonuc = new TSeriDurumu(this, ESeriTuru.ERKEK, dizmeTuru);
			}
			if (sonuc == null) {
				if (renkSeriUygunMu(taslar)) {
					sonuc = new TSeriDurumu(this, ESeriTuru.SERI, dizmeTuru);
				}
			}
			break;
		case Cifte:
			if (cifteSeriUygunMu(taslar)) {
				sonuc = new TSeriDurumu(this, ESeriTuru.CIFT, dizmeTuru);
			}
			break;
		}
		if (sonuc == null) {
			sonuc = new TSeriDurumu(this, ESeriTuru.YOK, dizmeTuru);
		}
		return sonuc;
	}

	/**
	 * Sorts a copy through TasEkle and returns it when it forms a color run, else null; this group
	 * is left unchanged.
	 */
	public TTasGrubu SeriDurumuKarisik() {
		TTasGrubu sonuc = null;
		TTasGrubu buGrup = new TTasGrubu();
		for (TTas tmpTas : taslar) {
			buGrup.TasEkle(tmpTas);
		}
		if (renkSeriUygunMu(buGrup.Taslar())) {
			sonuc = buGrup;
		}
		return sonuc;
	}

	private boolean cifteSeriUygunMu(ArrayList<TTas> bunlar) {
		boolean sonuc = false;
		if (bunlar.size() == 2) {
			if (bunlar.get(0).getKullanilanSayi() == bunlar.get(1).getKullanilanSayi()) {
				if (bunlar.get(0).getKullanilanRenk() == bunlar.get(1).getKullanilanRenk()) {
					sonuc = true;
				}
			}
		}
		return sonuc;
	}

	/**
	 * Accepts two to four tiles of one used number with no color repeated; zero in seriRakami
	 * marks the number as not yet set.
	 */
	private boolean erkekSeriUygunMu(ArrayList<TTas> bunlar) {
		boolean sonuc = false;
		int seriGenisligi = bunlar.size();
		if ((seriGenisligi <= 4) && (seriGenisligi >= 2)) {
			sonuc = true;
			int seriRakami = 0;
			int[] rnk = new int[TOkey.RenkSayisi];
			int buRKod;
			for (TTas tmpTas : bunlar) {
				if (seriRakami == 0) {
					seriRakami = tmpTas.getKullanilanSayi();
				} else {
					if (seriRakami != tmpTas.getKullanilanSayi()) {
						sonuc = false;
						break;
					}
				}
				buRKod = tmpTas.getKullanilanRenk().ordinal();
				rnk[buRKod] = rnk[buRKod] + 1;
				if (rnk[buRKod] > 1) {
					sonuc = false;
					break;
				}
			}
		}
		return sonuc;
	}

	/**
	 * Needs at least two tiles, all in the first tile's color, each one above the previous:
	 * [12,13,1] passes, while [13,1,2] fails because the wrap is not at the end.
	 */
	private boolean renkSeriUygunMu(ArrayList<TTas> bunlar) {
		boolean sonuc = true;
		int seriGenisligi = bunlar.size();
		if (seriGenisligi >= 2) {
			TTas oncekiTas = bunlar.get(0);
			TTas simdikiTas;
			TTas.ETasRengi seriRengi = oncekiTas.getKullanilanRenk();
			for (int x = 1; x < seriGenisligi; x++) {
				simdikiTas = bunlar.get(x);
				if (simdikiTas.getKullanilanRenk() != seriRengi) {
					sonuc = false;
					break;
				} else {
					if (simdikiTas.getKullanilanSayi() != oncekiTas.getKullanilanSayi() + 1) {
						// 13'ten sonra yalnızca serinin sonunda 1 gelebilir
						if (!((simdikiTas.getKullanilanSayi() == TOkey.MinimumSayi) && (oncekiTas.getKullanilanSayi() == TOkey.MaksimumSayi))) {
							sonuc = false;
							break;
						}

						if (x + 1 < seriGenisligi) {
							sonuc = false;
							break;

						}
					}
				}
				oncekiTas = simdikiTas;
			}
		} else {
			sonuc = false;
		}
		return sonuc;
	}

	private boolean tekMi(int deger) {
		// A set low bit means odd, negative values included.
		return (deger & 0x1) != 0;
	}

	/**
	 * When a split point is found, returns this group followed by its two parts; otherwise returns
	 * an empty list.
	 */
	public ArrayList<TTasGrubu> BolunmusGruplar(TTas buTas, TIstaka.EDizmeTuru dizmeTuru) {
		ArrayList<TTasGrubu> sonuc = new ArrayList<TTasGrubu>();
		int buPozisyon = bolunecekPozisyonuBul(buTas, dizmeTuru);
		if (buPozisyon > -1) {
			sonuc = bolunmusGruplar(buPozisyon);
			sonuc.add(0, this);
		}
		return sonuc;
	}

	private int bolunecekPozisyonuBul(TTas buTasIcin, TIstaka.EDizmeTuru dizmeTuru) {
		int adet = taslar.size();
		int bolunecekPozisyon = -1;
		// Only runs longer than four tiles split. i stops before the last three tiles, so the left
		// part keeps at least two tiles and the right part at least three: for red 3 to 9 and a
		// red 6, index 2 (the 5) is chosen.
		switch (SeriDurumu(dizmeTuru).getTur()) {
		case SERI:
			if (adet > 4) {
				for (int i = 1; i < adet - 3; i++) {
					TTas tmpTas = taslar.get(i);
					if (tmpTas.getKullanilanRenk() == buTasIcin.getKullanilanRenk()) {
						if (tmpTas.getKullanilanSayi() + 1 == buTasIcin.getKullanilanSayi()) {
							bolunecekPozisyon = i;
							break;
						}
					}
				}
			}
			break;
		default:
			break;
		}
		return bolunecekPozisyon;
	}

	/**
	 * The left part takes indexes 0 through buPozisyondan and the right part the rest, each
	 * rebuilt through TasEkle.
	 */
	private ArrayList<TTasGrubu> bolunmusGruplar(int buPozisyondan) {
		int adet = taslar.size();
		ArrayList<TTasGrubu> sonuc = new ArrayList<TTasGrubu>();
		if (adet > buPozisyondan) {
			int i = 0;
			TTasGrubu eklenecek = new TTasGrubu();
			while (i < buPozisyondan + 1) {
				eklenecek.TasEkle(taslar.get(i));
				i++;
			}
			sonuc.add(eklenecek);
			i = buPozisyondan + 1;
			eklenecek = new TTasGrubu();
			while (i < adet) {
				eklenecek.TasEkle(taslar.get(i));
				i++;
			}
			sonuc.add(eklenecek);
		}
		return sonuc;
	}

	@Override
	public String toString() {
		return taslar.toString();
	}

}
