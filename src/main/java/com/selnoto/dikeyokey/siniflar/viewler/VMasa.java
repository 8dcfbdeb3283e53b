/*
 * Connects the on-screen okey table to a TOyunYonetici. It finds the activity's layout views and
 * sizes the tile cells once the rack panel has been measured. Drag-and-drop and touch gestures
 * become model calls such as TasEkle, TasAt and SeansBitti. Manager callbacks arrive through
 * oyunYoneticiOlaylari and become animations, discard piles, toasts and dialogs, while service
 * callbacks are relayed to the listener given to setHizmetOlaylari. Tile sizes, istakaYonetici and
 * atisPanelleri are filled in only by ekraniCiz, so callbacks that place tiles depend on the first
 * layout pass having run. The code treats seat 0 as the on-screen player throughout.
 */
package com.selnoto.dikeyokey.siniflar.viewler;

import android.app.AlertDialog;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.selnoto.dikeyokey.AktiviteOyunDikey;
import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.Uygulama;
import com.selnoto.dikeyokey.animasyonlar.AnimasyonTaslar;
import com.selnoto.dikeyokey.animasyonlar.IAnimasyonArayuzu;
import com.selnoto.dikeyokey.ekranlar.DiaOyunIci;
import com.selnoto.dikeyokey.ekranlar.DiaOyunIci.IOyunIci;
import com.selnoto.dikeyokey.ekranlar.DiaOyunSonu;
import com.selnoto.dikeyokey.ekranlar.DiaSeansSonu;
import com.selnoto.dikeyokey.ekranlar.JDialog;
import com.selnoto.dikeyokey.ekranlar.JDialog.IGenelDialogDuyurulari;
import com.selnoto.dikeyokey.siniflar.TDagitici;
import com.selnoto.dikeyokey.siniflar.TIstaka;
import com.selnoto.dikeyokey.siniflar.TIstaka.EAcmaTuru;
import com.selnoto.dikeyokey.siniflar.TIstaka.EBonusTuru;
import com.selnoto.dikeyokey.siniflar.TOkey;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.siniflar.TOyuncu;
import com.selnoto.dikeyokey.siniflar.TOyuncu.EOyuncuTuru;
import com.selnoto.dikeyokey.siniflar.TTas;
import com.selnoto.dikeyokey.siniflar.TTasAtilmis;
import com.selnoto.dikeyokey.siniflar.TTasGrubu;
import com.selnoto.dikeyokey.siniflar.TTasRanking;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;
import com.selnoto.dikeyokey.verierisimi.TSeansAksiyonlari;
import com.selnoto.dikeyokey.verierisimi.TSeansRaporu;

import java.util.ArrayList;

public class VMasa
{	
	//***********************************************************************************
	// Tanımlamalar
	//***********************************************************************************
	
	private FragmentActivity anaAktivite;
	
	/**
	 * Replaced wholesale by KayittanBaslat, which is why both listener objects are rebound to the
	 * new instance there.
	 */
	private TOyunYonetici oyunYonetici;
	/**
	 * Stays null until setHizmetOlaylari is called; service events that arrive before then are
	 * dropped.
	 */
	private IOyunHizmetiArayuzu hizmetDuyurucu = null;
	/**
	 * While null, onMasaCizildi is not sent, the menu choices do nothing, and "new game" at game
	 * end calls Basla directly.
	 */
	private IMasaOlaylari masaDuyurucu = null;
	private SKontroller oyuncuKontrolleri;
	/**
	 * Only read as the evaluate argument of AnaIstaka().TasEkle when the player drops a tile;
	 * nothing in this class changes it.
	 */
	private boolean otomatikDegerlendir = false;
	/**
	 * Set in oyunBitti and cleared again in Basla, so it describes only the game currently
	 * running.
	 */
	private boolean oyunTamamlandi = false;
	
	private LinearLayout panelIstaka;
	private RelativeLayout panelZemin;
	private ImageView kapaliTas;
	/**
	 * Height-to-width ratio of a tile cell: a 48 px wide tile becomes (int)(48 * 1.5) = 72 px
	 * tall.
	 */
	public static float tasOrani = 1.5f;
	private LinearLayout panelIstakaKoseSol;
	private LinearLayout panelIstakaKoseSag;
	private RelativeLayout panelOyunAlani;
	
	/**
	 * Both row counts are overwritten by the constructor; the defaults only matter if that ever
	 * changes.
	 */
	private int istakaSayisi = 2;
	private int herSatirdaHucreSayisi = 10;
	
	/**
	 * The global-layout listener fires on every layout pass, and this flag keeps ekraniCiz to a
	 * single run.
	 */
	private boolean ekraninBoyutlariBelirlendiMi = false;	
	
	/**
	 * Set in ekraniCiz from the measured rack width; zero until then.
	 */
	private int istakaGenisligi = 0;
	
	/**
	 * Tile width and height are shared by rack cells, discard panels, indicator, draw area and
	 * every animation call.
	 */
	private int tasGenisligi = 0;
	private int tasYuksekligi = 0;	
	
	/**
	 * Tile height plus the 5 px top and 2 px bottom padding that each rack row receives.
	 */
	private int istakaYuksekligi = 0;
	
	/**
	 * Background drawable applied to every rack row built in ekraniCiz.
	 */
	private int istakaGorseli = R.drawable.istaka_480_800;
	
	//Panel Tanımları
	private RelativeLayout panelAtisInsan;
	/**
	 * The four discard panels; their order in atisPanelleri (panelAtis1 to panelAtis4) gives
	 * indexes 0 to 3, which is what BenimAtisPanelim returns.
	 */
	private RelativeLayout panelAtis1;
	private RelativeLayout panelAtis2;
	private RelativeLayout panelAtis3;
	private RelativeLayout panelAtis4;	
	/**
	 * Shows the indicator tile as its background and is sized to one tile.
	 */
	private RelativeLayout panelGosterge;
	/**
	 * The draw pile area, used as the start point of the draw animation.
	 */
	private RelativeLayout panelCekisAlani;
	private RelativeLayout panelUstAlan;
	/**
	 * Shown only when the tutor evaluation reports that the screen rack can finish.
	 */
	private TextView lblBitebilirsiniz;
	/**
	 * Receives gostergeAlaniDinleyici once tiles are dealt or loaded, so dropping a rack tile here
	 * is a finish attempt.
	 */
	private LinearLayout panelGostergeVeCekis;
	private ImageButton tusOgretici;
	
	/**
	 * Created in ekraniCiz; every method that reads or rebuilds the screen rack needs it to exist.
	 */
	private VIstakaYonetici istakaYonetici;
	
	/**
	 * Hidden at start; its empty click listener swallows taps whenever it is made visible.
	 */
	private RelativeLayout panelPerde;
	
	/**
	 * Filled in ortaTaslariAyarla; index 3 (panelAtis4) is the only pile whose tiles receive a
	 * touch listener and so can be dragged.
	 */
	private ArrayList<RelativeLayout> atisPanelleri;
	
	private TextView lblKalanTas;
	
	//***********************************************************************************
	// Kurucular
	//***********************************************************************************
	public VMasa(FragmentActivity buAktivite,
				 int istakaSatirSayisi,
				 int herSatirdaKacTas,
				 int bitisPuani
				 ) 
	{		
		// The activity must already hold the table layout, because the calls below look up views
		// by id.
		this.anaAktivite = buAktivite;
		// Builds the player panels with bitisPuani as the target points.
		this.oyuncuKontrolleri = new SKontroller(this.anaAktivite, bitisPuani, 0);
		this.istakaSayisi = istakaSatirSayisi;
		this.herSatirdaHucreSayisi = herSatirdaKacTas;
		
		// The listener fields are instance initialisers, so they already exist here; the manager
		// must be created before kontrolleriAyarla, which reads its tutor flag to choose the
		// button image.
		this.oyunYonetici = new TOyunYonetici(this.oyunYoneticiOlaylari);
		this.oyunYonetici.setOyunHizmetiOlaylari(this.oyunHizmetiOlaylari);		
		this.kontrolleriAyarla();
		
		// Done last so the option panel reflects the controls that have just been set up.
		this.oyuncuKontrolleri.SecenekPaneliniGuncelle();					
	}	
		
	public void setHizmetOlaylari(IOyunHizmetiArayuzu buDinleyici)
	{
		this.hizmetDuyurucu = buDinleyici;
	}
	public void setMasaOlaylari(IMasaOlaylari buDinleyici)
	{
		this.masaDuyurucu = buDinleyici;
	}
	
	/**
	 * Eğer bu değer true dönüyorsa, oyunu devam ettirmek mantıklı degil demektir;
	 * @return Oyunu geri yükleyip, oynamaktansa, yenisinin başlatilmasi gerektigini belirtir;
	 */
	public boolean getOyunTamamlandi()
	{
		return this.oyunTamamlandi;
	}
	
	/**
	 * Relies on ekraniCiz having run, since istakaYonetici is created there; null is passed
	 * straight to EkraninGruplari.
	 */
	public ArrayList<TTasGrubu> EkraninGruplari()
	{
		return this.istakaYonetici.EkraninGruplari(null);
	}
	
	/**
	 * Empties every discard panel; oyunaDevamEt calls it between rounds.
	 */
	private void hucrelerdekiTaslariSil()
	{
		for (RelativeLayout buPanel : this.atisPanelleri) 
			buPanel.removeAllViews();			
	}
	
	/**
	 * Answers whether taking the tile would be useful, for discard highlighting. It is true only
	 * when the tutor is on, the screen-built rack for that seat accepts the tile (AlinirMi) and
	 * adds it (TasEkle), and the tile then does not appear among the AtilabilecekTaslar_Ogretici
	 * candidates. For example, if red 5 is added and a red 5 is listed as a discard candidate, the
	 * answer is false.
	 */
	private boolean gereklilikKontrolu(TTas buTas, int buOyuncuya)
	{
		boolean sonuc = false;
		if(this.oyunYonetici.getOgreticiAcikMi())	
		{
			//Burası için, orjinak istakayı klonlayıp, oyuncunun istakasını ekrandakiyle değiştirip değerlendirme sonuçlarını cevaplamalıyız
			TIstaka hesaplananIstaka = this.istakaYonetici.EkranaGoreIstaka(null, buOyuncuya, true);
			
			// Both checks must pass, or the result stays false.
			if(hesaplananIstaka.AlinirMi(buTas))
			if(hesaplananIstaka.TasEkle(buTas, true))
			{
				sonuc = true;								
				ArrayList<TTasRanking> buTaslar = hesaplananIstaka.AtilabilecekTaslar_Ogretici();
				// An empty candidate list leaves the result true: nothing in the rack would be
				// discarded, including the new tile.
				if(buTaslar.size() > 0)
				for(TTasRanking tmpTas : buTaslar)
					if(tmpTas.getTas().getRenk() == buTas.getRenk())
					if(tmpTas.getTas().getSayi() == buTas.getSayi())
					{
						sonuc = false;
						break;
					}
				
			}	
		}
		return sonuc;
	}		
	
	/**
	 * Creates a tile cell for a discard and adds it to the discard panel that BenimAtisPanelim
	 * picks for the seat. The cell is added hidden, and callers decide when to show it.
	 */
	private VTasHucresi atilanTasiUygunHucreyeYerlestir(TOyunYonetici buYonetici, int buOyuncu, TTas buAtilan)
	{
		VTasUretici.EGostermeSecenegi buSecenek = VTasUretici.EGostermeSecenegi.Normal;
		VTasUretici buUret = new VTasUretici(this.anaAktivite);
		
		int atisPaneliIndexi = this.oyunYonetici.BenimAtisPanelim(buOyuncu);
		RelativeLayout atisPaneli = this.atisPanelleri.get(atisPaneliIndexi);		
		
		VTasHucresi yeniHucre;
		// Only the pile at index 3 gets the touch listener and the possible "Alinabilir"
		// highlight, so those are the only discards the player can drag out.
		if(atisPaneliIndexi == 3)
		{			
			if(buYonetici.getOgreticiAcikMi())	
			{
				// The usefulness check always uses seat 0's rack, whichever seat produced this
				// pile.
				if(this.gereklilikKontrolu(buAtilan, 0))				
					buSecenek = VTasUretici.EGostermeSecenegi.Alinabilir;
			}
			yeniHucre = buUret.TastanUret(buAtilan, this.tasGenisligi, this.tasYuksekligi, buSecenek);			
			yeniHucre.setOnTouchListener(this.dokunmaDinleyici);
		}
		
		else
			yeniHucre = buUret.TastanUret(buAtilan, this.tasGenisligi, this.tasYuksekligi, buSecenek);
		
		// Kept invisible so a machine's tile appears only when its fly-in animation completes; the
		// human path and atilanTaslariGoster make it visible at once.
		yeniHucre.setVisibility(View.INVISIBLE);
		atisPaneli.addView(yeniHucre);
		
		return yeniHucre;
	}
	
	/**
	 * Removes touch listeners from every tile in every discard pile, so nothing already on the
	 * table can be dragged after the player discards.
	 */
	private void atisPanellerindekiDinleyicileriSil()
	{
		int childAdet;
		for (RelativeLayout buPanel : this.atisPanelleri) 
		{
			childAdet = buPanel.getChildCount();
			for (int i = 0; i < childAdet; i++) 
				buPanel.getChildAt(i).setOnTouchListener(null);
		}
	}
	
	
	//***********************************************************************************
	// Oyun Yöneticisi Olayları
	//***********************************************************************************
	private void alinanTasiIstakayaEkle(TTas buAlinan)
	{
		// The tile goes to whoever holds the turn when the animation ends, not to a seat passed
		// in, and a machine adds it without manual placement.
		TOyuncu simdikiOyuncu = this.oyunYonetici.getSiradakiOyuncu();
		boolean oyuncuMakineMi = simdikiOyuncu.getOyuncuTuru() == EOyuncuTuru.Makine;
		
		simdikiOyuncu.getIstaka().TasEkle(buAlinan, oyuncuMakineMi);
	}
	
	/**
	 * Receives every game event from the manager and turns it into screen updates; the manager's
	 * next steps are driven from these callbacks.
	 */
	private TOyunYonetici.IOnOyunYoneticiOlaylari oyunYoneticiOlaylari = new TOyunYonetici.IOnOyunYoneticiOlaylari() {
		
		@Override
		public void onTaslarDagitildi(TOyunYonetici buYonetici) 
		{
			// Order matters: the indicator, count and piles are shown first, then the main rack is
			// started and laid out on screen, then the panels refresh before the first player
			// moves.
			gostergeVeKalanTasiHazirla(buYonetici.getDagitici());		
			// Starts the main rack with false as its argument.
			oyunYonetici.AnaIstaka().Basla(false);
			istakaYonetici.IstakayaGruplariEkle(oyunYonetici.AnaIstaka());		
			
			oyuncuKontrolleri.OyuncuPanelleriniGuncelle(buYonetici, buYonetici.SiradakiOyuncuIndexi());
			buYonetici.IlkOyuncuOynasin();
			
			// Tutor marks need the rack groups already on screen, since they are computed from the
			// screen rack.
			if (buYonetici.getOgreticiAcikMi()) istakayiYeniDurumaGoreYenile(null);
		}
		
		@Override
		public void onOyuncuGostergeGosterdi(TOyunYonetici buYonetici, TOyuncu buOyuncu) 
		{
			// Reuses the toast handler below to announce who showed the indicator.
			this.onMesajYayinla(buYonetici, VMasa.this.anaAktivite.getString(R.string.lbl_gosterge)+" : "+buOyuncu.getAd());
			
			VMasa.this.oyuncuKontrolleri.OyuncuPanelleriniGuncelle(buYonetici, buYonetici.getSiradakiOyuncuIndexi());
			
			//Göstergeyi çekleri yerden alıp, göstergenin panelinde göster, animasyonlu olsun
			gostergeAnimasyonu(buOyuncu);
		}
		
		@Override
		public void onMesajYayinla(TOyunYonetici buYonetici, String buMesaj) 
		{
			Toast.makeText(anaAktivite, buMesaj, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onOyuncuTasAtti(TOyunYonetici buYonetici, int buOyuncu, final TTas buAtilan)
		{
			// A null discard skips the screen work and is reported to the manager directly.
			if(buAtilan != null)
			{
				VTasHucresi yerlesenHucre = atilanTasiUygunHucreyeYerlestir(buYonetici, buOyuncu, buAtilan);
				int atisPanelim = buYonetici.BenimAtisPanelim(buOyuncu);
				
				AnimasyonTaslar buAnim = new AnimasyonTaslar(anaAktivite, new IAnimasyonArayuzu() {
					
					@Override
					public void onViewTiklandi(View buView) {
					}
					
					@Override
					public void onAnimasyonTamamlandi(Object sender) 
					{
						// For machines, the manager hears about the discard only after the
						// animation finishes, so its next step waits for the animation.
						yerlesenHucre.setVisibility(View.VISIBLE);
						buYonetici.YereTasAtildi(buAtilan, buOyuncu);
					}
				});
				
				// For seat 0 the tile was already dropped by hand, so there is no animation: the
				// tile is shown, reported, and every discard pile is locked against dragging.
				if(buOyuncu == 0)
				{
					yerlesenHucre.setVisibility(View.VISIBLE);
					buYonetici.YereTasAtildi(buAtilan, buOyuncu);
					atisPanellerindekiDinleyicileriSil();
				}
				else				
					buAnim.YereTasAt(buAtilan, atisPanelleri.get(atisPanelim), panelOyunAlani, buOyuncu, atisPanelim, tasGenisligi, tasYuksekligi);				
			}
			else
				buYonetici.YereTasAtildi(buAtilan, buOyuncu);
		}
				

		@Override
		public void onOyuncuTasAldi(TOyunYonetici buYonetici, int buOyuncu, final TTas buAlinan, boolean yerdenMi) 
		{				
			// A take from the discards always comes from the panel of the seat before this one.
			int alisPanelim = buYonetici.BendenOncekiOyuncununAtisPaneli(buOyuncu);
			// True means the tile is taken from the previous seat's discards; false means a draw
			// from the pile.
			if(yerdenMi)
			{
				AnimasyonTaslar buAnim = new AnimasyonTaslar(anaAktivite, new IAnimasyonArayuzu() {
					
					@Override
					public void onViewTiklandi(View buView) {
					}
					
					@Override
					public void onAnimasyonTamamlandi(Object sender) 
					{
						// The model receives the tile only when the animation completes.
						alinanTasiIstakayaEkle(buAlinan);						
					}
				});
				buAnim.YerdenTasAl(atisPanelleri.get(alisPanelim), panelOyunAlani, alisPanelim, buOyuncu, tasGenisligi, tasYuksekligi);
			}
			else
			{
				AnimasyonTaslar buAnim = new AnimasyonTaslar(anaAktivite, new IAnimasyonArayuzu() {
					
					@Override
					public void onViewTiklandi(View buView) {
					}
					
					@Override
					public void onAnimasyonTamamlandi(Object sender) 
					{
						alinanTasiIstakayaEkle(buAlinan);												
					}
				});
				
				// Animates a tile from the draw pile area to the seat.
				buAnim.TasCek(panelCekisAlani, panelOyunAlani, buOyuncu, tasGenisligi, tasYuksekligi);
						
			}
			// Runs at once, before either animation ends, so the count updates before the tile
			// arrives.
			kalanTasiGoster();			
		}

		@Override
		public void onOyuncuAtabilecekDurumda(TOyunYonetici buYonetici, int buOyuncu, ArrayList<TTasRanking> buAdaylar) 
		{
			
		}

		@Override
		public void onSiraBuOyuncuda(TOyunYonetici buYonetici, int buOyuncu, TTasAtilmis buAtilan) 
		{
			// Panels are refreshed for the new turn; a human turn then simply waits for a drag.
			VMasa.this.oyuncuKontrolleri.OyuncuPanelleriniGuncelle(buYonetici, buOyuncu);
			TOyuncu siradakiOyuncu = buYonetici.getSiradakiOyuncu();
			// Machine turns chain here, each SiradakiOyuncuOynasin leading to later callbacks.
			if (siradakiOyuncu.getOyuncuTuru() == EOyuncuTuru.Makine) buYonetici.SiradakiOyuncuOynasin();
		}

		@Override
		public void onTasBitti(TOyunYonetici buYonetici)
		{
			// The pile ran out, so the round ends with no hand, no finishing tile and no opening
			// or bonus type.
			buYonetici.SeansBitti(null, null, EAcmaTuru.Yok, EBonusTuru.Yok);			
		}

		@Override
		public void onInsanIstakasiHazir(TOyunYonetici buYonetici, TOyuncu buOyuncu) {
			
		}		
		
		@Override
		public void onSeansBitti(TOyunYonetici buYonetici, final int kacinciSeans,
				TIstaka seansiKazanan, TTas buAtilan, TSeansRaporu buRapor) 
		{
			// Only the point total from the report reaches the screen.
			seansBitti(buYonetici, kacinciSeans, seansiKazanan, buAtilan, buRapor.KacPuan());
		}
		
		@Override
		public void onOyunBitti(TOyunYonetici buYonetici, int kazananOyuncu, TTas bunuAtarak) 
		{
			// Delegates with the winning seat; the finishing tile is not used.
			oyunBitti(buYonetici, kazananOyuncu);
		}
		
		@Override
		public void onKayittanYuklendi(TOyunYonetici buYonetici) 
		{
			// Mirrors onTaslarDagitildi for a restored game, but places the groups before showing
			// the indicator and does not restart the rack.
			istakaYonetici.IstakayaGruplariEkle(oyunYonetici.AnaIstaka());		
			gostergeVeKalanTasiHazirla(buYonetici.getDagitici());		
			
			oyuncuKontrolleri.OyuncuPanelleriniGuncelle(buYonetici, buYonetici.SiradakiOyuncuIndexi());
			
			if (buYonetici.getOgreticiAcikMi()) istakayiYeniDurumaGoreYenile(null);
			
			TOyuncu buSiradaki = buYonetici.getSiradakiOyuncu();
			// A restored machine turn must be resumed by hand. A machine holding more than
			// TOkey.IstakadakiTasSayisi tiles was saved before discarding, so it only discards;
			// otherwise it plays a full turn.
			if(buSiradaki.getOyuncuTuru() == EOyuncuTuru.Makine)
			{
				//Önce Fazlayı Olan Oynasın
				if(buSiradaki.getIstaka().getTaslar().size() > TOkey.IstakadakiTasSayisi)
					buYonetici.FazlaTasiOlanOyuncuOynasin(buSiradaki);
				else
					buYonetici.SiradakiOyuncuOynasin();
			}
				
		}
		
	};
	
	//***********************************************************************************
	// Hizmet Sonuçları Arayüz Dinleyicileri
	//***********************************************************************************
	
	private IOyunHizmetiArayuzu oyunHizmetiOlaylari = new IOyunHizmetiArayuzu() {
		
		// Each of the three relays forwards to hizmetDuyurucu when one is set and drops the event
		// otherwise.
		@Override
		public void GorevTamamlandi(TSeansAksiyonlari sender, String buGorev, int buDeger) 
		{
			if(hizmetDuyurucu != null) hizmetDuyurucu.GorevTamamlandi(sender, buGorev, buDeger);			
		}
		
		@Override
		public void BasariEldeEdildi(TSeansAksiyonlari sender, String buBasari, int buDeger) 
		{
			if(hizmetDuyurucu != null) hizmetDuyurucu.BasariEldeEdildi(sender, buBasari, buDeger); 
		}
		
		@Override
		public void PuanTablosuGuncellendi(TSeansAksiyonlari sender, String buTablo,
				int buDeger) 
		{
			if(hizmetDuyurucu != null) hizmetDuyurucu.PuanTablosuGuncellendi(sender, buTablo, buDeger); 				
		}
	};
	
	/**
	 * The seat index comes from the rack of the player who showed the indicator and picks the
	 * animation direction; when the animation ends, the tile view is removed after a pause.
	 */
	private void gostergeAnimasyonu(TOyuncu buOyuncu)
	{
		final int buIndex = buOyuncu.getIstaka().getOyuncuIndexi();
		AnimasyonTaslar buAnim = new AnimasyonTaslar(this.anaAktivite,new IAnimasyonArayuzu() {
			
			@Override
			public void onViewTiklandi(View buView) {
				
			}
			
			@Override
			public void onAnimasyonTamamlandi(Object sender) 
			{
				// The animation passes back its moving view as the sender; removing the indicator
				// needs that view.
				View buView = (View) sender;
				gostergeyiKaldir(buView, buIndex);
			}
		});
		buAnim.GostergeGoster(this.oyunYonetici.getDagitici().getGosterge(), this.panelOyunAlani, buIndex, this.tasGenisligi, this.tasYuksekligi);
	}
	
	/**
	 * The Handler is built on the calling thread, so the delayed Runnable runs there, not on
	 * buKanal; the extra thread only schedules it. The pause lasts
	 * AnimasyonTaslar.GostergeBeklemeSuresi.
	 */
	private void gostergeyiKaldir(final View buView, final int buOyuncu)
	{		
		final Handler gecik = new Handler();
		Thread buKanal = new Thread(new Runnable() 
		{
			@Override
			public void run() {
				gecik.postDelayed(new Runnable() 
				{
					@Override
					public void run() {
						AnimasyonTaslar buAnim = new AnimasyonTaslar(anaAktivite, null);
						buAnim.GostergeKaldir(buView, panelOyunAlani, buOyuncu, tasGenisligi, tasYuksekligi);
					}
				}, AnimasyonTaslar.GostergeBeklemeSuresi);
			}
		});
		buKanal.start();
	}
	
	/**
	 * A null winner becomes index -1, which the panels get as "no winner" and which leads to the
	 * pile-empty dialog instead of the score dialog.
	 */
	private void seansBitti(final TOyunYonetici buYonetici, final int kacinciSeans, final TIstaka seansiKazanan, final TTas buAtilan, final int dusulenPuan)
	{
		int buIndex = -1; if(seansiKazanan != null) buIndex = seansiKazanan.getOyuncuIndexi();		
		oyuncuKontrolleri.OyuncuPanelleriniGuncelle(buYonetici, buIndex);	
		
		if(buIndex > -1)
			seansSonucunuGoster(seansiKazanan, buAtilan, dusulenPuan);			
		else	
			taslarBittiDialogu();
		
	}
	
	/**
	 * One-button dialog; closing it in any way continues to the next round through oyunaDevamEt.
	 */
	private void taslarBittiDialogu()
	{
		JDialog buDialog = JDialog.DialogOlustur(android.R.style.Theme_Holo_Dialog_NoActionBar, anaAktivite.getString(R.string.lbl_taslar_bitti), 1, R.string.lbl_devam_et, -1);
		buDialog.setDinleyici(new IGenelDialogDuyurulari() {				
			@Override
			public void DialogOlusturuluyor(AlertDialog.Builder buYapici) {}				
			@Override
			public void DialogKapatiliyor(int secilenButton) 
			{
				oyunaDevamEt();  			
			}
		});
		
		// Shown under the tag "diatasbitti", sliding in from the top.
		buDialog.Goster(anaAktivite, "diatasbitti", R.style.AnimSlideUstten, null);
	}
	
	private void oyunBitti(TOyunYonetici buYonetici, int oyunuKazanan)
	{
		// Flags the game as finished so getOyunTamamlandi tells the host to start a new game
		// rather than restore this one.
		this.oyunTamamlandi = true;
		oyuncuKontrolleri.OyuncuPanelleriniGuncelle(buYonetici, oyunuKazanan);
		oyunSonucunuGoster(R.style.AnimSlideUstten, oyunuKazanan);
	}
	
	//***********************************************************************************
	// İstaka Hücresi Dinleyicileri
	//***********************************************************************************
	private OnDragListener istakaHucresiDinleyici = new OnDragListener() 
	{		
		// Attached to every rack cell. It handles moves within the rack, takes from the discards
		// and draws from the pile, and always makes the dragged tile visible again when the drag
		// ends.
		@Override
		public boolean onDrag(View v, DragEvent event) 
		{
			int action = event.getAction();
			// Returning true for the other actions, including ACTION_DRAG_STARTED, is what keeps
			// drag events arriving at this cell.
			boolean sonuc = true;
			
			TTas buYeniTas;
			switch (action)
			{
				case DragEvent.ACTION_DRAG_ENDED:
					istakaHucresiniGorunurYap(v, event);
					break;
				
				case DragEvent.ACTION_DROP:					
					buYeniTas = istakaHucresiHareketleri(v,event);
					
					// A drop that yields no new model tile returns false, including a successful
					// move within the rack.
					if(buYeniTas != null)
						sonuc = true;
					else
						sonuc = false;					
					
					// The tutor marks are recomputed with the new tile, which is null after a move
					// within the rack.
					if(oyunYonetici.getOgreticiAcikMi()) istakayiYeniDurumaGoreYenile(buYeniTas);
					istakaHucresiniGorunurYap(v, event);
					break;
			}				
			
			return sonuc;
		}		
	};
	
	
	//***********************************************************************************
	// Oyun Alanı Dinleyicileri
	//***********************************************************************************
	private OnDragListener oyunAlaniDinleyici = new OnDragListener() 
	{	
		// Used by the background, play area and rack panel so that a tile dropped anywhere else
		// reappears where it was; it always returns true so these views keep receiving drag
		// events.
		@Override
		public boolean onDrag(View v, DragEvent event) 
		{
			int action = event.getAction();
					
			switch (action)
			{
				case DragEvent.ACTION_DRAG_ENDED:
					// The local state is the view that started the drag, as set in
					// dokunmaDinleyici and cekisDinleyici.
					View view = (View) event.getLocalState();
					view.setVisibility(View.VISIBLE);
					break;
				case DragEvent.ACTION_DROP:
					View buView = (View) event.getLocalState();
					buView.setVisibility(View.VISIBLE);
					break;
			}				
			
			return true;
		}
	};
	
	
	//***********************************************************************************
	// Atış Alanı Dinleyicileri
	//***********************************************************************************
	private OnDragListener atisAlaniDinleyici = new OnDragListener() 
	{	
		// Attached to the player's discard area. It accepts only a tile dragged out of a rack row,
		// and only while the rack holds at least TOkey.IstakadakiFazlaTasSayisi tiles.
		@Override
		public boolean onDrag(View v, DragEvent event) 
		{
			int action = event.getAction();
			
			boolean sonuc = true;
			
			// Counted for every drag event, not only drops.
			int istakadaKacTas = oyunYonetici.AnaIstaka().getTaslar().size();
			
			switch (action)
			{
				case DragEvent.ACTION_DROP:
					// A drag from the closed pile carries an ImageView, not a VTasHucresi, and so
					// is refused here.
					if(event.getLocalState() instanceof VTasHucresi)
					{
						VTasHucresi buTas = (VTasHucresi) event.getLocalState();
						// A cell whose getHangiIstakada is -1 or lower is refused; rack cells set
						// their row index, starting from 0.
						if(buTas.getHangiIstakada() > -1)
						{
							// Discarding needs the extra tile in hand; one tile fewer shows a
							// toast with the current count and refuses the drop.
							if(istakadaKacTas >= TOkey.IstakadakiFazlaTasSayisi)
							{
								atisIslemi(buTas,false);
								sonuc = true;
							}
							else
							{							
								String buTasSayisi = String.valueOf(istakadaKacTas); 														
								String buMesaj = buTasSayisi + " "+ anaAktivite.getString(R.string.lbl_taslar_bukadar) + " " + anaAktivite.getString(R.string.lbl_taslar_atamazsiniz);
								Toast.makeText(anaAktivite, buMesaj, Toast.LENGTH_LONG).show();
								sonuc = false;
							}							
						}
						else sonuc = false;
					}
					else sonuc = false;
					break;				
			}				
			
			return sonuc;
		}
	};
	
	//***********************************************************************************
	// Göstergenin Dinleyicileri
	//***********************************************************************************
	
	private OnDragListener gostergeAlaniDinleyici = new OnDragListener() 
	{	
		// Dropping a rack tile on the indicator and draw area is a finish attempt by seat 0 with
		// that tile; any other drop only restores visibility.
		@Override
		public boolean onDrag(View v, DragEvent event) 
		{
			int action = event.getAction();
					
			switch (action)
			{				
				case DragEvent.ACTION_DROP:					
					View view = (View) event.getLocalState();
					view.setVisibility(View.VISIBLE);
					
					// Only tiles whose parent is a rack cell are tested, so dropping a discard or
					// the closed pile here does nothing.
					if(view.getParent() instanceof VIstakaHucresi)
					{
						VTasHucresi buTas = (VTasHucresi) view;
						bitisKontrolu(buTas, 0);
					}					
					
					break;
			}				
			
			return true;
		}
	};
	
	/**
	 * Used by ilkOkeyleBitir; it is created with the object, so it posts to the thread that built
	 * this table.
	 */
	private Handler ilkOkeyHandler = new Handler();
	
	

	//***********************************************************************************
	// Dokunma Dinleyicileri
	//***********************************************************************************
	
	private OnTouchListener dokunmaDinleyici = new OnTouchListener() 
	{
		// Makes a tile draggable. On press it starts a drag with the view itself as local state
		// and hides it, so the original disappears while its shadow moves; drop listeners read the
		// view back and show it again. The clip data is empty because only the local state is
		// used.
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			int buAction = event.getAction();
			switch (buAction)
			{
				case MotionEvent.ACTION_DOWN:
					ClipData data = ClipData.newPlainText("", "");
					DragShadowBuilder shadowBuilder = new DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					v.setVisibility(View.INVISIBLE);
					break;
					
				// A release without a drag shows the tile again and sends the click.
				case MotionEvent.ACTION_UP:
					{				
						v.setVisibility(View.VISIBLE);
						v.performClick();
					}
					break;
			}
							
			// Consuming every event keeps the gesture with this view.
			return true;
		}
	};
	
	//***********************************************************************************
	// Çekme Dinleyicileri
	//***********************************************************************************
	
	private OnTouchListener cekisDinleyici = new OnTouchListener() 
	{
		// Attached only to the closed pile image. The image stays visible during the drag, and
		// because its local state is not a VTasHucresi, rack cells treat the drop as a draw.
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			boolean sonuc = false; 
			int buAction = event.getAction();
			switch (buAction)
			{
				case MotionEvent.ACTION_DOWN:
					ClipData data = ClipData.newPlainText("", "");
					DragShadowBuilder shadowBuilder = new DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					sonuc = true;
					break;
					
				case MotionEvent.ACTION_UP:
					v.performClick();
					break;
			}
							
			// Only ACTION_DOWN is consumed, which is enough to start the drag.
			return sonuc;		
		}
	};
	
	/**
	 * Used by oyunSonucunuGoster; it is created with the object, so the end-of-game dialog is
	 * built on that thread.
	 */
	private Handler handlerOyunSonu = new Handler();
	//***********************************************************************************
	// Yardımcı isi Metodlar
	//***********************************************************************************
	
	private void kontrolleriAyarla()
	{
		// Sets up the background drop targets and the measuring hook first; the rest only looks up
		// views and sets listeners.
		this.dinlemeYapmayanPanelleriAyarla();
		this.istakaPaneliniAyarla();
		
		this.panelPerde = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelPerde);
		// An empty listener makes the curtain absorb taps, so views beneath it cannot be touched
		// while it shows.
		this.panelPerde.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) {}
		});
		this.panelPerde.setVisibility(View.GONE);
		
		this.lblBitebilirsiniz = (TextView) this.anaAktivite.findViewById(R.id.lbl_bitebilirsiniz);				
								
		this.lblBitebilirsiniz.setVisibility(View.GONE);
		
		this.tusOgretici = (ImageButton) this.anaAktivite.findViewById(R.id.tusOgretici);		
		// The button image follows the manager's current tutor flag.
		if(this.oyunYonetici.getOgreticiAcikMi())			
			this.tusOgretici.setImageResource(R.drawable.ogretici_acik);
		else
			this.tusOgretici.setImageResource(R.drawable.ogretici_kapali);
		
		this.tusOgretici.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{				
				// Toggling the tutor off unmarks the rack and hides the finish hint; toggling it on
				// recomputes the marks from the screen rack.
				if(oyunYonetici.getOgreticiAcikMi())
				{
					oyunYonetici.setOgreticiAcikMi(false);					
					tusOgretici.setImageResource(R.drawable.ogretici_kapali);
					Toast.makeText(anaAktivite, anaAktivite.getString(R.string.msg_ogretici_kapali), Toast.LENGTH_SHORT).show();					
					istakayiOgreticisizHaleGetir();
				}
				else
				{
					oyunYonetici.setOgreticiAcikMi(true);
					tusOgretici.setImageResource(R.drawable.ogretici_acik);
					Toast.makeText(anaAktivite, anaAktivite.getString(R.string.msg_ogretici_acik), Toast.LENGTH_LONG).show();					
					istakayiYeniDurumaGoreYenile(null);
				}				
			}
		});
		
		// Opens the in-game menu; its three buttons are forwarded to masaDuyurucu by button id.
		LinearLayout panelAyarlar = (LinearLayout) this.anaAktivite.findViewById(R.id.panelAyar);		
		panelAyarlar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				DiaOyunIci buDia = new DiaOyunIci(new IOyunIci() {					
					@Override
					public void SecenekSecildi(int buSecenek)
					{
						// With no masaDuyurucu every choice is ignored; ids other than the three
						// listed are ignored too.
						if(masaDuyurucu != null)
						switch(buSecenek)
						{
							case R.id.tusPuanlar:
								masaDuyurucu.onPuanTablolariniGoster(VMasa.this);
								break;
							case R.id.tusBasarilar:
								masaDuyurucu.onBasarilariGoster(VMasa.this);
								break;
							case R.id.tusGorevler:
								masaDuyurucu.onGorevleriGoster(VMasa.this);
								break;
						}						
					}
				});
				
				// Passes whether the app is connected to the game service, as read from
				// AktiviteOyunDikey.
				buDia.Goster(anaAktivite, R.style.AnimSlideUstten, oyunYonetici, AktiviteOyunDikey.oyunMerkezineBagliMi);
			}
		});
		
	}
	
	/**
	 * Only drop-restoring listeners are attached here, so tiles dropped on these panels go back
	 * where they were.
	 */
	private void dinlemeYapmayanPanelleriAyarla()
	{		
		this.panelZemin = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelZemin);
		this.panelZemin.setOnDragListener(this.oyunAlaniDinleyici);
		
		this.panelOyunAlani = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelOyunAlani);
		this.panelOyunAlani.setOnDragListener(this.oyunAlaniDinleyici);
	}
	
	private void istakaPaneliniAyarla()
	{
		//İstaka Panelini Ayarlama
		this.panelIstakaKoseSol = (LinearLayout) this.anaAktivite.findViewById(R.id.istaka_kose_sol);
		this.panelIstakaKoseSag = (LinearLayout) this.anaAktivite.findViewById(R.id.istaka_kose_sag);
		
		this.panelIstaka = (LinearLayout) this.anaAktivite.findViewById(R.id.panelIstaka);
		// The rack panel itself only restores visibility; drops inside the rack are handled by
		// each cell.
		this.panelIstaka.setOnDragListener(this.oyunAlaniDinleyici);
		
		// Fires on every layout pass. It builds the table only once the panel is shown and only
		// the first time, so the measured width is real.
		this.panelIstaka.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() 
		{
			@Override
			public void onGlobalLayout() 
			{
				if(panelIstaka.isShown())
					if(!ekraninBoyutlariBelirlendiMi) ekraniCiz();					
			}
		});
	}
	
	private void ekraniCiz()
	{
		// Integer arithmetic: a 480 px rack with 10 cells per row gives 48 px tiles, 72 px tall,
		// in 79 px rows.
		this.istakaGenisligi = this.panelIstaka.getMeasuredWidth();
		this.tasGenisligi = this.istakaGenisligi / this.herSatirdaHucreSayisi;				
		this.tasYuksekligi = (int)(this.tasGenisligi * tasOrani);		
		
		this.istakaYuksekligi = this.tasYuksekligi + 7;

		// Set before views are added, because adding them triggers new layout passes that would
		// otherwise start this again.
		this.ekraninBoyutlariBelirlendiMi = true;
		
		istakaYonetici = new VIstakaYonetici(this.anaAktivite, this.tasGenisligi, this.tasYuksekligi);
		// Tiles that istakaYonetici creates in the rack use the same drag start as discards at
		// index 3.
		istakaYonetici.setDokunmaDinleyici(this.dokunmaDinleyici);
		
		this.panelIstakaKoseSol.removeAllViews();
		this.panelIstakaKoseSag.removeAllViews();
		
		// One LayoutParams object is shared by every row, since all rows have the same size.
		LinearLayout.LayoutParams buParams = new LinearLayout.LayoutParams(this.istakaGenisligi, this.istakaYuksekligi);
		// Each row gets its cells and a matching corner piece on both sides, so the corners stack
		// one per row.
		for(int i = 0; i < this.istakaSayisi; i++)
		{
			LinearLayout buPanel = new LinearLayout(this.anaAktivite);
			this.panelIstaka.addView(buPanel);
			
			buPanel.setLayoutParams(buParams);
			buPanel.setPadding(0, 5, 0, 2);
			buPanel.setBackgroundResource(this.istakaGorseli);
			this.buPaneleHucreleriYerlestir(buPanel, i);			
			
			this.koseEkle(this.panelIstakaKoseSol);
			this.koseEkle(this.panelIstakaKoseSag);
			
		}
		
		this.oyunAlaniniCiz();
		
		// The host is told the table is drawn only after every row and the play area exist.
		if(this.masaDuyurucu != null)
			this.masaDuyurucu.onMasaCizildi(this);
	}
	
	private void koseEkle(LinearLayout buPanele)
	{
		// Uses the side panel's measured width, which must be positive because Bitmap.createBitmap
		// rejects a zero width.
		int koseGenisligi = buPanele.getMeasuredWidth();
		
		Bitmap koseResmi = Bitmap.createBitmap(koseGenisligi, this.istakaYuksekligi, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas();
		c.setBitmap(koseResmi);

		// The nine-patch is stretched to the corner size and drawn into a bitmap, which is then
		// shown in an ImageView.
		NinePatchDrawable arkaResim = (NinePatchDrawable) this.anaAktivite.getResources().getDrawable(R.drawable.istaka_kose);
		arkaResim.setBounds(0, 0, koseGenisligi, this.istakaYuksekligi);		
	    
		arkaResim.draw(c);	
		
		ImageView buKose = new ImageView(this.anaAktivite);		
		buKose.setImageBitmap(koseResmi);
		buPanele.addView(buKose);
	}
	
	
	/**
	 * Sizes and wires the central panels; it must run after tile sizes are known.
	 */
	private void oyunAlaniniCiz()
	{		
		this.ortaTaslariAyarla();
	}
	
	/**
	 * The row is registered with istakaYonetici before its cells are created. Each cell stores its
	 * row and column: the fourth cell of the second row gets row 1, column 3.
	 */
	private void buPaneleHucreleriYerlestir(LinearLayout buPanel, int istakaninIndexi)
	{
		istakaYonetici.IstakaSatiriEkle(buPanel);
		for(int i = 0; i < this.herSatirdaHucreSayisi; i++)
		{
			VIstakaHucresi buHucre = new VIstakaHucresi(this.anaAktivite);
			buHucre.setHangiIstakada(istakaninIndexi);
			buHucre.setIstakaIndexi(i);
			LinearLayout.LayoutParams buParam = new LinearLayout.LayoutParams(this.tasGenisligi, this.tasYuksekligi);
			
			buHucre.setLayoutParams(buParam);
			// Every cell gets the same drop listener; the cell itself arrives as the listener's
			// view.
			buHucre.setOnDragListener(this.istakaHucresiDinleyici);
			
			buPanel.addView(buHucre);
		}
	}
	
	/**
	 * Uses indexOf, so matching follows TTas.equals; it keeps a tile moved within the rack from
	 * being added to the model twice.
	 */
	private boolean tasIstakadaVarMiydi(TIstaka buIstakada, TTas buTas)
	{
		boolean sonuc = false;
		if(buIstakada.getTaslar().indexOf(buTas) > -1)
			sonuc = true;
		
		return sonuc;
	}		
	
	/**
	 * Looks up the central panels and sizes each discard panel, the indicator and the draw area to
	 * one tile. The LayoutParams are changed in place rather than replaced.
	 */
	private void ortaTaslariAyarla()
	{
		// Üst Alanı Ayarla
		this.panelUstAlan = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelUstAlan);
		// Hidden and then shown again by ustAlaniGoster, so it ends up visible.
		panelUstAlan.setVisibility(View.GONE);
		
		this.ustAlaniGoster();		
		
		// İnsani Atış Alanını Ayarla
		this.panelAtisInsan = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelAtisInsan);
		// Only the player's own discard area accepts drops; the four pile panels are display-only.
		this.panelAtisInsan.setOnDragListener(this.atisAlaniDinleyici);
		
		
		this.panelAtis1 = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelAtis1);
		RelativeLayout.LayoutParams atis1Params = (LayoutParams) this.panelAtis1.getLayoutParams();
		atis1Params.height = this.tasYuksekligi;
		atis1Params.width = this.tasGenisligi;
		
		this.panelAtis2 = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelAtis2);
		RelativeLayout.LayoutParams atis2Params = (LayoutParams) this.panelAtis2.getLayoutParams();
		atis2Params.height = this.tasYuksekligi;
		atis2Params.width = this.tasGenisligi;
		
		this.panelAtis3 = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelAtis3);
		RelativeLayout.LayoutParams atis3Params = (LayoutParams) this.panelAtis3.getLayoutParams();
		atis3Params.height = this.tasYuksekligi;
		atis3Params.width = this.tasGenisligi;
		
		this.panelAtis4 = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelAtis4);
		RelativeLayout.LayoutParams atis4Params = (LayoutParams) this.panelAtis4.getLayoutParams();
		atis4Params.height = this.tasYuksekligi;
		atis4Params.width = this.tasGenisligi;
		
		
		// The order here fixes the pile indexes used by BenimAtisPanelim, AtilanHucre and the
		// animations.
		atisPanelleri = new ArrayList<RelativeLayout>();
		this.atisPanelleri.add(this.panelAtis1);
		this.atisPanelleri.add(this.panelAtis2);
		this.atisPanelleri.add(this.panelAtis3);
		this.atisPanelleri.add(this.panelAtis4);		
		
		// Gösterge Panelini Ayarla
		this.panelGosterge = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelGosterge);
		// These panels sit in a LinearLayout, so the cast differs from the discard panels.
		LinearLayout.LayoutParams gostergeParams = (LinearLayout.LayoutParams) this.panelGosterge.getLayoutParams();
		gostergeParams.height = this.tasYuksekligi;
		gostergeParams.width = this.tasGenisligi;
		
		// Çekime Hazır Taşların Alanını Ayarla
		this.panelCekisAlani = (RelativeLayout) this.anaAktivite.findViewById(R.id.panelDagitilacaklar);
		LinearLayout.LayoutParams cekisParams = (LinearLayout.LayoutParams) this.panelCekisAlani.getLayoutParams();
		cekisParams.height = this.tasYuksekligi;
		cekisParams.width = this.tasGenisligi;
		
		this.panelGostergeVeCekis = (LinearLayout) this.anaAktivite.findViewById(R.id.panelGostergeVeDagitilar);		
		
		// Çekilecek Taşı Ayarla
		this.kapaliTas = (ImageView) this.anaAktivite.findViewById(R.id.tasCekilecek);		
		// Dragging from the closed tile is the only way to draw.
		this.kapaliTas.setOnTouchListener(this.cekisDinleyici);
		
		this.lblKalanTas = (TextView) this.anaAktivite.findViewById(R.id.lblKalanTas);
	}
	
	
	private void ustAlaniGoster()
	{		
		this.panelUstAlan.setVisibility(View.VISIBLE);				
	}
	
	/**
	 * Clears the tutor marks from the rack and hides the finish hint.
	 */
	private void istakayiOgreticisizHaleGetir()
	{
		this.istakaYonetici.GereksizTaslariNormaleCevir();
		this.lblBitebilirsiniz.setVisibility(View.GONE);
	}
	/**
	 * Rebuilds seat 0's rack from the screen, evaluates it with the new tile (null when nothing
	 * was added), and marks the tiles it finds unneeded.
	 */
	private void istakayiYeniDurumaGoreYenile(TTas yeniTas)
	{					
		// Hidden first, so a hint from an earlier state never stays up.
		this.lblBitebilirsiniz.setVisibility(View.GONE);
		TIstaka hesaplananIstaka = this.istakaYonetici.EkranaGoreIstaka(null, 0, true);				
		hesaplananIstaka.Degerlendir_Ogretici(yeniTas);
		this.istakaYonetici.GereksizTaslariIsaretle(hesaplananIstaka);
		
		// Any opening type other than Yok means the current rack can finish.
		if(hesaplananIstaka.BitebilirMi() != TIstaka.EAcmaTuru.Yok)
			this.lblBitebilirsiniz.setVisibility(View.VISIBLE);		
	}
	
	
	/**
	 * Drags from the closed pile carry an ImageView, which needs no restoring, so only tile cells
	 * are handled.
	 */
	private void istakaHucresiniGorunurYap(View v, DragEvent event)
	{				
		VTasHucresi buGelen = null;
		if(event.getLocalState() instanceof VTasHucresi)				
			buGelen = (VTasHucresi) event.getLocalState();
		
		if(buGelen != null) buGelen.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Decides what a drop on a rack cell means. A tile cell with a row index of 0 or more is a
	 * move within the rack and is always accepted. A row index below 0 means a take from the
	 * discards, refused when the rack already has the extra tile or when it is not seat 0's turn.
	 * Any other local state is a draw, refused in the same two cases.
	 */
	private TTas istakaHucresiHareketleri(View v, DragEvent event)
	{
		TTas tas = null;
		// Having the extra tile means the player must discard before taking or drawing again.
		boolean tasFazlaMi = this.oyunYonetici.AnaIstaka().getTaslar().size() >= TOkey.IstakadakiFazlaTasSayisi;
		
		VTasHucresi buGelen = null;
		if(event.getLocalState() instanceof VTasHucresi)				
			buGelen = (VTasHucresi) event.getLocalState();
		
		if(buGelen != null)
		{
			if(tasFazlaMi && buGelen.getHangiIstakada() < 0)
			{
				Toast.makeText(this.anaAktivite, this.oyunYonetici.AnaIstaka().getTaslar().size()+ " " + this.anaAktivite.getString(R.string.lbl_taslar_bukadar) + " " + this.anaAktivite.getString(R.string.lbl_taslar_alamazsiniz), Toast.LENGTH_SHORT).show();
			}
			else
				if(this.oyunYonetici.getSiradakiOyuncuIndexi() != 0 && buGelen.getHangiIstakada() < 0)
				{
					Toast.makeText(this.anaAktivite, this.anaAktivite.getString(R.string.lbl_sira_sizde_degil) + " " + this.anaAktivite.getString(R.string.lbl_taslar_alamazsiniz), Toast.LENGTH_SHORT).show();
				}
				else
					tas = tasHucresindenGelenTasiKabulEt(v, event);
		}
		else
			if(tasFazlaMi)
				Toast.makeText(this.anaAktivite, this.oyunYonetici.AnaIstaka().getTaslar().size()+ " " + this.anaAktivite.getString(R.string.lbl_taslar_bukadar) + " " + this.anaAktivite.getString(R.string.lbl_taslar_cekemezsiniz), Toast.LENGTH_SHORT).show();
			else
				if(this.oyunYonetici.getSiradakiOyuncuIndexi() == 0)				
					tas = cekilenTasiKabulEt(v, event);
				else
					Toast.makeText(this.anaAktivite, this.anaAktivite.getString(R.string.lbl_sira_sizde_degil) + " " + this.anaAktivite.getString(R.string.lbl_taslar_cekemezsiniz), Toast.LENGTH_SHORT).show();
		
		return tas;
	}
	
	/**
	 * The cell is cast from the listener's view, which is safe only because this listener is
	 * attached to rack cells alone.
	 */
	private TTas tasHucresindenGelenTasiKabulEt(View v, DragEvent event)
	{
		TTas sonuc = null;
		VIstakaHucresi buHucre = (VIstakaHucresi) v;
		LinearLayout buIstakaSatiri = (LinearLayout) buHucre.getParent();
		
		VTasHucresi buTas = (VTasHucresi) event.getLocalState();
		boolean yerlestiMi = this.istakaYonetici.IstakaninBuHucresineBuTasiEkle(buIstakaSatiri, buHucre, buTas);
		
		// If the cell refuses the tile it is shown again where it was. Otherwise only a tile not
		// yet in the stored rack is added to the model, so rearranging never duplicates a tile. A
		// tile taken from the previous seat's discards is marked taken there, as a machine's is.
		if(!yerlestiMi) 
			buTas.setVisibility(View.VISIBLE);
		else
		if(!this.tasIstakadaVarMiydi(this.oyunYonetici.AnaIstaka(), buTas.getTas()))
			if(this.oyunYonetici.AnaIstaka().TasEkle(buTas.getTas(), this.otomatikDegerlendir))
			{
				sonuc = buTas.getTas();
				// Compares by reference against the top of the previous seat's discard pile, so
				// only that exact tile is marked taken.
				TTasAtilmis buAtilmis = this.oyunYonetici.AtilanHucre(this.oyunYonetici.BendenOncekiOyuncununAtisPaneli(0)).getEnUsttekiTas();
				if(buAtilmis != null && buAtilmis.getTas() == sonuc) buAtilmis.setAlindiMi(true);
			}
		
		return sonuc;
	}
	
	/**
	 * Draws one tile from the dealer, creates a cell for it and tries to place it in the target
	 * cell. If the cell refuses it, the tile goes back to the dealer. If it is placed, it becomes
	 * draggable, joins the model rack, and the count updates.
	 */
	private TTas cekilenTasiKabulEt(View v, DragEvent event)
	{
		TTas sonuc = null;
		VIstakaHucresi buHucre = (VIstakaHucresi) v;
		LinearLayout buIstakaSatiri = (LinearLayout) buHucre.getParent();
		
		ArrayList<TTas> cekilenler = this.oyunYonetici.getDagitici().BuKadarTasVer(1);			
		
		// An empty draw means the pile is exhausted, so the round ends with no winner instead of
		// placing a tile.
		if(cekilenler.size() > 0)
		{
			sonuc = cekilenler.get(0);
			VTasUretici buUret = new VTasUretici(this.anaAktivite);
			VTasHucresi cekilenHucre = buUret.TastanUret(sonuc, this.tasGenisligi, this.tasYuksekligi, VTasUretici.EGostermeSecenegi.Normal);
			
			boolean yerlestiMi = this.istakaYonetici.IstakaninBuHucresineBuTasiEkle(buIstakaSatiri, buHucre, cekilenHucre);								
			
			if(!yerlestiMi)
				this.oyunYonetici.getDagitici().TasiYerineKoy(cekilenHucre.getTas());
			else
			{
				cekilenHucre.setOnTouchListener(this.dokunmaDinleyici);
				this.oyunYonetici.AnaIstaka().TasEkle(cekilenHucre.getTas(), this.otomatikDegerlendir);
				kalanTasiGoster();
			}
		}					
		else		
			this.oyunYonetici.SeansBitti(null, null, EAcmaTuru.Yok, EBonusTuru.Yok);
		
		return sonuc;
	}
	
	/**
	 * Removes the tile view from its container and clears the cell's slot before telling the
	 * model, so the screen rack no longer includes it.
	 */
	private void atisIslemi(final VTasHucresi buTas, boolean cifteOkeyIcinAt)
	{		
		ViewGroup tasinContaineri = (ViewGroup) buTas.getParent(); 
		tasinContaineri.removeView(buTas);
		
		if(tasinContaineri instanceof VIstakaHucresi)
			((VIstakaHucresi)tasinContaineri).setTasHucresi(null);
		
		
		// True marks a discard made while going for double okey.
		this.oyunYonetici.AnaIstaka().TasAt(buTas.getTas(), cifteOkeyIcinAt);
		
		if(this.oyunYonetici.getOgreticiAcikMi()) 
			this.istakayiYeniDurumaGoreYenile(null);
	}
	
	/**
	 * Checks whether seat 0 can finish by discarding this tile. The rack is rebuilt from the
	 * screen for that seat and given the double-okey flag of the stored rack, then tested with
	 * BitebilirMi.
	 */
	private void bitisKontrolu(final VTasHucresi buTas, int buOyuncu)
	{
		String olumsuzMesaj = this.anaAktivite.getString(R.string.msg_oyun_bitemezsiniz);
		final TTas hucreninTasi = buTas.getTas();
		final TIstaka hesaplananIstaka = this.istakaYonetici.EkranaGoreIstaka(hucreninTasi, buOyuncu, false);
		TIstaka orjinalIstaka = this.oyunYonetici.getOyuncu(buOyuncu).getIstaka();
		hesaplananIstaka.setIkinciOkeyeDonuyor(orjinalIstaka.getIkinciOkeyeDonuyor());
		EAcmaTuru acmaDurumu = hesaplananIstaka.BitebilirMi();
		EBonusTuru bonusDurumu = EBonusTuru.Yok;
		
		// Once going for double okey, only an okey tile can finish, and it earns the CiftOkey
		// bonus; any other tile cancels the finish with the double-okey rule message.
		if(hesaplananIstaka.getIkinciOkeyeDonuyor())
		{
			if(buTas.getTas().getOkeyMi())
				bonusDurumu = EBonusTuru.CiftOkey;
			else
			{
				acmaDurumu = EAcmaTuru.Yok;
				olumsuzMesaj = this.anaAktivite.getString(R.string.msg_ciftokey_kural);
			}				
		}
		
		if(acmaDurumu != EAcmaTuru.Yok)
		{
			// Finishing with an okey earns the Okey bonus unless CiftOkey was already set. If the
			// rack still holds another okey, the player is asked whether to go for double;
			// otherwise the round ends at once.
			if(hucreninTasi.getOkeyMi())
			{
				//Kullanıcı Çifte Gitmek İster mi?
				if(bonusDurumu != EBonusTuru.CiftOkey) bonusDurumu = EBonusTuru.Okey;
				
				if(this.istakadaIkinciOkeyVarMi(hesaplananIstaka))
					this.ikinciOkeyIslemleri(buTas, hesaplananIstaka, acmaDurumu, bonusDurumu);
				else				
					this.oyunYonetici.SeansBitti(hesaplananIstaka, hucreninTasi, acmaDurumu, bonusDurumu);
			}
			else
				this.oyunYonetici.SeansBitti(hesaplananIstaka, hucreninTasi, acmaDurumu, bonusDurumu);							
		}
		else
			Toast.makeText(anaAktivite, olumsuzMesaj, Toast.LENGTH_LONG).show();
				
	}
	
	/**
	 * Button 1 sets the stored rack's double-okey flag and discards the okey in double mode, so
	 * the round goes on. Any other choice finishes now with the bonus already worked out.
	 */
	private void ikinciOkeyIslemleri(final VTasHucresi buTas, final TIstaka hesaplananIstaka, final EAcmaTuru acmaDurumu, final EBonusTuru bonusDurumu)
	{									
		JDialog diaCift = JDialog.DialogOlustur(android.R.style.Theme_Holo_Dialog_NoActionBar, this.anaAktivite.getString(R.string.msg_ciftokey), 2, R.string.lbl_ciftokeyedon, R.string.lbl_ciftokeydenvazgec);
		diaCift.setDinleyici(new IGenelDialogDuyurulari() {			
			@Override
			public void DialogOlusturuluyor(AlertDialog.Builder buYapici) {}			
			@Override
			public void DialogKapatiliyor(int secilenButton)
			{
				if(secilenButton == 1)
				{
					TOyuncu buDonen = VMasa.this.oyunYonetici.getOyuncu(hesaplananIstaka.getOyuncuIndexi());
					buDonen.getIstaka().setIkinciOkeyeDonuyor(true); 			
					atisIslemi(buTas, true);
				}
				else
					VMasa.this.ilkOkeyleBitir(hesaplananIstaka, acmaDurumu, bonusDurumu, buTas.getTas());
			}
		});
		
		ImageView buSimge = new ImageView(this.anaAktivite);
		buSimge.setImageResource(R.drawable.cifte);
		diaCift.Goster(this.anaAktivite, "ciftokey", R.style.AnimSlideAlttan, buSimge.getDrawable());
	}
	
	/**
	 * The round ends 100 ms later on ilkOkeyHandler's thread; the new thread only schedules it.
	 */
	private void ilkOkeyleBitir(final TIstaka hesaplananIstaka, final EAcmaTuru acmaDurumu, final EBonusTuru bonusDurumu, final TTas buTas)
	{					
		Thread buKanal = new Thread(new Runnable() 
		{			
			@Override
			public void run() 
			{
				ilkOkeyHandler.postDelayed(new Runnable() 
				{
					@Override
					public void run() 
					{
						oyunYonetici.SeansBitti(hesaplananIstaka, buTas, acmaDurumu, bonusDurumu);
					}
				}, 100);
			}
		});
		buKanal.start();										
	}
	
	private boolean istakadaIkinciOkeyVarMi(TIstaka buIstaka)
	{
		boolean sonuc = false;
		// Any positive okey count counts as a second okey.
		if(buIstaka.KacOkeyimVar() > 0)
			sonuc = true;
		
		return sonuc;
	}
	
	//***********************************************************************************
	// Oyun Motorundan Gelen Çağrılar
	//***********************************************************************************
	public void OyunuTerkEt()
	{
		this.oyunYonetici.oyunuTerkEt();
	}
	
	public void Basla(TOyunSecenekleri secenekler, TSeansAksiyonlari buAksiyonlar)
	{		
		// Cleared so that a game started here no longer reads as finished.
		this.oyunTamamlandi = false;
		// The points deducted per the options become the panels' end points before the new game is
		// dealt.
		this.oyuncuKontrolleri.BitisPuanlariniGuncelle(secenekler.DusulecekPuan, 0);
		this.oyuncuKontrolleri.SecenekPaneliniGuncelle();
		oyunYonetici.YeniOyunBaslat(secenekler, 0, buAksiyonlar);
	}
	
	/**
	 * Restoring a saved game means swapping in the loaded manager. Both listeners are bound before
	 * its KayittanBaslat, so onKayittanYuklendi reaches this table. The result is the manager's
	 * own.
	 */
	public boolean KayittanBaslat(TOyunYonetici buYonetici)
	{
		this.oyunYonetici = buYonetici;		
		
		// Brings the tutor button in line with the flag that was saved.
		if(oyunYonetici.getOgreticiAcikMi())
			this.tusOgretici.setImageResource(R.drawable.ogretici_acik);					
		else			
			this.tusOgretici.setImageResource(R.drawable.ogretici_kapali);
		
		this.oyunYonetici.setOyunYoneticiOlaylari(this.oyunYoneticiOlaylari);
		this.oyunYonetici.setOyunHizmetiOlaylari(this.oyunHizmetiOlaylari);		
		boolean sonuc = this.oyunYonetici.KayittanBaslat();		
				
		return sonuc;
	}
	
	
	public TOyunYonetici getOyunYonetici()
	{
		return this.oyunYonetici;
	}
	
	//***********************************************************************************
	// Yardımcı isi Metodlar
	//***********************************************************************************
	
	private void kalanTasiGoster()
	{
		// Shows the number of tiles left in the dealer's pile.
		lblKalanTas.setText(""+oyunYonetici.getDagitici().KacTasKaldi());
	}
	
	
	/**
	 * Used after a deal or a load: shows the indicator as the panel background, enables finishing
	 * by drop, shows the count and rebuilds the discard piles.
	 */
	private void gostergeVeKalanTasiHazirla(TDagitici buDagitici)
	{
		VTasUretici buUret = new VTasUretici(this.anaAktivite);
		VTasHucresi buGosterge = buUret.TastanUret(buDagitici.getGosterge(), this.tasGenisligi, this.tasYuksekligi, VTasUretici.EGostermeSecenegi.Normal);
		this.panelGosterge.setBackgroundDrawable(buGosterge.getDrawable());
		this.panelGostergeVeCekis.setOnDragListener(this.gostergeAlaniDinleyici);
		
		lblKalanTas.setText(""+oyunYonetici.getDagitici().KacTasKaldi());
		atilanTaslariGoster();		
	}
	
	private void atilanTaslariGoster()
	{		
		// Rebuilds the discard piles from saved state, leaving out tiles a player has taken. They
		// are shown at once because no animation runs.
		for (int i = 0; i < this.atisPanelleri.size(); i++) 
		{
			// Each pile is read from the manager's AtilanHucre with the same index as its panel.
			ArrayList<TTasAtilmis> buTaslar = this.oyunYonetici.AtilanHucre(i).Taslar();			
			for (TTasAtilmis buAtilmis : buTaslar) 
				if (!buAtilmis.getAlindiMi())
					this.atilanTasiUygunHucreyeYerlestir(this.oyunYonetici, buAtilmis.getOyuncu(), buAtilmis.getTas()).setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Shows the round result. The title reads as the winner's name, a dash, then the points, and
	 * the dialog slides in from the winner's side of the table.
	 */
	private void seansSonucunuGoster(TIstaka kazanan, TTas buAtilan, int buPuan)
	{		
		TOyuncu buOyuncu = this.oyunYonetici.getOyuncu(kazanan.getOyuncuIndexi());
		String baslikStr = buOyuncu.getAd() + " - " + buPuan + " " + this.anaAktivite.getString(R.string.lbl_puan);				
		
		DiaSeansSonu buDia = new DiaSeansSonu(baslikStr, kazanan, new DiaSeansSonu.ISeansSonu() {
			@Override
			public void DevamEt() 
			{
				oyunaDevamEt();
			}
		});
		
		int buAnimasyon = -1;
		// Seats 0 to 3 map to bottom, right, top and left; any other index leaves -1 as the
		// animation.
		switch(kazanan.getOyuncuIndexi())
		{
			case 0:
				buAnimasyon = R.style.AnimSlideAlttan;
				break;
			case 1:
				buAnimasyon = R.style.AnimSlideSagdan;
				break;
			case 2:
				buAnimasyon = R.style.AnimSlideUstten;
				break;
			case 3:
				buAnimasyon = R.style.AnimSlideSoldan;
				break;
		}
		buDia.Goster(anaAktivite, buAnimasyon, buAtilan);
	}
	
	/**
	 * Hides the hint and empties the discard panels before the manager moves on, so the next round
	 * starts with a clear table.
	 */
	private void oyunaDevamEt()
	{
		lblBitebilirsiniz.setVisibility(View.GONE);
		hucrelerdekiTaslariSil();
		oyunYonetici.SeansSonrasiIslemleri();
	}
	
	/**
	 * The end-of-game dialog is built on handlerOyunSonu's thread after 100 ms; the new thread
	 * only schedules it.
	 */
	private void oyunSonucunuGoster(final int buAnimasyon, final int oyunuKazanan)
	{				
		Thread buKanal = new Thread(new Runnable() {
			
			@Override
			public void run() 
			{
				handlerOyunSonu.postDelayed(new Runnable()
				{
					@Override
					public void run() 
					{
						DiaOyunSonu buDia = new DiaOyunSonu(new DiaOyunSonu.IOyunSonu() {
							
							@Override
							public void YeniOyun() {
								// With a host listener the new game goes through an ad break,
								// where false means the player stays; without one it starts at
								// once with the app's saved options and no actions.
								if(masaDuyurucu != null)
									masaDuyurucu.onReklamArasi(VMasa.this, false);
								else
									Basla(Uygulama.OyunSecenekleri, null);
							}							
							@Override
							public void TerkEt() 
							{
								// Leaving the game does nothing without a host listener.
								if(masaDuyurucu != null) masaDuyurucu.onReklamArasi(VMasa.this, true);							
							}

							@Override
							public void SecenekSecildi(int buSecenek) 
							{
								if(masaDuyurucu != null)
								switch(buSecenek)
								{
									case R.id.tusPuanlar:
										masaDuyurucu.onPuanTablolariniGoster(VMasa.this);
										break;
									case R.id.tusBasarilar:
										masaDuyurucu.onBasarilariGoster(VMasa.this);
										break;
									case R.id.tusGorevler:
										masaDuyurucu.onGorevleriGoster(VMasa.this);
										break;
								}	
							}
						});
						
						buDia.Goster(anaAktivite, buAnimasyon, oyunuKazanan, oyunYonetici, AktiviteOyunDikey.oyunMerkezineBagliMi);
					}
				}, 100);
				
			}
		});
		
		buKanal.start();								
	}
	
	/**
	 * Implemented by the host to open score, achievement and task screens, to handle ad breaks
	 * (the flag is true when the player is leaving) and to learn when the table is drawn.
	 */
	public interface IMasaOlaylari
	{
		void onBasarilariGoster(VMasa masa);
		void onGorevleriGoster(VMasa masa);
		void onPuanTablolariniGoster(VMasa masa);
		void onOyunMerkezineBaglan(VMasa masa);
		void onReklamArasi(VMasa masa, boolean terkMi);
		void onMasaCizildi(VMasa masa);
	}
	/**
	 * Implemented here as a relay and by the host; each event carries the session actions, a name
	 * and a value.
	 */
	public interface IOyunHizmetiArayuzu
	{
		void GorevTamamlandi(TSeansAksiyonlari sender, String buGorev, int buDeger);
		void BasariEldeEdildi(TSeansAksiyonlari sender, String buBasari, int buDeger);
		void PuanTablosuGuncellendi(TSeansAksiyonlari sender, String buTablo, int buDeger); 		
	}
}
