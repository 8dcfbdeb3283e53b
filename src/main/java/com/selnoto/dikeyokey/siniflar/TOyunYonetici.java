/*
 * Runs an okey match for the seats in oyuncular: it deals each session, moves the turn from seat
 * to seat, keeps the discard cells and the scores, and tells a listener what happened at each
 * step. A session starts in yeniSeansBaslat, then SiradakiOyuncuOynasin and YereTasAtildi
 * alternate as tiles are drawn and thrown. Machine seats answer their rack events after a delay
 * posted to a Handler. When a rack can finish, SeansBitti scores the session and
 * SeansSonrasiIslemleri either ends the game or deals the next session. The transient listeners
 * and handlers must be rebuilt with KayittanBaslat after the object is deserialized.
 */
package com.selnoto.dikeyokey.siniflar;

import android.os.Handler;

import com.selnoto.dikeyokey.siniflar.viewler.VMasa;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;
import com.selnoto.dikeyokey.verierisimi.TSeansAksiyonlari;
import com.selnoto.dikeyokey.verierisimi.TSeansRaporu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Scores start at bitisPuani and go down. Each session subtracts points from the seats that did
 * not finish, or did not show the indicator.
 */
public class TOyunYonetici implements Serializable {
	private static final long serialVersionUID = 1L;

	public void setOyunYoneticiOlaylari(IOnOyunYoneticiOlaylari buDinleyici) {
		this.anaDuyurucu = buDinleyici;
	}
	
	public void setOyunHizmetiOlaylari(VMasa.IOyunHizmetiArayuzu buDinleyici) {
		this.anaHizmet = buDinleyici;
	}
	
	//Oyun Yönetici Olay Bildirim Arayüzü   
	public interface IOnOyunYoneticiOlaylari
	{
	   /**
	    * Fired from KayittanBaslat once the transient listeners and handlers have been rebuilt.
	    */
	   void onKayittanYuklendi(TOyunYonetici sender);
	   void onTaslarDagitildi(TOyunYonetici sender);
	   /**
	    * atilanTas is null when YereTasAtildi was given no tile; the turn still moves on.
	    */
	   void onSiraBuOyuncuda(TOyunYonetici sender, int buOyuncu, TTasAtilmis atilanTas);
	   void onTasBitti(TOyunYonetici sender);
	   /**
	    * kazanan is null and the report has winner -1 when the tiles ran out.
	    */
	   void onSeansBitti(TOyunYonetici sender, int buSeans, TIstaka kazanan, TTas bunuAtti, TSeansRaporu buRapor);
	   void onOyunBitti(TOyunYonetici sender, int buKazanan, TTas bunuAtti);
	   /**
	    * Fired on the handler's thread dusunmeSuresi milliseconds after the draw was chosen.
	    */
	   void onOyuncuTasAldi(TOyunYonetici sender, int buOyuncu, TTas buTas, boolean yerdenAlindiMi);
	   void onOyuncuTasAtti(TOyunYonetici sender, int buOyuncu, TTas buTas);
	   void onInsanIstakasiHazir(TOyunYonetici sender, TOyuncu buOyuncu);
	   void onOyuncuGostergeGosterdi(TOyunYonetici sender, TOyuncu buOyuncu);
	   void onOyuncuAtabilecekDurumda(TOyunYonetici sender, int buOyuncu, ArrayList<TTasRanking> atilabilecekTaslar);
	   void onMesajYayinla(TOyunYonetici sender, String buMesaj);
	}

	/**
	 * In Esli, seats 0 and 2 are partners and seats 1 and 3 are partners (see buOyuncununEsi); a
	 * deduction skips both partners.
	 */
	public enum EOyunModu
	{
		Tekli,
		Esli
	}

	/**
	 * Renkli doubles every deduction when the indicator tile is Siyah or Kirmizi (see
	 * eksilecekPuaniHesapla).
	 */
	public enum EPuanModu
	{
		Normal,
		Renkli
	}

	/**
	 * IlkSifir can end the game once some seat's score has run out; SonaKadar waits until too few
	 * seats are left in the game.
	 */
	public enum EBitisModu
	{
		IlkSifir,
		SonaKadar
	}
	
	/**
	 * Transient, so it is null after deserialization. Set it again through setOyunYoneticiOlaylari
	 * before calling KayittanBaslat.
	 */
	private transient IOnOyunYoneticiOlaylari anaDuyurucu;
	private transient VMasa.IOyunHizmetiArayuzu anaHizmet;
	/**
	 * Rebuilt in the constructor and in KayittanBaslat, because transient fields are not restored
	 * when the object is deserialized.
	 */
	private transient SIstakaOlaylari istakaOlaylari = null;
	private transient SSeansAksiyonlari seansOlaylari = null;

	private ArrayList<TOyuncu> oyuncular;
	private ArrayList<TTasAtilmisHucresi> atilanTaslar;
	private EOyunModu oyunModu = EOyunModu.Tekli;
	private EPuanModu puanModu = EPuanModu.Normal;
	private EBitisModu bitisModu = EBitisModu.IlkSifir;
	private boolean ogreticiAcikMi = false;
	private TDagitici anaDagitici = null;
	/**
	 * Score each seat starts the match with; yeniSeansBaslat resets scores to it only in the first
	 * session.
	 */
	private int bitisPuani = 11;
	/**
	 * Delay in milliseconds, passed to Handler.postDelayed before a machine seat draws or throws.
	 */
	private int dusunmeSuresi = 300;
	private int siradakiOyuncuIndexi = 0;
	/**
	 * Seat that opened the current session. The turn returning here counts as one round, and it
	 * moves to the next seated player after each session.
	 */
	private int ilkOynayacakOyuncu = 0;

	private ArrayList<TSeansRaporu> seansRaporlari = new ArrayList<TSeansRaporu>();
	private TSeansAksiyonlari seansAksiyonlari = new TSeansAksiyonlari();

	/**
	 * Handler() with no arguments binds to the Looper of the thread that builds the object, so the
	 * delayed callbacks run on that thread.
	 */
	private transient Handler dusunmeHandler = new Handler();
	private transient Handler atmaHandler = new Handler();


	public void setOgreticiAcikMi(boolean buDeger) {
		this.ogreticiAcikMi = buDeger;
	}

	public boolean getOgreticiAcikMi() {return this.ogreticiAcikMi;}

	public TTasAtilmisHucresi AtilanHucre(int buIndex) {
		return this.atilanTaslar.get(buIndex);
	}

	public TDagitici getDagitici() {return this.anaDagitici;}

	public int BitisPuani() {
		return this.bitisPuani;
	}

	public void setDusunmeSuresi(int buSure) {this.dusunmeSuresi = buSure;}

	public int SiradakiOyuncuIndexi() {return this.siradakiOyuncuIndexi;}

	public int getSeans(){ return this.seansAksiyonlari.getSeans();}

	public ArrayList<TSeansRaporu> getSeansRaporlari()
	{
		return this.seansRaporlari;
	}

	public TSeansAksiyonlari getSeansAksiyonlari()
	{
		return this.seansAksiyonlari;
	}

	public ArrayList<TOyuncu> TumOyuncular() {
		return this.oyuncular;
	}

	public TOyuncu getSiradakiOyuncu() {
		return oyuncular.get(this.siradakiOyuncuIndexi);
	}

	public TOyuncu getOyuncu(int buIndex) {
		return this.oyuncular.get(buIndex);
	}

	public int getSiradakiOyuncuIndexi() {
		return this.siradakiOyuncuIndexi;
	}

	/**
	 * Returns 0 before the first deal, while anaDagitici is still null.
	 */
	public int KalanTasSayisi() {
		int sonuc = 0;
		if(anaDagitici != null) {
			sonuc = this.anaDagitici.KacTasKaldi();
		}
		return sonuc;
	}

	public TIstaka AnaIstaka() {
		return this.oyuncular.get(0).getIstaka();
	}

	/**
	 * Picks the first seat whose type is Insan and falls back to seat 0 if there is none.
	 */
	public TOyuncu AnaOyuncu() {
		TOyuncu sonuc = this.oyuncular.get(0);
		for (TOyuncu tmpOyuncu : this.oyuncular) {
			if(tmpOyuncu.getOyuncuTuru() == TOyuncu.EOyuncuTuru.Insan) {
				sonuc = tmpOyuncu;
				break;
			}
		}
		return sonuc;
	}

	/**
	 * Gives the discard cell index for seat ben. Seat 0 always gets cell 0. For ben > 0 it returns
	 * the first i from ben to 2 whose seat i+1 is still in the game, and 3 if there is none.
	 * Example with seat 3 out: ben 1 gets 1 because seat 2 plays, and ben 2 gets 3.
	 */
	public int BenimAtisPanelim(int ben) {
		int sonuc = -1;
		if(ben > 0) {
			for (int i = ben; i < 3; i++) {
				TOyuncu buOyuncu = this.oyuncular.get(i + 1);
				if (buOyuncu.getOyundaMi()) {
					sonuc = i;
					break;
				}
			}
		}
		else {
			sonuc = 0;
		}
		if(sonuc < 0) {
			sonuc = 3;
		}
		return sonuc;
	}

	/**
	 * Cell where the seat before ben throws, which is where ben picks tiles up from. Example in a
	 * two-seat game with seats 0 and 2: seat 2 picks from cell 0, and seat 0 picks from cell 3.
	 */
	public int BendenOncekiOyuncununAtisPaneli(int ben) {
		return BenimAtisPanelim(bendenOncekiOyuncu(ben));
	}

	// Yerden alınacak taşları bulmak için
	private int bendenOncekiOyuncu(int ben) {
		int sonuc = 3;
		if(ben > 0) {
			for (int i = ben - 1; i > -1; i--) {
				if (this.oyuncular.get(i).getOyundaMi()) {
					sonuc = i;
					break;
				}
			}
		}
		return sonuc;
	}

	/**
	 * True when the mode rules in oyunBitebilirMi say so, or when the human seat's score is no
	 * longer in the game, even if other seats are still playing.
	 */
	private boolean getOyunBittiMi() {
		boolean sonuc = oyunBitebilirMi();
		if(!sonuc) {
			if(!AnaOyuncu().getPuan().OyundaMi()) {
				sonuc = true;
			}
		}
		return sonuc;
	}

	/**
	 * Fills the seat list and one discard cell per seat, and wires the rack listeners before any
	 * game starts. Seat 0 becomes the Insan seat.
	 */
	public TOyunYonetici(IOnOyunYoneticiOlaylari oyunDinleyici) {
		this.anaDuyurucu = oyunDinleyici;
		this.oyuncular = new ArrayList<TOyuncu>();
		this.atilanTaslar = new ArrayList<TTasAtilmisHucresi>();
		this.istakaOlaylari = new SIstakaOlaylari();
		this.seansOlaylari = new SSeansAksiyonlari();
		this.seansAksiyonlari.setDinleyici(this.seansOlaylari.SeansDinleyici);
		oyunculariHazirla();
		atilanTasHucreleriniHazirla();
	}

	public void setOyunModu(EOyunModu buMod){
		this.oyunModu = buMod;
	}

	public void setPuanModu(EPuanModu buMod){
		this.puanModu = buMod;
	}

	public void setBitisModu(EBitisModu buMod){
		this.bitisModu = buMod;
	}

	/**
	 * Every seat starts as Makine with score bitisPuani. Only seat 0 is switched to Insan.
	 */
	private void oyunculariHazirla() {
		for(int i=0; i < TOkey.MaksimumOyuncuSayisi; i++) {
			TOyuncu buOyuncu = new TOyuncu("Oyuncu " + i, i);
			buOyuncu.getPuan().setDeger(this.bitisPuani);
			buOyuncu.getIstaka().setIstakaOlaylari(this.istakaOlaylari.IstakaDinleyici);
			buOyuncu.setOyuncuTuru(TOyuncu.EOyuncuTuru.Makine);
			if(i==0) {
				buOyuncu.setOyuncuTuru(TOyuncu.EOyuncuTuru.Insan);
			}
			this.oyuncular.add(buOyuncu);
		}
	}

	private void atilanTasHucreleriniHazirla() {
		for(int i=0; i < TOkey.MaksimumOyuncuSayisi; i++) {
			this.atilanTaslar.add(new TTasAtilmisHucresi());
		}
	}

	private void atilanTasHucreleriniTemizle() {
		for (TTasAtilmisHucresi buHucre : this.atilanTaslar) {
			buHucre.Temizle();
		}
	}

    /**
     * First marks every seat as in the game and as having played, then takes seats out by count.
     * Count 2 removes seats 1 and 3, count 3 removes seat 3, and any other count keeps all seats.
     */
    private void oynamayanOyunculariCikart(int oyuncuSayisi) {
		for (TOyuncu tmpOyuncu: this.oyuncular) {
			tmpOyuncu.setOyundaMi(true);
			tmpOyuncu.setOynadiMi(true);
		}
		switch (oyuncuSayisi) {
			case 2:
				this.oyuncular.get(1).setOyundaMi(false);
				this.oyuncular.get(1).setOynadiMi(false);
				this.oyuncular.get(3).setOyundaMi(false);
				this.oyuncular.get(3).setOynadiMi(false);
				break;
			case 3:
				this.oyuncular.get(3).setOyundaMi(false);
				this.oyuncular.get(3).setOynadiMi(false);
				break;
		}
	}

	/**
	 * Gives the human seat a score one below the lowest score, where the lowest is capped at 0,
	 * then runs the end-of-session step. Example: scores 5, 3, -2, 7 give -3; if all scores are
	 * positive the human gets -1.
	 */
	public void oyunuTerkEt() {
		int enDusukOyuncuPuani = 0;
		for (TOyuncu tmpOyuncu : this.oyuncular) {
			if(tmpOyuncu.getPuan().getDeger() < enDusukOyuncuPuani) {
				enDusukOyuncuPuani = tmpOyuncu.getPuan().getDeger();
			}
		}
		enDusukOyuncuPuani--;
		if(enDusukOyuncuPuani > 0) {
			enDusukOyuncuPuani = 0;
		}
		this.AnaOyuncu().getPuan().setDeger(enDusukOyuncuPuani);
		this.SeansSonrasiIslemleri();
	}

	/**
	 * Called after deserialization. It recreates every transient listener and Handler and hooks
	 * each rack to the new listener. Without this step, rack events and delayed moves would reach
	 * null fields.
	 */
	public boolean KayittanBaslat() {
		this.istakaOlaylari = new SIstakaOlaylari();
		this.seansOlaylari = new SSeansAksiyonlari();
		this.seansAksiyonlari.setDinleyici(seansOlaylari.SeansDinleyici);
		this.atmaHandler = new Handler();
		this.dusunmeHandler = new Handler();

		for (TOyuncu tmpOyuncu : this.oyuncular) {
			tmpOyuncu.getIstaka().setIstakaOlaylari(this.istakaOlaylari.IstakaDinleyici);
		}

		if(this.anaDuyurucu != null) {
			this.anaDuyurucu.onKayittanYuklendi(this);
		}
		return true;
	}

	/**
	 * A non-null buAksiyonlar replaces the action tracker and gets a new listener attached. The
	 * order below matters: seats must be marked in or out before yeniSeansBaslat deals, because
	 * only seats in the game receive tiles.
	 */
	public void YeniOyunBaslat(TOyunSecenekleri secenekler, int buOyuncuBaslasin, TSeansAksiyonlari buAksiyonlar) {
		if(buAksiyonlar != null) {
			this.seansAksiyonlari = buAksiyonlar;
			this.seansOlaylari = new SSeansAksiyonlari();
			this.seansAksiyonlari.setDinleyici(seansOlaylari.SeansDinleyici);
		}

		this.seansAksiyonlari.YeniOyunBasladi();

		this.bitisPuani = secenekler.DusulecekPuan;
		this.bitisModu = secenekler.BitisModu;
		this.oyunModu = secenekler.OyunModu;
		this.puanModu = secenekler.PuanModu;
		this.seansRaporlari = new ArrayList<TSeansRaporu>();
		isimleriGuncelle();
		this.oynamayanOyunculariCikart(secenekler.OyuncuSayisi);
		yeniSeansBaslat(buOyuncuBaslasin);
	}

	/**
	 * Seat 0 is always named "Siz"; seat j takes the name at position j-1 from the list of three.
	 */
	private void isimleriGuncelle()
	{
		LstAdlar adlar = new LstAdlar();
		ArrayList<String> oyuncuAdlari = adlar.BuKadarAdVer(3);
		for(int j = 0; j < this.oyuncular.size(); j++) {
			if(j == 0)
			{
				this.oyuncular.get(j).setAd("Siz");
			}
			else
			{
				this.oyuncular.get(j).setAd(oyuncuAdlari.get(j-1));
			}
		}
	}

	public void IlkOyuncuOynasin() {
		TOyuncu buOyuncu = this.getSiradakiOyuncu();
		// The flag passed to Basla is true for every opening seat except seat 0.
		buOyuncu.getIstaka().Basla(this.siradakiOyuncuIndexi != 0);
	}

	/**
	 * Puts the tile into the thrower's cell from BenimAtisPanelim, then moves the turn on. A null
	 * tile adds nothing to any cell.
	 */
	public void YereTasAtildi(TTas buTas, int atanOyuncuIndexi)
	{
		TTasAtilmis buAtilan = null;
		if(buTas != null)
		{
			int atacagimHucre = this.BenimAtisPanelim(atanOyuncuIndexi);
			TTasAtilmisHucresi buHucre = this.atilanTaslar.get(atacagimHucre);
			buAtilan = buHucre.TasEkle(buTas, atanOyuncuIndexi);
		}
		sonrakiOyuncuyaGec();
		if(this.anaDuyurucu != null)
		{
			this.anaDuyurucu.onSiraBuOyuncuda(this, this.siradakiOyuncuIndexi, buAtilan);
		}
	}

	private void sonrakiOyuncuyaGec() {
		this.siradakiOyuncuIndexi = sonrakiOynayanOyuncu(this.siradakiOyuncuIndexi);
		// A full circle back to the opening seat is reported to the action tracker as one round
		// played.
		if(siradakiOyuncuIndexi == this.ilkOynayacakOyuncu) {
			this.seansAksiyonlari.TurOynandi();
        }
	}

	/**
	 * Returns the first seat after buradanBasla that is still in the game, or 0 when there is
	 * none. Example: from seat 2 with seat 3 out, it returns 0.
	 */
	private int sonrakiOynayanOyuncu(int buradanBasla) {
		int sonuc = 0;
		for(int i = buradanBasla + 1; i < TOkey.MaksimumOyuncuSayisi; i++) {
			if(this.oyuncular.get(i).getOyundaMi()) {
				sonuc = i;
				break;
			}
		}
		if(sonuc >= TOkey.MaksimumOyuncuSayisi) {
			sonuc = 0;
		}
		return sonuc;
	}

	/**
	 * Takes the top tile of this seat's pickup cell if the rack accepts it, and marks it as taken
	 * by this seat. Otherwise it draws one tile from the dealer. If neither gives a tile,
	 * onTasBitti fires at once with no delay.
	 */
	public void SiradakiOyuncuOynasin(){
		TTas alinacakTas = null;
		boolean yerdenMi = false;
		TOyuncu buOyuncu = getSiradakiOyuncu();
		TTasAtilmis yerdekiTas = buOyuncununYerdenAlacagiTas(this.siradakiOyuncuIndexi);
		if(yerdekiTas != null) {
			if(buOyuncu.getIstaka().AlinirMi(yerdekiTas.getTas())){
				yerdekiTas.setAlindiMi(true);
				yerdekiTas.setOyuncu(this.siradakiOyuncuIndexi);
				alinacakTas = yerdekiTas.getTas();
				yerdenMi = true;
			}
		}
		if(alinacakTas == null) {
			ArrayList<TTas> buTaslar = this.anaDagitici.BuKadarTasVer(1);
			if(buTaslar.size() == 1){
				alinacakTas = buTaslar.get(0);
			}
		}

		if(alinacakTas != null){
            dusunmeSuresiniBekleVeDuyur(alinacakTas, yerdenMi);
		}
		else
		{
			if(this.anaDuyurucu != null)
			{
				this.anaDuyurucu.onTasBitti(this);
			}
		}
	}

	/**
	 * Expects at least one throw candidate and throws the first one after the thinking delay.
	 */
	public void FazlaTasiOlanOyuncuOynasin(TOyuncu buOyuncu) {
		ArrayList<TTasRanking> buAdaylar = buOyuncu.getIstaka().AtilabilecekTaslar();
		this.atmadanOnceDusun(buOyuncu.getIstaka(), buAdaylar.get(0).getTas());
	}

    /**
     * The worker thread only posts to dusunmeHandler, so the listener runs on the handler's
     * thread. siradakiOyuncuIndexi is read when the callback runs, not when it is posted.
     */
    private void dusunmeSuresiniBekleVeDuyur(final TTas alinacakTas, final boolean yerdenMi) {
        new Thread(
                new Runnable() { // Arka planda çalışacak olan bölüm
                    @Override
                    public void run() {
                        dusunmeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (anaDuyurucu != null) {
                                    anaDuyurucu.onOyuncuTasAldi(TOyunYonetici.this, siradakiOyuncuIndexi, alinacakTas, yerdenMi);
                                }
                            }
                        }, dusunmeSuresi);
                    }
                }
        ).start(); // Arka planda çalıştır.
    }

	private TTasAtilmis buOyuncununYerdenAlacagiTas(int oyuncuIndexi) {
		TTasAtilmis sonuc = null;
		TTasAtilmisHucresi buHucre = this.buOyuncununAlmaHucresi(oyuncuIndexi);
		if(buHucre != null) {
			sonuc = buHucre.getEnUsttekiTas();
		}
		return sonuc;
	}

	/**
	 * Returns the cell of the nearest earlier seat that is still in the game, so picking up
	 * follows the same seat order as throwing.
	 */
	private TTasAtilmisHucresi buOyuncununAlmaHucresi(int oyuncuIndexi) {
		int alinacakIndex = this.BendenOncekiOyuncununAtisPaneli(oyuncuIndexi);
		return this.atilanTaslar.get(alinacakIndex);
	}

    /**
     * The leader is the seat with the highest score; on a tie the lowest index wins because the
     * comparison is strict. Seats below 1 point, other than those with the leader's score, leave
     * the game. The game then either ends with the leader as winner or deals again from the next
     * seated player.
     */
    public void SeansSonrasiIslemleri(){
		TOyuncu buLider = this.oyununLideri();
		this.sifirOlanOyuncuyuOyundanCikart(buLider.getPuan().getDeger());
		if(getOyunBittiMi()){
			int buKazanan = buLider.getIstaka().getOyuncuIndexi();
			TOyuncu kazananOyuncu = this.getOyuncu(buKazanan);
			// Default tile for the game-over event; it is replaced by the winner's first middle
			// tile when there is one.
			TTas buAtilan = new TTas(1,1);
			ArrayList<TTas> buTaslar = kazananOyuncu.getIstaka().getOrtadakiTaslar();
			if (buTaslar.size() > 0){
				buAtilan = buTaslar.get(0);
			}
			this.oyunSonuKontrolu(buKazanan);
			if(this.anaDuyurucu != null) {
				this.anaDuyurucu.onOyunBitti(this, buKazanan, buAtilan);
			}
		}
		else {
		    this.ilkOynayacakOyuncu = this.sonrakiOynayanOyuncu(this.ilkOynayacakOyuncu);
		    this.yeniSeansBaslat(this.ilkOynayacakOyuncu);
        }
    }

    /**
     * Winner 0 means the human seat won. Otherwise the loss is reported together with how far the
     * human ended behind the winner.
     */
    private void oyunSonuKontrolu(int buKazanan) {
		if(buKazanan == 0){
			this.seansAksiyonlari.OyunKazandim(this.liderKacFarkAtti(), this.liderPuanKaybettiMi(buKazanan));
		}
		else {
			this.seansAksiyonlari.OyunKaybettim(this.liderdenKacFarkYedim(buKazanan));
		}
	}

    /**
     * Seats whose score equals buDegerHaric keep their place even when it is below 1.
     */
    private void sifirOlanOyuncuyuOyundanCikart(int buDegerHaric)
    {
        for (TOyuncu buOyuncu : this.oyuncular) {
            if(buOyuncu.getPuan().getDeger() != buDegerHaric) {
				if (buOyuncu.getPuan().getDeger() < 1) {
					buOyuncu.setOyundaMi(false);
				}
			}
        }
    }

    private int oyundaKalanOyuncuSayisi()
	{
		int sonuc = 0;
		for (TOyuncu buOyuncu : this.oyuncular) {
			if(buOyuncu.getOyundaMi()) {
                sonuc++;
            }
		}
		return sonuc;
	}

    private TOyuncu oyununLideri() {
        TOyuncu sonuc = this.oyuncular.get(0);
        for (int i = 1; i < this.oyuncular.size(); i++) {
            TOyuncu tmpOyuncu = this.oyuncular.get(i);
            if(tmpOyuncu.getPuan().getDeger() > sonuc.getPuan().getDeger()) {
                sonuc = tmpOyuncu;
            }
        }
        return sonuc;
    }

	/**
	 * Top score minus second score across all seats, including seats out of the game. Example: 11,
	 * 7, 3, -1 gives 4.
	 */
	private int liderKacFarkAtti() {
		int sonuc = 0;
		ArrayList<Integer> puanList = new ArrayList<Integer>();
		for (TOyuncu tmpOyuncu : this.oyuncular) {
			puanList.add(tmpOyuncu.getPuan().getDeger());
		}
		Collections.sort(puanList);
		if(puanList.size() > 1) {
			sonuc = (puanList.get(puanList.size() - 1) - puanList.get(puanList.size() - 2));
		}
		return sonuc;
	}

	private int liderdenKacFarkYedim(int buKazanan) {
		return (this.oyuncular.get(buKazanan).getPuan().getDeger() - AnaOyuncu().getPuan().getDeger());
	}

	/**
	 * False only when the leader's score still equals bitisPuani, meaning it lost no points during
	 * the match.
	 */
	private boolean liderPuanKaybettiMi(int buLider) {
		boolean sonuc = true;
		if (buLider > -1) {
			if(this.bitisPuani == this.oyuncular.get(buLider).getPuan().getDeger()){
				sonuc = false;
			}
		}
		return sonuc;
	}

	/**
	 * Returns every seat tied at the highest score, including seats no longer in the game.
	 */
	public ArrayList<TOyuncu> Liderler() {
		ArrayList<TOyuncu> sonuc = new ArrayList<TOyuncu>();
		ArrayList<Integer> puanList = new ArrayList<Integer>();
		for (TOyuncu tmpOyuncu : this.oyuncular) {
			puanList.add(tmpOyuncu.getPuan().getDeger());
		}
		Collections.sort(puanList);
		int enYuksekPuan = puanList.get(puanList.size() - 1);
		for (TOyuncu tmpOyuncu : this.oyuncular) {
			if(tmpOyuncu.getPuan().getDeger() == enYuksekPuan) {
				sonuc.add(tmpOyuncu);
			}
		}
		return sonuc;
	}


	/**
	 * Counts only seats in the game. The start value -100 means scores of -100 or lower are never
	 * counted. Example: 5, 5, 3 gives 2.
	 */
	private int esitPuanliLiderSayisi() {
		int sonuc = 0;
		int liderPuani = -100;
		for (TOyuncu tmpOyuncu : this.oyuncular) {
			if(tmpOyuncu.getOyundaMi()) {
				int buPuan = tmpOyuncu.getPuan().getDeger();
				if (buPuan == liderPuani) {
					sonuc++;
				} else {
					if (buPuan > liderPuani) {
						liderPuani = buPuan;
						sonuc = 1;
					}
				}
			}
		}
		return sonuc;
	}

    /**
     * YeniSeansBasladi runs first so that getSeans() == 1 is true only in the first session, which
     * is when scores are reset. The opening seat gets IstakadakiFazlaTasSayisi tiles and the
     * others get IstakadakiTasSayisi. Listeners hear onTaslarDagitildi before any indicator event.
     */
    private void yeniSeansBaslat(int ilkOyuncu) {
	    this.seansAksiyonlari.YeniSeansBasladi();
        this.ilkOynayacakOyuncu = ilkOyuncu;
        this.siradakiOyuncuIndexi = this.ilkOynayacakOyuncu;
        this.anaDagitici = new TDagitici();
        for ( int i = 0 ; i < this.oyuncular.size(); i++ ) {
            TOyuncu buOyuncu = this.oyuncular.get(i);
            if(buOyuncu.getOyundaMi()) {
                int verilecekTasSayisi = TOkey.IstakadakiTasSayisi;
                if(i == ilkOyuncu) {
                    verilecekTasSayisi = TOkey.IstakadakiFazlaTasSayisi;
                }
                buOyuncu.setIstakaninTaslari(this.anaDagitici.BuKadarTasVer(verilecekTasSayisi));
                buOyuncu.getIstaka().setKacTasAldim();
                buOyuncu.getIstaka().setIkinciOkeyeDonuyor(false);
            }
            if (this.getSeans() == 1) {
                buOyuncu.getPuan().setDeger(this.bitisPuani);
            }
        }
        if(this.anaDuyurucu != null) {
            this.anaDuyurucu.onTaslarDagitildi(this);
        }
        gostergeKontrolu();
    }

    /**
     * Only the first seated rack able to show the indicator counts. The other seats lose points
     * and a Gosterge report is added.
     */
    private void gostergeKontrolu() {
		TOyuncu gostergeBunda = null;
        for (TOyuncu tmpOyuncu : this.oyuncular)
        {
            if( tmpOyuncu.getOyundaMi() && tmpOyuncu.getIstaka().GostergeGosterilebilirMi(this.anaDagitici.getGosterge())) {
				gostergeBunda = tmpOyuncu;
                break;
            }
        }
		if(gostergeBunda!=null) {
			int dusulenPuan = gostergeyiDus(gostergeBunda.getIstaka().getOyuncuIndexi());
			gostergeyiRaporaEkle(gostergeBunda.getIstaka().getOyuncuIndexi(), dusulenPuan);
			if (this.anaDuyurucu != null) {
				this.anaDuyurucu.onOyuncuGostergeGosterdi(this, gostergeBunda);
			}
		}
    }

    private void gostergeyiRaporaEkle(int gosteren, int kacPuan)
    {
        TOyuncu buOyuncu = this.oyuncular.get(gosteren);
        // Gosterge reports carry no finishing tile; the indicator tile is the dealer's current
        // one.
        TSeansRaporu buRapor = new TSeansRaporu(this.getSeans(), gosteren , buOyuncu.getAd(), TIstaka.EAcmaTuru.Yok, TIstaka.EBonusTuru.Yok, this.puanModu, TIstaka.EHareketTuru.Gosterge, null, this.anaDagitici.getGosterge());
        this.seansRaporlari.add(buRapor);
    }


    public void atmadanOnceDusun(final TIstaka buIstaka, final TTas buTas) {
		// Düşünme süresi kadar bekledikten sonra taşı at
		new Thread(
				new Runnable() { // Arka planda çalışacak olan bölüm
					@Override
					public void run() {
						atmaHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								buIstaka.TasAt(buTas, false);
							}
						}, dusunmeSuresi);
					}
				}
		).start(); // Arka planda çalıştır.
	}

    /**
     * A non-null rack means that seat finished: the report's KacPuan is subtracted from the other
     * seats. A null rack means the tiles ran out, and the report uses winner -1 with no deduction.
     * Discard cells are cleared before the listener is told.
     */
    public void SeansBitti(TIstaka buIstaka, TTas bunuAtarakBitti, TIstaka.EAcmaTuru acmaDurumu, TIstaka.EBonusTuru bonusDurumu){
        TSeansRaporu buRapor = null;
        if(buIstaka != null) {
            TOyuncu buOyuncu = this.oyuncular.get(buIstaka.getOyuncuIndexi());
            buRapor = new TSeansRaporu(this.getSeans(), buIstaka.getOyuncuIndexi() , buOyuncu.getAd(), acmaDurumu, bonusDurumu, this.puanModu, TIstaka.EHareketTuru.ElAcma, bunuAtarakBitti, this.anaDagitici.getGosterge());
            this.puaniEksilt(buRapor.KacPuan(), buIstaka.getOyuncuIndexi());
        }
        else
        {
            buRapor = new TSeansRaporu(this.getSeans(), -1, "",  acmaDurumu, bonusDurumu, this.puanModu, TIstaka.EHareketTuru.TasBitti, bunuAtarakBitti, this.anaDagitici.getGosterge());
        }
        this.seansRaporlari.add(buRapor);
		this.seansSonuKontrolu(buRapor);
        this.atilanTasHucreleriniTemizle();
        if(this.anaDuyurucu != null) {
            this.anaDuyurucu.onSeansBitti(this, this.getSeans(), buIstaka, bunuAtarakBitti, buRapor);
        }
    }

    /**
     * Reports with no winner update the tracker only when the tiles ran out.
     */
    private void seansSonuKontrolu(TSeansRaporu buRapor){
		if(buRapor.Kazanan > -1) {
			if (buRapor.Kazanan == this.AnaOyuncu().getIstaka().getOyuncuIndexi()) {
				this.seansAksiyonlari.SeansKazandim(buRapor);
			} else {
				this.seansAksiyonlari.SeansKaybettim(buRapor);
			}
		}
		else
		{
			if(buRapor.HareketTuru == TIstaka.EHareketTuru.TasBitti)
			{
				this.seansAksiyonlari.TasBitti();
			}
		}
	}

    /**
     * Single play needs fewer than 2 tied leaders (or players left); pair play needs fewer than 4.
     * In IlkSifir mode the score of a seat that plays must also have run out.
     */
    private boolean oyunBitebilirMi()
    {
        boolean sonuc = false;
        int kactanAzBitsin = 2;
        if(this.oyunModu == EOyunModu.Esli) {
            kactanAzBitsin = 4;
        }
        switch (this.bitisModu) {
            case IlkSifir:
                // esitPuanliLiderSayisi counts only seats still in the game, while
                // elenenOyuncuVarMi looks at every seat that took part.
                if(elenenOyuncuVarMi() && esitPuanliLiderSayisi() < kactanAzBitsin ) {
                    sonuc = true;
                }
                break;
            case SonaKadar:
                if(oyundaKalanOyuncuSayisi() < kactanAzBitsin) {
                    sonuc = true;
                }
                break;
        }
        return sonuc;
    }

    private boolean elenenOyuncuVarMi() {
		boolean sonuc = false;
		for (TOyuncu tmpOyuncu : this.oyuncular) {
			// OynadiMi stays false for seats removed by oynamayanOyunculariCikart, so empty seats
			// never count as eliminated.
			if(tmpOyuncu.getOynadiMi() && !tmpOyuncu.getPuan().OyundaMi()) {
				sonuc = true;
				break;
			}
		}
		return sonuc;
	}

    private int gostergeyiDus(int gosteren)
    {
        // The base GostergePuani passes through the colour rule; in Renkli mode with a Kirmizi
        // indicator, base b becomes 2b.
        int eksilecekPuan = this.eksilecekPuaniHesapla(TOkey.GostergePuani);
        this.puaniEksilt(eksilecekPuan, gosteren);
        return eksilecekPuan;
    }

    /**
     * In Tekli mode buEs stays -1, so every seat except buHaric loses points. In Esli mode with
     * seat 1 excluded, partner seat 3 is skipped too and only seats 0 and 2 lose points.
     */
    private void puaniEksilt(int eksilecekPuan, int buHaric)
    {
        int buEs = -1;
	    if(this.oyunModu == EOyunModu.Esli)
        {
            buEs = buOyuncununEsi(buHaric);
        }
        for ( int i = 0 ; i < this.oyuncular.size(); i++ )
        {
            if(i != buHaric && i!= buEs) {
                TOyuncu buOyuncu = this.oyuncular.get(i);
                buOyuncu.getPuan().setDeger(buOyuncu.getPuan().getDeger() - eksilecekPuan);
            }
        }
    }

    private int eksilecekPuaniHesapla(int bazPuan) {
		int eksilecekPuan = bazPuan;
		if(this.puanModu == EPuanModu.Renkli) {
			TTas.ETasRengi buRenk = this.anaDagitici.getGosterge().getRenk();
			if (buRenk == TTas.ETasRengi.Siyah) {
				eksilecekPuan *= 2;
			}
			if (buRenk == TTas.ETasRengi.Kirmizi) {
				eksilecekPuan *= 2;
			}
		}
		return eksilecekPuan;
    }

    /**
     * Any seat outside 0 to 3 maps to 0.
     */
    private int buOyuncununEsi(int buOyuncu) {
        int sonuc = 0;
        switch (buOyuncu) {
            case 0: sonuc = 2; break;
            case 1: sonuc = 3; break;
            case 2: sonuc = 0; break;
            case 3: sonuc = 1; break;
        }
        return sonuc;
    }

	@Override
	public String toString()
	{
		String sonuc = "";
		sonuc += "S\uFFFDradaki Oyuncu : " + this.siradakiOyuncuIndexi + "\n";
		sonuc += "Kalan Ta\uFFFD : " + (this.anaDagitici == null ? 0 : this.anaDagitici.KacTasKaldi()) + "\n";
		return sonuc;
	}

    private class SIstakaOlaylari {
		/**
		 * Sends rack events to the outer listener. Machine seats get their throw scheduled here,
		 * human seats get notified, and a finishing rack ends the session.
		 */
		public TIstaka.IIstakaOlaylari IstakaDinleyici = new TIstaka.IIstakaOlaylari() {
            public void onTasAtildi(TIstaka sender, TTas buAtilan) {
				if(anaDuyurucu != null)
				{
					anaDuyurucu.onOyuncuTasAtti(TOyunYonetici.this, sender.getOyuncuIndexi(), buAtilan);
				}
			}

            public void onIstakaDizildi(TIstaka sender)
            {
                TOyuncu buOyuncu = oyuncular.get(sender.getOyuncuIndexi());
                if(buOyuncu.getOyuncuTuru() == TOyuncu.EOyuncuTuru.Insan) {
					if(anaDuyurucu != null)
					{
						anaDuyurucu.onInsanIstakasiHazir(TOyunYonetici.this, buOyuncu);
					}
                }
            }

            public void onIstakaBitebilir(TIstaka sender, TTas bunuAtarak, TIstaka.EAcmaTuru acmaDurumu, TIstaka.EBonusTuru bonusDurumu) {
				SeansBitti(sender, bunuAtarak, acmaDurumu, bonusDurumu);
			}

            public void onAtilabilecekTaslar(TIstaka sender, ArrayList<TTasRanking> buAdaylar) {
                TOyuncu buOyuncu = oyuncular.get(sender.getOyuncuIndexi());
                if(buOyuncu.getOyuncuTuru() == TOyuncu.EOyuncuTuru.Insan) {
					if(anaDuyurucu != null)
					{
						anaDuyurucu.onOyuncuAtabilecekDurumda(TOyunYonetici.this, sender.getOyuncuIndexi(), buAdaylar);
					}
                }
                else
                {
                    // Machine seats always throw their first candidate after the thinking delay.
                    atmadanOnceDusun(sender, buAdaylar.get(0).getTas());
                }
            }
        };
	}

	private class SSeansAksiyonlari {
		/**
		 * Sends achievement, task and score events from the action tracker to anaHizmet, but only
		 * when anaHizmet has been set.
		 */
		public TSeansAksiyonlari.ISeansAksiyonlari SeansDinleyici = new TSeansAksiyonlari.ISeansAksiyonlari() {
			public void onAksiyonGerceklesti(TSeansAksiyonlari sender, String buAksiyon, int buDeger) {

			}

			public void onBasariGerceklesti(TSeansAksiyonlari sender, String buBasari, int buDeger) {
				if(anaHizmet != null)
				{
					anaHizmet.BasariEldeEdildi(sender, buBasari, buDeger);
				}
			}

			public void onGorevIlerledi(TSeansAksiyonlari sender, String buGorev, int buMiktar) {
				if(anaHizmet != null)
				{
					anaHizmet.GorevTamamlandi(sender, buGorev, buMiktar);
				}
			}

			public void onPuanGuncellendi(TSeansAksiyonlari sender, String buPuan, int buDeger) {
				if(anaHizmet != null)
				{
					anaHizmet.PuanTablosuGuncellendi(sender, buPuan, buDeger);
				}
			}
		};
	}
}
