/*
 * Keeps one player's rack of tiles sorted into pers (groups that count toward closing), loose
 * tiles and free okeys, chooses what to discard and reports whether the hand can be closed. The
 * state is shared: taslar holds every tile, and each loose non-okey tile sits in both anaRenkler
 * (one group per colour) and anaErkekler (one group per number), while okeyler holds okeys not
 * standing in for another tile. A rack is built from tiles or groups, and Basla or TasEkle then
 * runs degerlendir (perlereAyir, then optimizeEt), usually followed by atilacakTasiSec. Results
 * reach the caller through IIstakaOlaylari callbacks.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class TIstaka implements Serializable {
	//Bir taş yeri tutuyor
	//eli dizebiliyor, açıyor, taş çekiyor
	//Sadece bir oyuncuya ait bir küme taşı tutuyor

	//-------------------------------------------------------------
	//enumlar      --------------------------------------
	//-------------------------------------------------------------	

	public enum EHareketTuru {
		Gosterge, ElAcma, TasBitti
	}
	
	/**
	 * Cifte is chosen by either constructor when the tiles hold many pairs, and it is passed to
	 * every TTasGrubu query that judges a group.
	 */
	public enum EDizmeTuru {
		Normal, Cifte
	}
	
	/**
	 * Yok means the hand cannot close; the two TumuAyniRenk values take precedence over Normal and
	 * Cifte in BitebilirMi.
	 */
	public enum EAcmaTuru {
		Yok,
		Normal,
		Cifte, TumuAyniRenk, TumuAyniRenkSirali
	}
	
	/**
	 * Okey is reported when the tile to discard on closing is itself an okey.
	 */
	public enum EBonusTuru {
		Yok,
		Okey,
		CiftOkey
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Indexed by colour ordinal; holds only loose non-okey tiles and okeys standing in for a tile,
	 * never tiles already in a per.
	 */
	private ArrayList<TTasGrubu> anaRenkler;
	/**
	 * Indexed by number minus one, so number 1 is at index 0; holds the same loose tiles as
	 * anaRenkler, and its total is the loose-tile count.
	 */
	private ArrayList<TTasGrubu> anaErkekler;
	/**
	 * Groups already formed; their tiles are removed from both bucket lists so that no tile is
	 * counted twice.
	 */
	private ArrayList<TTasGrubu> perler;
	/**
	 * Okeys not standing in for any tile; they appear in taslar but in neither bucket list.
	 */
	private ArrayList<TTas> okeyler;
	
	/**
	 * Stays -1 only until a constructor runs, because both constructors assign it.
	 */
	private int oyuncuIndexi = -1;
	private EDizmeTuru dizmeTuru = EDizmeTuru.Normal;

	/**
	 * Holds every tile on the rack, pers included; TasEkle inserts new tiles at index 0.
	 */
	private ArrayList<TTas> taslar = new ArrayList<>();

	/**
	 * Transient, so it is null after deserialization until setIstakaOlaylari is called again;
	 * every notification checks for null first.
	 */
	private transient IIstakaOlaylari anaDuyurucu = null;
	/**
	 * Counts successful TasEkle calls since the last reset; GostergeGosterilebilirMi allows
	 * showing only while it is zero.
	 */
	private int kacTasAldim = 0;

	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean ikinciOkeyeDonuyor = false;
	// -------------------------------------------------------------
	// Public Stuff --- Constructlar
	// -------------------------------------------------------------

	public TIstaka(int buOyuncuIndexi, ArrayList<TTasGrubu> buGruplar, boolean yorumla) {
		// altidan fazla ikili grup varsa cifte dizilir
		if (buGruplar.size() > 5) {
			// Counted only when there are more than five groups; six or more two-tile groups
			// switch to Cifte. This must happen before GruplariSifirla, because the way each group
			// is sorted depends on dizmeTuru.
			int ciftSayaci = 0;
			for (TTasGrubu tmpGrup : buGruplar) {
				if (tmpGrup.KacTane() == 2) {
					ciftSayaci++;
				}
			}

			if (ciftSayaci > 5) {
				dizmeTuru = EDizmeTuru.Cifte;
			}
		}

		oyuncuIndexi = buOyuncuIndexi;
		GruplariSifirla(buGruplar);
	}

	// -------------------------------------------------------------
	public TIstaka(ArrayList<TTas> buTaslar, int buOyuncuIndexi) {
		// Unlike the group constructor, this path leaves the choice of dizmeTuru to
		// TaslariSifirla, which counts pairs in the number buckets.
		oyuncuIndexi = buOyuncuIndexi;
		TaslariSifirla(buTaslar);
	}

	// -------------------------------------------------------------
	public int getOyuncuIndexi() {
		return oyuncuIndexi;
	}

	// -------------------------------------------------------------
	public EDizmeTuru getDizmeTuru() {
		return dizmeTuru;
	}

	// -------------------------------------------------------------
	public ArrayList<TTasGrubu> getRenkler() {
		// Returns the live list, not a copy, so changes made by the caller alter the rack's state.
		return anaRenkler;
	}

	// -------------------------------------------------------------
	public ArrayList<TTasGrubu> getErkekler() {
		return anaErkekler;
	}

	// -------------------------------------------------------------
	public ArrayList<TTasGrubu> getPerler() {
		return perler;
	}

	// -------------------------------------------------------------
	public int TahtadaKacOkey() {

		int sonuc = 0;
		for (TTas tmpTas : taslar) {
			if (tmpTas.getOkeyMi()) {
				sonuc++;
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	public ArrayList<TTas> getTaslar() {
		// istakadaki bütün taşlar
		return taslar;
	}

	// -------------------------------------------------------------
	// perlere girmemis taslar ve okeyler
	public ArrayList<TTas> getOrtadakiTaslar() {

		// Free okeys come first, then the loose tiles colour by colour; the list is new, but the
		// tiles are the rack's own objects.
		ArrayList<TTas> sonuc = new ArrayList<>();
		sonuc.addAll(okeyler);
		for (TTasGrubu tmpGrup : anaRenkler) {
			sonuc.addAll(tmpGrup.Taslar());
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	public void setIstakaOlaylari(IIstakaOlaylari buDinleyici) {
		anaDuyurucu = buDinleyici;
	}

	// -------------------------------------------------------------
	public int getKacTasAldim() {
		return kacTasAldim;
	}

	// -------------------------------------------------------------
	public void setKacTasAldim() {
		// Takes no argument and always resets the count to zero, which makes
		// GostergeGosterilebilirMi possible again.
		kacTasAldim = 0;
	}

	// -------------------------------------------------------------
	public boolean getIkinciOkeyeDonuyor() {
		return ikinciOkeyeDonuyor;
	}

	// -------------------------------------------------------------
	public void setIkinciOkeyeDonuyor(boolean buDurum) {
		ikinciOkeyeDonuyor = buDurum;
	}

	// -------------------------------------------------------------
	public int KacOkeyimVar() {
		int sonuc = 0;
		for (TTas tmpTas : taslar) {
			if (tmpTas.getOkeyMi()) {
				sonuc++;
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	public void TaslariSifirla(ArrayList<TTas> buTaslar) {
		// The given list becomes taslar itself, so later TasEkle and TasAt calls also change the
		// caller's list; kacTasAldim is not reset here.
		taslar = buTaslar;
		okeyler = new ArrayList<>();
		// Pers start empty, so every non-okey tile begins loose until degerlendir groups them.
		perler = bosGrupAc(0);

		// renklereAyir also fills okeyler, so okeyler must be reset first.
		anaRenkler = renklereAyir();
		// Built from the colour groups, so okeys never enter the number buckets here.
		anaErkekler = erkeklereAyir(anaRenkler);

		// Reads pair counts from anaErkekler, so it must run after the buckets are built.
		dizmeTuruneKararVer();
	}

	// -------------------------------------------------------------
	public void GruplariSifirla(ArrayList<TTasGrubu> buGruplar) {
		degiskenleriIlkle();

		for (TTasGrubu tmpGrup : buGruplar) {

			// Every group's tiles enter taslar whatever the group becomes below.
			taslar.addAll(tmpGrup.Taslar());
			switch (tmpGrup.SeriDurumu(dizmeTuru).getTur()) {
			// A group that is not a run or set may still form one when reordered;
			// SeriDurumuKarisik returns that group or null, and on null the tiles go loose, with
			// free okeys going to okeyler.
			case YOK:
				TTasGrubu siraliGrup = tmpGrup.SeriDurumuKarisik();
				if (siraliGrup != null) {
					perler.add(siraliGrup);
				} else {
					anaListeyeEkle(tmpGrup);
				}
				break;
			case CIFT:
				perler.add(tmpGrup);
				break;
			default:
				perler.add(tmpGrup);
				break;
			}
		}
	}

	// -------------------------------------------------------------
	private void degiskenleriIlkle() {

		// Resets everything GruplariSifirla rebuilds, including the count of drawn tiles.
		kacTasAldim = 0;
		taslar = new ArrayList<>();
		okeyler = new ArrayList<>();

		perler = bosGrupAc(0);
		// One empty group per colour and one per number, so the bucket indexes used elsewhere stay
		// valid.
		anaRenkler = bosGrupAc(TOkey.RenkSayisi);
		anaErkekler = bosGrupAc(TOkey.MaksimumSayi);
	}

	// -------------------------------------------------------------
	public boolean GostergeGosterilebilirMi(TTas buGosterge) {
		// daha hic tas alinmadiysa ve gosterge tasi istakada varsa gosterilebilir
		boolean varMi = false;
		// Matches on the tile's own colour and number, not the identity it is used as; after any
		// draw this returns false at once.
		if (kacTasAldim == 0) {
			for (TTas tmpTas : taslar) {
				if (tmpTas.getRenk() == buGosterge.getRenk() && tmpTas.getSayi() == buGosterge.getSayi()) {
					varMi = true;
					break;
				}
			}
		}
		return varMi;
	}

	// -------------------------------------------------------------
	public void Basla(boolean tasSecilsinMi) {
		// Only a rack holding more than IstakadakiTasSayisi tiles must discard, so only then, and
		// when asked, is a discard chosen.
		degerlendir();
		if (taslar.size() > TOkey.IstakadakiTasSayisi && tasSecilsinMi) {
			atilacakTasiSec();
		}
	}

	// -------------------------------------------------------------
	public boolean TasEkle(TTas buTas, boolean otomatikDegerlendir) {
		// istakada en fazla 15 tas olabilir

		boolean sonuc = false;
		// Accepts a tile only while the rack holds at most IstakadakiTasSayisi tiles, so a rack
		// can exceed that limit by one tile at most.
		if (taslar.size() <= TOkey.IstakadakiTasSayisi) {
			kacTasAldim++;

			// Inserted at the front; the newest tile is taslar.get(0).
			taslar.add(0, buTas);
			if (buTas.getOkeyMi()) {
				// A drawn okey always starts free, even if it stood in for a tile before.
				buTas.setBuTasOlarakKullan(null);
				okeyler.add(buTas);
			} else {
				// When an okey in a per stands in for this tile, the tile takes the okey's place
				// and the okey is freed; otherwise the tile goes into its colour and number
				// buckets.
				if (!gelenTasiOkeyleDegistir(buTas)) {
					getRenkler().get(buTas.getRenkKullanilanOrdinal()).TasEkle(buTas);
					getErkekler().get(buTas.getKullanilanSayi() - 1).TasEkle(buTas);
				}
			}

			if (otomatikDegerlendir) {
				// With false, the tile stays loose until the caller arranges the rack.
				yeniGelenTasiDegerlendir(buTas);
			}
			sonuc = true;
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	public void TasAt(TTas buTas, boolean atilmamisGoster) {
		// The tile is first taken out of its per, which may send other tiles back to the loose
		// lists, and only then deleted from the loose lists and taslar.
		buTasiPerlerdenCikart(buTas);
		atilanTasiIstakadanSil(buTas);
		if (anaDuyurucu != null) {
			// true hides the discarded tile from the listener by passing null.
			if (atilmamisGoster) {
				anaDuyurucu.onTasAtildi(this, null);
			} else {
				anaDuyurucu.onTasAtildi(this, buTas);
			}
		}
	}

	// -------------------------------------------------------------
	private void buTasiPerlerdenCikart(TTas buTas) {
		// Example: a per of three losing one tile keeps two and stays a per; a per of two losing
		// one is broken, and its last tile goes loose.
		TTasGrubu buGrup = buTasiPerlerdeBul(buTas);
		if (buGrup != null) {
			buGrup.Taslar().remove(buTas);
			if (buGrup.Taslar().size() > 1) {
				buTas.setBuTasOlarakKullan(null);
				// The discarded tile is put back into the loose lists only so that
				// atilanTasiIstakadanSil can then remove it from one place.
				anaListeyeEkle(buTas);
			} else {
				// grubu boz ana listeyeekle
				periBoz(buGrup);
			}
		}
	}

	// -------------------------------------------------------------
	private void periBoz(TTasGrubu buPer) {
		for (TTas tas : buPer.Taslar()) {
			tas.setBuTasOlarakKullan(null);
		}
		anaListeyeEkle(buPer);
		perler.remove(buPer);
	}

	// -------------------------------------------------------------
	private TTasGrubu buTasiPerlerdeBul(TTas buTas) {
		// atılan taşın hangi pere ait olduğudur
		TTasGrubu sonuc = null;
		for (TTasGrubu tmpGrup : perler) {
			// indexOf compares with TTas.equals; the first per that contains the tile wins.
			if (tmpGrup.Taslar().indexOf(buTas) > -1) {
				sonuc = tmpGrup;
				break;
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	public boolean AlinirMi(TTas buTas) {
		// The checks run in order and stop at the first true one: a per needs a tile of this
		// colour and number, the tile is an okey, it can replace an okey in a per, or it can start
		// a new per.
		boolean sonuc = false;
		for (TTasGrubu tmpGrup : perler) {
			for (TTas tmpTas : tmpGrup.BunlarLazim(dizmeTuru)) {
				if (tmpTas.getSayi() == buTas.getSayi() && tmpTas.getRenk() == buTas.getRenk()) {
					sonuc = true;
					break;
				}
			}
			if (sonuc)
				break;
		}

		if (!sonuc) {
			sonuc = buTas.getOkeyMi();
		}

		if (!sonuc) {
			sonuc = buTasOkeyinYeriMi(buTas);
		}

		if (!sonuc) {
			sonuc = buTaslaPerOlusturmayiDene(buTas);
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private boolean buTaslaPerOlusturmayiDene(TTas buTas) {
		boolean sonuc = false;
		// Candidates are the loose tiles plus the tiles of two-tile pers.
		ArrayList<TTas> buBostakiler = bostakiTumTaslar();
		ArrayList<TTas> buEklenecekler = ikiliPerlerinTaslari();

		// ikili perlerin taslari da denensin
		if (buEklenecekler.size() > 0) {
			buBostakiler.addAll(ikiliPerlerinTaslari());
		}

		for (TTas tmpTas : buBostakiler) {

			// Example: loose red 5 and new red 6 form a trial pair, which counts if a tile it
			// needs (per BunlarLazim) exists among the candidates, in a two-tile per, or at either
			// end of a per longer than three, since such a per can give up an end tile and still
			// keep three. Trial groups are never stored.
			if (tmpTas.YaninaGelirMi(buTas)) {
				TTasGrubu buIkili = new TTasGrubu();
				buIkili.TasEkle(tmpTas);
				buIkili.TasEkle(buTas);
				if (ikiliGrupBuTaslarlaUyumluMu(buIkili, buBostakiler)) {
					sonuc = true;
					break;
				} else {
					for (TTasGrubu tmpGrup : perler) {
						if (tmpGrup.KacTane() == 2) {
							if (ikiliGrupBuTaslarlaUyumluMu(buIkili, tmpGrup.Taslar())) {
								sonuc = true;
								break;
							}
						} else if (tmpGrup.KacTane() > 3) {
							// bakalim bastan veya sondan tasi verebiliyor mu
							// koy uyumlu mu bak

							TTas tmpBastaki = tmpGrup.getBastakiTas();
							TTas tmpSondaki = tmpGrup.getSondakiTas();
							TTasGrubu buFazlaTaslar = new TTasGrubu();
							if (tmpBastaki != null) {
								buFazlaTaslar.TasEkle(tmpBastaki);
							}
							if (tmpSondaki != null) {
								buFazlaTaslar.TasEkle(tmpSondaki);
							}

							if (ikiliGrupBuTaslarlaUyumluMu(buIkili, buFazlaTaslar.Taslar())) {
								sonuc = true;
								break;
							}

						}
					}
				}
			}
		}
		return sonuc;

	}

	// -------------------------------------------------------------
	private ArrayList<TTas> ikiliPerlerinTaslari() {
		ArrayList<TTas> sonuc = new ArrayList<>();
		for (TTasGrubu tmpGrup : perler) {
			if (tmpGrup.KacTane() == 2) {
				sonuc.addAll(tmpGrup.Taslar());
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	private boolean ikiliGrupBuTaslarlaUyumluMu(TTasGrubu buIkili, ArrayList<TTas> buListeile) {
		boolean sonuc = false;
		// BenzerTasMi decides the match, so the comparison rule is whatever TTas defines there.
		ArrayList<TTas> buLazimlar = buIkili.BunlarLazim(dizmeTuru);

		for (TTas tmpTas : buLazimlar) {
			for (int i = 0; i < buListeile.size(); i++) {
				if (tmpTas.BenzerTasMi(buListeile.get(i))) {
					sonuc = true;
					break;
				}
			}
			if (sonuc) {
				break;
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	public ArrayList<TTasRanking> AtilabilecekTaslar() {
		// Only ranks the current loose tiles; unlike the tutorial variant, it does not rearrange
		// the rack or notify the listener.
		return iseYaramayanTaslar();
	}

	// -------------------------------------------------------------
	public ArrayList<TTasRanking> AtilabilecekTaslar_Ogretici() {
		// Runs the full discard choice, which may break a per and notifies the listener.
		return atilacakTasiSec();
	}

	// -------------------------------------------------------------
	public void Degerlendir_Ogretici(TTas yeniTas) {

		// Same steps as yeniGelenTasiDegerlendir without choosing a discard; a null tile skips the
		// split step.
		kucukGruplariBirlestirmeyiDene();
		// sonra büyükleri bölerek işlem yap
		if (yeniTas != null) {
			buyukGrubuBolmeyiDene(yeniTas);
		}

		degerlendir();
	}

	// -------------------------------------------------------------
	private void degerlendir() {

		// Listeleri tara grup varsa şimdi yap
		if (dizmeTuru == EDizmeTuru.Normal) {
			// Both branches call perlereAyir and then optimizeEt.
			perlereAyir();
			optimizeEt();
		} else {
			perlereAyir();
			optimizeEt();
		}

		if (anaDuyurucu != null) {
			// Sent after every arrangement, so a listener can redraw the rack.
			anaDuyurucu.onIstakaDizildi(this);
		}

	}

	// -------------------------------------------------------------
	private void perlereAyir() {
		// grupları ayıricam

		for (TTasGrubu tmpGrup : anaRenkler) {
			// Runs of each colour become pers first, and their tiles are removed from the number
			// buckets so that they cannot also join a same-number group.
			ArrayList<TTasGrubu> tmpPer = tmpGrup.Perler();
			if (tmpPer.size() > 0) {
				perler.addAll(tmpPer);
			}
		}

		perlerdekiTaslariErkeklerdenSil();

		for (TTasGrubu tmpErkek : anaErkekler) {
			// Distinct tiles of one number (two or more) become a group; perler is not cleared
			// first, so existing pers are kept and new ones are appended.
			ArrayList<TTas> benzersizler = tmpErkek.BenzersizTaslar();
			if (benzersizler.size() > 1) {
				TTasGrubu yeniGrup = new TTasGrubu(benzersizler);
				perler.add(yeniGrup);
			}
		}

		// Both bucket lists are cleaned at the end so the loose lists no longer hold any per tile.
		perlerdekiTaslariErkeklerdenSil();
		perlerdekiTaslariRenklerdenSil();
	}

	// -------------------------------------------------------------
	private void perlerdekiTaslariErkeklerdenSil() {
		for (TTasGrubu tmpGrup : perler) {
			for (TTas tmpTas : tmpGrup.Taslar()) {
				// The bucket is chosen by the number the tile is used as, minus one.
				TTasGrubu buGrup = anaErkekler.get(tmpTas.getKullanilanSayi() - 1);
				buGrup.Taslar().remove(tmpTas);
			}
		}
	}

	// -------------------------------------------------------------
	private void perlerdekiTaslariRenklerdenSil() {
		for (TTasGrubu tmpGrup : perler) {
			for (TTas tmpTas : tmpGrup.Taslar()) {
				TTasGrubu buGrup = anaRenkler.get(tmpTas.getRenkKullanilanOrdinal());
				buGrup.Taslar().remove(tmpTas);
			}
		}
	}

	// -------------------------------------------------------------
	private ArrayList<TTasGrubu> renklereAyir() {
		// okeyler ayri tutuluyor, digerleri renklerine gore gruplaniyor
		ArrayList<TTasGrubu> sonuc = bosGrupAc(TOkey.RenkSayisi);

		// Okeys are set aside here, so callers must reset okeyler before this runs.
		for (TTas tmpTas : taslar) {
			if (tmpTas.getOkeyMi()) {
				okeyler.add(tmpTas);
			} else {
				sonuc.get(tmpTas.getRenkKullanilanOrdinal()).TasEkle(tmpTas);
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private ArrayList<TTasGrubu> erkeklereAyir(ArrayList<TTasGrubu> buGruplari) {
		ArrayList<TTasGrubu> sonuc = bosGrupAc(TOkey.MaksimumSayi);

		for (TTasGrubu tmpGrup : buGruplari) {
			for (TTas tmpTas : tmpGrup.Taslar()) {
				// Each tile's used number, minus one, picks its bucket.
				sonuc.get(tmpTas.getKullanilanSayi() - 1).TasEkle(tmpTas);
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private void buyukGrubuBolmeyiDene(TTas buTasaGore) {
		// sadece ilk per bu tasa gore bolunmeye calisiliyor
		ArrayList<TTasGrubu> bolunmusGruplar = new ArrayList<>();
		// Only a per at index 0 is tried; any result size other than three leaves perler
		// unchanged.
		if (perler.size() > 0) {
			TTasGrubu tmpGrup = perler.get(0);
			bolunmusGruplar = tmpGrup.BolunmusGruplar(buTasaGore, dizmeTuru);
		}

		// ilk eleman bolunen grup, digerleri yeni parcalar
		if (bolunmusGruplar.size() == 3) {
			perler.remove(bolunmusGruplar.get(0));
			perler.add(bolunmusGruplar.get(1));
			perler.add(bolunmusGruplar.get(2));
		}
	}

	// -------------------------------------------------------------
	private void kucukGruplariBirlestirmeyiDene() {
		serileriBirlestir();
		erkekleriBirlestir();
	}

	// -------------------------------------------------------------
	private void serileriBirlestir() {

		// Only pers that SeriDurumu calls SERI take part, on both sides of the join.
		ArrayList<TTasGrubu> seriPerler = new ArrayList<>();
		for (TTasGrubu tmpGrup : perler) {
			if (tmpGrup.SeriDurumu(dizmeTuru).getTur() == TTasGrubu.ESeriTuru.SERI) {
				seriPerler.add(tmpGrup);
			}
		}

		TTasGrubu perAna = null;
		TTasGrubu perEklenecek = null;

		if (seriPerler.size() > 0) {
			for (TTasGrubu tmpBirles : seriPerler) {

				for (TTasGrubu tmpPer : perler) {

					if (tmpPer.SeriDurumu(dizmeTuru).getTur() != TTasGrubu.ESeriTuru.SERI) {
						continue;
					}

					// seri, birlesecek grubun basina baglaniyor mu
					TTas sondaki = tmpPer.getSondakiTas();
					// Example: a per ending in red 5 and a run starting with red 6 match here; the
					// end tile must lie from 2 to 12.
					if (sondaki.getKullanilanRenk() == tmpBirles.getBastakiTas().getKullanilanRenk()) {
						int kullanilanSayi = sondaki.getKullanilanSayi();
						if (kullanilanSayi > 1 && kullanilanSayi < 13) {
							if (kullanilanSayi + 1 == tmpBirles.getBastakiTas().getKullanilanSayi()) {
								perAna = tmpPer;
								perEklenecek = tmpBirles;
								break;
							}
						}
					}

					// seri, birlesecek grubun sonuna baglaniyor mu
					TTas bastaki = tmpPer.getBastakiTas();
					// Example: a run ending in red 5 and a per starting with red 6 match here; the
					// start tile must be above 2.
					if (bastaki.getKullanilanRenk() == tmpBirles.getSondakiTas().getKullanilanRenk()) {

						int kullanilanSayi = bastaki.getKullanilanSayi();
						if (kullanilanSayi > 2) {
							if (kullanilanSayi - 1 == tmpBirles.getSondakiTas().getKullanilanSayi()) {
								perAna = tmpPer;
								perEklenecek = tmpBirles;
								break;
							}
						}
					}
				}

				// The run's tiles are added to the matched per, and the run leaves perler.
				if (perEklenecek != null) {
					for (TTas ekTas : perEklenecek.Taslar()) {
						perAna.TasEkle(ekTas);
					}
					perler.remove(perEklenecek);

					// Reset so that the next run does not reuse this match.
					perEklenecek = null;
					perAna = null;
				}
			}
		}
	}

	// -------------------------------------------------------------
	private void erkekleriBirlestir() {
	}

	// -------------------------------------------------------------
	private void optimizeEt() {

		// perler birbirinden tas isteyerek en fazla 10 tur duzenleniyor,
		// yon her turda degisiyor
		boolean duzSira = true;
		// A round that moves no tile ends the loop early.
		for (int x = 0; x < 10; x++) {
			if (!perleriOptimizeEt(duzSira)) {
				break;
			}

			// After each move, any loose tile a per now needs is pulled in.
			ortadakiTaslariIncele();

			duzSira = !duzSira;
		}

		ortadakiTaslariIncele();
		// sahte okeyleri uygun şekilde eklemeye başla
		if (okeyler.size() > 0) {

			// Iterates over a copy because okeyler loses elements inside the loop.
			ArrayList<TTas> aktarilacakListe = new ArrayList<>(okeyler);

			for (TTas tmpOkey : aktarilacakListe) {
				// The first choice is to bridge a gap between two loose tiles; failing that, the
				// okey takes the identity of a tile some per needs, goes back to the loose lists
				// under that identity, and the loop then repeats ortadakiTaslariIncele until
				// nothing moves, so it gets pulled into that per.
				TTas tmpHedef = ortadanPerIcinOkeyHazirla(tmpOkey);
				if (tmpHedef == null) {
					// ortadan perler için de okey hazırlanamıyor demektir
					tmpHedef = perlereOkeyHazirla();
					if (tmpHedef != null) {
						okeyler.remove(tmpOkey);
						tmpOkey.setBuTasOlarakKullan(tmpHedef);
						anaListeyeEkle(tmpOkey);

						while (ortadakiTaslariIncele()) {
						}
					}
				}
			}

		}
	}

	// -------------------------------------------------------------
	private TTas ortadanPerIcinOkeyHazirla(TTas tmpOkey) {
		// ayni renkte aralarinda bir sayi eksik olan iki tas varsa
		// okey o eksik tasin yerine konup yeni per kuruluyor
		TTas sonuc = null;
		for (TTasGrubu tmpGrup : anaRenkler) {

			// A colour with fewer than two loose tiles cannot hold a gap.
			if (tmpGrup.Taslar().size() <= 1) {
				continue;
			}

			for (TTas tmpTas : tmpGrup.Taslar()) {
				// Example: loose black 7 and black 9 next to each other give black 8 as the okey's
				// identity.
				TTas bulunan = ikiSonrakiTasiBul(tmpTas, tmpGrup);
				if (bulunan != null) {
					sonuc = new TTas(tmpTas.getKullanilanRenk(), buTastanSonrakiSayi(tmpTas, 1));

					okeyler.remove(tmpOkey);
					tmpOkey.setBuTasOlarakKullan(sonuc);
					anaRenkler.get(sonuc.getRenkOrdinal()).TasEkle(tmpOkey);
					anaErkekler.get(sonuc.getKullanilanSayi() - 1).TasEkle(tmpOkey);

					// The indexes are read after the okey joins the colour group, so the slice
					// from the first tile to the found tile takes in whatever now lies between
					// them as the new per.
					int ilkIndex = tmpGrup.Taslar().indexOf(tmpTas);
					int ikinciIndex = tmpGrup.Taslar().indexOf(bulunan);
					if (ilkIndex < ikinciIndex) {
						TTasGrubu yeniPer = new TTasGrubu();
						for (int i = ilkIndex; i < ikinciIndex + 1; i++) {
							yeniPer.TasEkle(tmpGrup.Taslar().get(i));
						}
						perler.add(yeniPer);
					}
					break;
				}
			}

			if (sonuc != null) {
				break;
			}
		}

		if (sonuc != null) {
			// The new per's tiles leave the loose lists, keeping a tile from being both loose and
			// in a per.
			perlerdekiTaslariErkeklerdenSil();
			perlerdekiTaslariRenklerdenSil();
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private TTas ikiSonrakiTasiBul(TTas buTas, TTasGrubu buGrupta) {
		TTas sonuc = null;
		// The target is two numbers higher, with wraparound, and must also come right after this
		// tile in the group list. Example: with [black 7, black 9], the indexes 0 and 1 match;
		// with [black 7, black 8, black 9], black 9 is two places away and does not match.
		int arananSayi = buTastanSonrakiSayi(buTas, 2);
		for (TTas tmpTas : buGrupta.Taslar()) {
			if (tmpTas.getKullanilanSayi() == arananSayi) {
				int ilkIndex = buGrupta.Taslar().indexOf(buTas);
				int ikinciIndex = buGrupta.Taslar().indexOf(tmpTas);
				if (ikinciIndex - ilkIndex == 1) {
					sonuc = tmpTas;
					break;
				}
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	private int buTastanSonrakiSayi(TTas buTas, int artis) {
		// A result above 13 wraps past 1. For example, 12 + 2 = 14 gives 1, and 13 + 2 gives 2.
		int sonuc = buTas.getKullanilanSayi() + artis;
		if (sonuc > TOkey.MaksimumSayi) {
			sonuc -= TOkey.MaksimumSayi;
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	private TTas perlereOkeyHazirla() {
		// en kucuk perden baslayarak okeyin yerine gececegi tas araniyor
		TTas tmpHedef = null;
		// Sizes 2 to 13 are tried in order; of the first per needing anything, the last tile in
		// its BunlarLazim list is chosen. Null means no per needs a tile.
		for (int x = 2; x < 14; x++) {
			for (TTasGrubu tmpPer : perler) {
				if (tmpPer.KacTane() != x) {
					continue;
				}
				ArrayList<TTas> grGerek = tmpPer.BunlarLazim(dizmeTuru);
				int kacGerek = grGerek.size();
				if (kacGerek > 0) {
					tmpHedef = grGerek.get(kacGerek - 1);
					break;
				}
			}
			if (tmpHedef != null) {
				break;
			}
		}
		return tmpHedef;
	}

	// -------------------------------------------------------------
	private boolean ortadakiTaslariIncele() {
		// Moves at most one loose tile per call, the first match found over pers, needed tiles,
		// colours and tiles in that order, so callers loop while it returns true. Free okeys in
		// okeyler are never considered.
		boolean islemGorduMu = false;
		TTas secilenTas = null;
		TTasGrubu hedefGrup = null;
		for (TTasGrubu tmpGrup : perler) {

			for (TTas tmpTas : tmpGrup.BunlarLazim(dizmeTuru)) {
				for (TTasGrubu tmpAnaGr : anaRenkler) {
					for (TTas tmpAnaTas : tmpAnaGr.Taslar()) {

						if (tmpTas.getKullanilanRenk() == tmpAnaTas.getKullanilanRenk()
								&& tmpTas.getKullanilanSayi() == tmpAnaTas.getKullanilanSayi()) {
							// şimdi ana listeden bulursan yerine koy
							hedefGrup = tmpGrup;
							secilenTas = tmpAnaTas;
							break;
						}
					}

					if (secilenTas != null) {
						break;
					}
				}

				if (secilenTas != null) {
					break;
				}
			}

			if (secilenTas != null) {
				break;
			}
		}

		if (secilenTas != null) {
			anaListedenSil(secilenTas);
			hedefGrup.TasEkle(secilenTas);
			islemGorduMu = true;
		}

		return islemGorduMu;
	}

	// -------------------------------------------------------------
	private boolean perleriOptimizeEt(boolean duzSira) {

		boolean sonuc = false;

		TTasGrubu isteyenPer = null;
		TVerecekGrup buVeren = null;

		// The forward scan lets earlier pers ask first; the backward scan favours later ones.
		// Either way, only one transfer happens per call.
		if (duzSira) {
			for (TTasGrubu buPer : perler) {
				buVeren = buPerDigerlerindenIstesin(buPer);
				if (buVeren != null) {
					isteyenPer = buPer;
					break;
				}
			}
		} else {
			for (int x = perler.size() - 1; x > -1; x--) {
				buVeren = buPerDigerlerindenIstesin(perler.get(x));
				if (buVeren != null) {
					isteyenPer = perler.get(x);
					break;
				}
			}
		}

		if (buVeren != null) {
			sonuc = true;
			gruptanGrubaAktar(isteyenPer, buVeren);
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private void gruptanGrubaAktar(TTasGrubu isteyenPer, TVerecekGrup buVeren) {
		// The tile is read before BuIndexliTasiSil runs; the tiles it returns are detached from
		// the giving per.
		TTas buTas = buVeren.getGrup().Taslar().get(buVeren.getIndex());
		TTasGrubu yeniGrup = buVeren.getGrup().BuIndexliTasiSil(buVeren.getIndex());

		// Example: one returned tile goes back to the loose lists, and two or more form a new per.
		switch (yeniGrup.KacTane()) {
		case 0:
			break;
		case 1:
			buVeren.getGrup().Taslar().remove(yeniGrup.Taslar().get(0));
			anaListeyeEkle(yeniGrup);
			break;
		default:
			for (TTas tmpTas : yeniGrup.Taslar()) {
				buVeren.getGrup().Taslar().remove(tmpTas);
			}
			perler.add(yeniGrup);
			break;
		}

		// A giving per left with one tile is broken into the loose lists; one left empty is
		// dropped.
		if (buVeren.getGrup().KacTane() == 0) {
			perler.remove(buVeren.getGrup());
		} else if (buVeren.getGrup().KacTane() == 1) {
			anaListeyeEkle(buVeren.getGrup());
			perler.remove(buVeren.getGrup());
		}

		// The requester gets the tile only after the giver is tidied up.
		isteyenPer.TasEkle(buTas);
	}

	// -------------------------------------------------------------
	private TVerecekGrup buPerDigerlerindenIstesin(TTasGrubu isteyenPer) {
		// isteyen perin ihtiyac duydugu tasi verebilecek son per bulunuyor
		TVerecekGrup sonuc = null;

		// The break only stops the scan of needed tiles for one per; the outer loop goes on, so a
		// later per able to give replaces an earlier match. BunuVerebilirMi returns the index to
		// give or -1.
		ArrayList<TTas> istenenler = isteyenPer.BunlarLazim(dizmeTuru);

		for (TTasGrubu buPer : perler) {
			if (isteyenPer == buPer) {
				continue;
			}

			for (TTas buTas : istenenler) {
				int verilecekIndex = buPer.BunuVerebilirMi(buTas.getRenk(), buTas.getSayi());
				if (verilecekIndex > -1) {
					sonuc = new TVerecekGrup(verilecekIndex, buPer);
					break;
				}
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private void yeniGelenTasiDegerlendir(TTas buTas) {

		// Order matters: runs are merged, the first per is split around the new tile, the rack is
		// rearranged, and then a discard is chosen.
		kucukGruplariBirlestirmeyiDene();

		// sonra büyükleri bölerek işlem yap
		buyukGrubuBolmeyiDene(buTas);
		degerlendir();
		atilacakTasiSec();
	}

	// -------------------------------------------------------------
	private ArrayList<TTasRanking> atilacakTasiSec() {

		ArrayList<TTasRanking> sonuc = new ArrayList<>();

		// Three outcomes depend on the loose count: more than one loose tile means ordinary
		// discard candidates; zero or one means first checking whether the hand can close.
		int bosSay = bostakiTasSayisi();

		if (bosSay > 1) {

			// taş atmamız lazım
			sonuc = iseYaramayanTaslar();

			if (anaDuyurucu != null) {
				anaDuyurucu.onAtilabilecekTaslar(this, sonuc);
			}

		} else {
			EAcmaTuru acmaDurumu = BitebilirMi();
			if (acmaDurumu != EAcmaTuru.Yok) {
				// With no loose tile, a per must give one up to serve as the discard.
				if (bosSay == 0) {
					// bosta tas yoksa en az dortlu bir perin ilk tasi atilacak tas olur
					TTas bosTas = null;
					// Sizes are tried from 4 upward, so the smallest such per gives up its tile.
					for (int perBoyu = 4; perBoyu < 15; perBoyu++) {

						for (TTasGrubu tmpPer : perler) {
							if (tmpPer.KacTane() == perBoyu) {
								bosTas = tmpPer.Taslar().remove(0);
								// Pers of four or more tiles give up their first tile first, so the
								// per keeps at least three.
								anaListeyeEkle(bosTas);
								break;
							}
						}
						if (bosTas != null) {
							break;
						}
					}
					// With no per of four or more (a same-colour rack in smaller pers), the first
					// per gives up its first tile.
					if (bosTas == null) {
						bosTas = perler.get(0).Taslar().remove(0);
						anaListeyeEkle(bosTas);
					}

					// The bonus depends only on whether the discard is an okey.
					EBonusTuru bonusDurumu = EBonusTuru.Yok;
					if (bosTas.getOkeyMi()) {
						bonusDurumu = EBonusTuru.Okey;
					}

					sonuc.add(new TTasRanking(bosTas));
					if (anaDuyurucu != null) {
						anaDuyurucu.onIstakaBitebilir(this, bosTas, acmaDurumu, bonusDurumu);
					}
				} else {
					// With exactly one loose tile, that tile is the ranked candidate, and it is
					// reported as the closing discard only when the rack is over the tile limit.
					ArrayList<TTasRanking> kalanlar = iseYaramayanTaslar();
					sonuc = kalanlar;
					if (taslar.size() > TOkey.IstakadakiTasSayisi) {
						TTas bosTas = kalanlar.get(0).getTas();

						EBonusTuru bonusDurumu = EBonusTuru.Yok;
						if (bosTas.getOkeyMi()) {
							bonusDurumu = EBonusTuru.Okey;
						}

						if (anaDuyurucu != null) {
							anaDuyurucu.onIstakaBitebilir(this, bosTas, acmaDurumu, bonusDurumu);
						}
					}
				}
			} else {
				// Breaking the smallest per of size 2 to 9 returns its tiles to the loose lists;
				// the recursive call then sees loose tiles and takes another branch.
				if (bosSay == 0) {
					// bitemiyorsa en kucuk per bozulup tekrar seciliyor
					TTasGrubu tmpPer = null;
					perBul: for (int perBoyu = 2; perBoyu < 10; perBoyu++) {
						for (TTasGrubu buPer : perler) {
							if (buPer.KacTane() == perBoyu) {
								tmpPer = buPer;
								break perBul;
							}
						}
					}
					anaListeyeEkle(tmpPer);
					perler.remove(tmpPer);

					sonuc = atilacakTasiSec();
				} else {
					sonuc = iseYaramayanTaslar();
					if (anaDuyurucu != null) {
						anaDuyurucu.onAtilabilecekTaslar(this, sonuc);
					}
				}
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	public EAcmaTuru BitebilirMi() {

		// The same-colour check runs first, so a same-colour hand is reported as such even if it
		// would also pass the standard check.
		EAcmaTuru sonuc = ayniRenkDurumu();
		if (sonuc == EAcmaTuru.Yok && standartBitmeKontrolu()) {
			switch (dizmeTuru) {
			case Normal:
				sonuc = EAcmaTuru.Normal;
				break;
			case Cifte:
				sonuc = EAcmaTuru.Cifte;
				break;
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private boolean standartBitmeKontrolu() {

		// Passing needs at most one loose tile, no free okeys, and pers that are all complete.
		boolean sonuc = true;
		if (bostakiTasSayisi() > 1) {
			sonuc = false;
		} else if (okeyler.size() > 0) {
			sonuc = false;
		} else if (!tumPerlerOlmusMu()) {
			sonuc = false;
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private boolean tumPerlerOlmusMu() {
		// Each per must report TamamMi, and the per sizes must add up to exactly
		// IstakadakiTasSayisi; a single incomplete per fails the check at once.
		boolean sonuc = true;
		int toplamOlan = 0;

		for (TTasGrubu tmpGrup : perler) {
			if (!tmpGrup.SeriDurumu(dizmeTuru).TamamMi()) {
				sonuc = false;
				break;
			} else {
				toplamOlan += tmpGrup.KacTane();
			}
		}

		if (toplamOlan != TOkey.IstakadakiTasSayisi) {
			sonuc = false;
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private EAcmaTuru ayniRenkDurumu() {
		// TumuAyniRenkSirali is only reached once the colour check has passed.
		EAcmaTuru sonuc = EAcmaTuru.Yok;
		if (tumuAyniRenkMi()) {
			sonuc = EAcmaTuru.TumuAyniRenk;
			if (herTastanVarMi()) {
				sonuc = EAcmaTuru.TumuAyniRenkSirali;
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	private boolean tumuAyniRenkMi() {
		boolean sonuc = false;
		// Counts are taken by the colour each tile is used as, so okeys count under the colour
		// they stand in for.
		int[] rnk = renkAdetleri();

		for (int i = 0; i < rnk.length; i++) {
			if (rnk[i] == TOkey.IstakadakiTasSayisi) {
				sonuc = true;
				break;
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private int[] renkAdetleri() {
		int[] rnk = new int[TOkey.RenkSayisi];
		for (TTas tmpTas : taslar) {
			rnk[tmpTas.getKullanilanRenk().ordinal()]++;
		}
		return rnk;
	}

	// -------------------------------------------------------------
	private boolean herTastanVarMi() {
		// 1'den iki tane, diger sayilardan birer tane olmali
		boolean sonuc = true;

		// The expected counts (two 1s and one of each of 2 to 13) sum to 14. Only the tiles of the
		// rack's one colour are counted, so a fifteenth tile of another colour is left out.
		int[] rnk = renkAdetleri();
		int[] sayiAdetleri = new int[TOkey.MaksimumSayi];
		int tmpSayi = 0;
		for (TTas tmpTas : taslar) {
			if (rnk[tmpTas.getKullanilanRenk().ordinal()] == TOkey.IstakadakiTasSayisi) {
				tmpSayi = tmpTas.getKullanilanSayi();
				sayiAdetleri[tmpSayi - 1]++;
			}
		}

		// Example: two 7s and no 8 fail at index 6, the number 7; the first count that differs
		// ends the check.
		for (int i = 0; i < sayiAdetleri.length; i++) {
			tmpSayi = sayiAdetleri[i];

			if (i == 0) {
				if (tmpSayi != 2) {
					sonuc = false;
					break;
				}
			} else {
				if (tmpSayi != 1) {
					sonuc = false;
					break;
				}
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private ArrayList<TTasRanking> iseYaramayanTaslar() {

		// Loose tiles are ranked in number-bucket order, from 1 upward.
		ArrayList<TTasRanking> sonuc = new ArrayList<>();

		ArrayList<TTas> bostakiler = bostakiTumTaslar();
		for (TTas tmpTas : bostakiler) {
			// Example: loose {red 3, okey} gives [red 3], and the okey returns to okeyler; a lone
			// loose okey is ranked instead. The okey's removal changes the rack, not just the
			// result.
			if (!tmpTas.getOkeyMi()) {
				sonuc.add(new TTasRanking(tmpTas));
			} else {
				// bosta baska tas varsa okey atilmaz, okeylere geri alinir
				if (bostakiler.size() > 1) {
					tmpTas.setBuTasOlarakKullan(null);
					anaListedenSil(tmpTas);
					okeyler.add(tmpTas);
				} else {
					sonuc.add(new TTasRanking(tmpTas));
				}
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private void atilanTasiIstakadanSil(TTas buTas) {
		// Free okeys are only in okeyler, so they are removed there as well as from the buckets
		// and taslar.
		if (buTas.getOkeyMi()) {
			okeyler.remove(buTas);
		}
		anaListedenSil(buTas);
		taslar.remove(buTas);
	}

	// -------------------------------------------------------------
	private boolean gelenTasiOkeyleDegistir(TTas buGelen) {
		// gelen tasin yerine kullanilan bir okey varsa okey geri alinip
		// gelen tas pere konuyor
		boolean sonuc = false;

		TTasGrubu buSecilenGrup = null;
		TTas buSecilenTas = null;
		for (TTasGrubu tmpGrup : perler) {
			for (TTas tmpTas : tmpGrup.Taslar()) {
				// The match uses the okey's used identity against the incoming tile's used colour
				// and number; a true result tells TasEkle not to put the tile in the loose lists.
				if (tmpTas.getOkeyMi()) {
					if (tmpTas.getKullanilanRenk() == buGelen.getKullanilanRenk()
							&& tmpTas.getKullanilanSayi() == buGelen.getKullanilanSayi()) {
						buSecilenGrup = tmpGrup;
						buSecilenTas = tmpTas;
						break;
					}
				}
			}
			if (buSecilenTas != null) {
				break;
			}
		}

		if (buSecilenTas != null) {
			buSecilenTas.setBuTasOlarakKullan(null);
			buSecilenGrup.Taslar().remove(buSecilenTas);
			okeyler.add(buSecilenTas);
			buSecilenGrup.TasEkle(buGelen);
			sonuc = true;
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private boolean buTasOkeyinYeriMi(TTas buTas) {
		// The same search as gelenTasiOkeyleDegistir, but without changing anything.
		boolean sonuc = false;

		for (TTasGrubu tmpGrup : perler) {
			for (TTas tmpTas : tmpGrup.Taslar()) {
				if (tmpTas.getOkeyMi()) {
					if (tmpTas.getKullanilanRenk() == buTas.getKullanilanRenk()
							&& tmpTas.getKullanilanSayi() == buTas.getKullanilanSayi()) {
						sonuc = true;
						break;
					}
				}
			}

			if (sonuc) {
				break;
			}
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	private int bostakiTasSayisi() {
		return bostakiTumTaslar().size();
	}

	// -------------------------------------------------------------
	private ArrayList<TTas> bostakiTumTaslar() {
		// Built from the number buckets only, so free okeys in okeyler are never counted as loose.
		ArrayList<TTas> sonuc = new ArrayList<>();
		for (TTasGrubu tmpGrup : anaErkekler) {
			sonuc.addAll(tmpGrup.Taslar());
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	private void dizmeTuruneKararVer() {

		// dortten fazla cift varsa cifte dizilir
		dizmeTuru = EDizmeTuru.Normal;
		int kacCiftVar = 0;
		for (TTasGrubu tmpGrup : anaErkekler) {
			kacCiftVar += tmpGrup.KacCiftVar();
		}

		if (kacCiftVar > 3) {
			dizmeTuru = EDizmeTuru.Cifte;
		}
	}

	// -------------------------------------------------------------
	private ArrayList<TTasGrubu> bosGrupAc(int buBoyutta) {
		ArrayList<TTasGrubu> sonuc = new ArrayList<>();
		for (int i = 0; i < buBoyutta; i++) {
			sonuc.add(new TTasGrubu());
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	private void grubuAnaListedenSil(TTasGrubu buGrup) {
		for (TTas tmpTas : buGrup.Taslar()) {
			anaListedenSil(tmpTas);
		}
	}

	// -------------------------------------------------------------
	private void anaListedenSil(TTas buTas) {
		// Buckets are chosen from the tile's own colour ordinal and number, as in anaListeyeEkle.
		anaRenkler.get(buTas.getRenkOrdinal()).Taslar().remove(buTas);
		anaErkekler.get(buTas.getSayi() - 1).Taslar().remove(buTas);
	}

	// -------------------------------------------------------------
	private void anaListeyeEkle(TTasGrubu buGrup) {
		for (TTas tmpTas : buGrup.Taslar()) {
			anaListeyeEkle(tmpTas);
		}
	}

	// -------------------------------------------------------------
	private void anaListeyeEkle(TTas buTas) {

		boolean eklendiMi = false;

		// A free okey goes only to okeyler; an okey standing in for a tile is treated like a
		// normal tile.
		if (buTas.getOkeyMi()) {
			// başka bir taşın yerine geçmemişse okeylere ekle
			if (!buTas.BaskaBirTasOlarakKullaniliyorMu()) {
				okeyler.add(buTas);
				eklendiMi = true;
			}
		}

		if (!eklendiMi) {
			anaRenkler.get(buTas.getRenkOrdinal()).TasEkle(buTas);
			anaErkekler.get(buTas.getSayi() - 1).TasEkle(buTas);
		}
	}

	// -------------------------------------------------------------
	private ArrayList<TTas> tasinBenzeriniGruplardanSil(TTas buTasi, ArrayList<TTasGrubu> buGruplardan,
			boolean sadeceIlkini) {
		// With sadeceIlkini, the scan stops at the first group that gives up a match; otherwise
		// every group is cleared of matching tiles.
		ArrayList<TTas> sonuc = new ArrayList<>();

		for (TTasGrubu tmpGrup : buGruplardan) {
			ArrayList<TTas> silinenler = tasinBenzeriniGruptanSil(buTasi, tmpGrup, sadeceIlkini);
			if (silinenler.size() > 0) {
				sonuc.addAll(silinenler);

				if (sadeceIlkini) {
					break;
				}
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	private ArrayList<TTas> tasinBenzeriniGruptanSil(TTas buTasi, TTasGrubu buGruptan, boolean sadeceIlkini) {
		return tasinBenzeriniListedenSil(buTasi, buGruptan.Taslar(), sadeceIlkini);
	}

	// -------------------------------------------------------------
	private ArrayList<TTas> tasinBenzeriniListedenSil(TTas buTasi, ArrayList<TTas> buListeden, boolean sadeceIlkini) {
		// Matches are collected first and removed afterwards, so the index loop never sees the
		// list shrink.
		ArrayList<TTas> sonuc = new ArrayList<>();
		TTas tmpTas;
		for (int i = 0; i < buListeden.size(); i++) {
			tmpTas = buListeden.get(i);
			if (tmpTas.getRenk() == buTasi.getRenk() && tmpTas.getSayi() == buTasi.getSayi()) {
				sonuc.add(tmpTas);
				if (sadeceIlkini) {
					break;
				}
			}
		}

		if (sonuc.size() > 0) {
			buListeden.removeAll(sonuc);
		}

		return sonuc;
	}

	// -------------------------------------------------------------
	public int ListedekiPozisyon(TTas buTas, ArrayList<TTas> buListede) {
		// Matches on colour and number, not on identity; returns the first index, or -1 if none.
		int sonuc = -1;
		TTas tmpTas;
		for (int i = 0; i < buListede.size(); i++) {
			tmpTas = buListede.get(i);
			if (tmpTas.getRenk() == buTas.getRenk() && tmpTas.getSayi() == buTas.getSayi()) {
				sonuc = i;
				break;
			}
		}
		return sonuc;
	}

	// -------------------------------------------------------------
	@Override
	public String toString() {
		// Lists four sections in turn: all tiles, colour groups, number groups and pers.
		String sonuc = "";

		sonuc += "T\ufffdm Ta\ufffdlar : \n" + taslar.toString() + "\n\n";
		sonuc += "Renkler : \n" + anaRenkler.toString() + "\n\n";
		sonuc += "Erkekler : \n" + anaErkekler.toString() + "\n\n";
		sonuc += "Perler : \n" + perler.toString() + "\n\n";

		return sonuc;
	}
	
	// -------------------------------------------------------------
	public interface IIstakaOlaylari {
		/**
		 * Called at the end of every degerlendir run.
		 */
		public void onIstakaDizildi(TIstaka buIstaka);

		/**
		 * The tile argument is null when TasAt was asked to hide the discard.
		 */
		public void onTasAtildi(TIstaka buIstaka, TTas buTas);

		/**
		 * Receives the loose tiles ranked as discard candidates.
		 */
		public void onAtilabilecekTaslar(TIstaka buIstaka, ArrayList<TTasRanking> buListe);

		/**
		 * Receives the tile to discard on closing, the closing type from BitebilirMi and the
		 * bonus.
		 */
		public void onIstakaBitebilir(TIstaka buIstaka, TTas atilacakTas, EAcmaTuru buElAcma, EBonusTuru buBonusTuru);
	}
}
