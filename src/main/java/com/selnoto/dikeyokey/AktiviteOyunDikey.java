/*
 * Hosts the vertical okey game screen: it builds the table view (VMasa), ties its events to the
 * Games services and to ads, and keeps an unfinished game across activity restarts. onCreate reads
 * any saved game manager and either starts a table that resumes from it or first shows the options
 * dialog. Table callbacks send events, achievements and scores to the Games API only while the
 * static sign-in flag is set, and an ad break ends either in closing the screen or in a rematch
 * through the options dialog. The game is written on pause or destroy unless a flag says it was
 * already handled, and the save file is deleted on resume once a table exists. After sign-in,
 * quests are loaded and offered for acceptance, and completed quests are claimed so their reward
 * points can be added to the session actions.
 */
package com.selnoto.dikeyokey;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnoto.dikeyokey.animasyonlar.AnimasyonTaslar;
import com.selnoto.dikeyokey.basegameutils.BaseGameActivity;
import com.selnoto.dikeyokey.basegameutils.GameHelper;
import com.selnoto.dikeyokey.basegameutils.TQuest;
import com.selnoto.dikeyokey.ekranlar.DiaGorevleriKabulEt;
import com.selnoto.dikeyokey.ekranlar.DiaSecenekler;
import com.selnoto.dikeyokey.ekranlar.JDialog;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.siniflar.TTasGrubu;
import com.selnoto.dikeyokey.siniflar.viewler.VMasa;
import com.selnoto.dikeyokey.verierisimi.GenelFonksiyonlar;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;
import com.selnoto.dikeyokey.verierisimi.TSeansAksiyonlari;
import com.selnoto.dikeyokey.verierisimi.VtDikeyOkey;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements QuestUpdateListener so that, once onSignInSucceeded registers this activity, the
 * Games API reports completed quests through onQuestCompleted.
 */
public class AktiviteOyunDikey extends BaseGameActivity implements QuestUpdateListener {    
    /**
     * Static and public, so every instance and outside code share one sign-in state. All Games
     * calls here check it first. onStop clears it as the client disconnects, and the next sign-in
     * sets it again.
     */
    public static boolean oyunMerkezineBagliMi=false;
    /**
     * A new callback is built on each quest check in yeniGorevVarMiKontrolEt, and
     * loadAndListQuests hands it to the pending load.
     */
    private QuestCallback gorevDonusu;    
    /**
     * Filled by QuestCallback and cleared before each load, then passed to the acceptance dialog,
     * so it holds only the quests from the latest load.
     */
    private ArrayList<TQuest> yeniGorevler=new ArrayList<TQuest>();
    private RelativeLayout panelZemin,panelMesaj;
    private LinearLayout panelGameServices;        
    private VMasa anaMasa;    
    private TextView mesajTxt;
    private ImageView mesajImg;
    private Button mesajButton;      
    /**
     * Built in gorevAcilisKodlari on each successful sign-in; every milestone claim passes it as
     * the result callback.
     */
    private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback;     
    private AdView mAdView;    
    private InterstitialAd mInterstitialAd;
    /**
     * Set by gecisReklaminiGoster and read when the interstitial closes to choose between closing
     * the screen and a rematch; it is reset to false before any close.
     */
    private boolean reklamSonrasiKapat=false;    
    /**
     * The game manager read from the save file; while it is non-null, the next table drawn resumes
     * from it instead of starting fresh.
     */
    private TOyunYonetici kayitliYonetici=null;
    /**
     * Keeps onPause and onDestroy from writing the same game twice; leaving without saving also
     * sets it, so nothing is written at all.
     */
    private boolean oyunZatenKayitEdildi=false;
    /**
     * Both handlers are created on the activity thread, so the runnables that worker threads post
     * to them run on the main thread, where the ads and dialogs are touched.
     */
    private Handler handlerRovans = new Handler();   
    private Handler handlerGecis = new Handler();    
    
    private void reklamiHazirla(){    	
    	// The banner goes into the reklamAlani layout, and the emulator is registered as a test
    	// device for its requests.
    	LinearLayout buLayout = (LinearLayout) findViewById(R.id.reklamAlani);   
        // Create an ad.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/BANNER_AD_UNIT_ID");
        // Create an ad request; the emulator is registered as a test device.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        // Add the AdView
        buLayout.addView(mAdView);
        // Start loading the ad in the background.
        mAdView.loadAd(adRequestBuilder.build());      
    }
    
    private void rovansaBasla() {
        secenekleriGoster();
	}

	/**
	 * When the interstitial is loaded it is shown, and its onAdClosed listener decides what comes
	 * next; when it is not loaded yet the screen closes or a rematch starts at once; with no ad
	 * object, only the close case does anything.
	 */
	private void gecisReklaminiGoster(boolean buSonraKapat){
        reklamSonrasiKapat=buSonraKapat;
    	if (mInterstitialAd!=null){    		
    	    //Show Fullscreen ad 
    	    if (mInterstitialAd.isLoaded()) {
    	        mInterstitialAd.show();
    	    }
    	    else{
    	    	if (reklamSonrasiKapat){
    	    		reklamSonrasiKapat=false;
    	    		ekraniKapat();
    	    	}
    	    	else{
    	    		rovansaBasla();
    	    	}
    	    }
    	}
    	else{
	    	if (reklamSonrasiKapat){	
	    		reklamSonrasiKapat=false;
	    		ekraniKapat();
	    	}
    	}
    }
    
    private void gecisReklaminiHazirla(){    			
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID");              
        // The first request is issued before the listener is attached, but yeniGecisReklamiIste
        // delays the load by 3000 ms, so the listener is in place by the time an ad can show.
        yeniGecisReklamiIste();
        mInterstitialAd.setAdListener(new AdListener(){
	        @Override
	        public void onAdClosed() {	  		            	  
        //	 Load the next interstitial.
		        yeniGecisReklamiIste();
		    	if (reklamSonrasiKapat){	
		    		reklamSonrasiKapat=false;
		    		ekraniKapat();
		    	}
		    	else{
		    		rovansaBasla();
		    	}
	        }
        });                
    }
    
    private void yeniGecisReklamiIste() {
        // The worker thread only posts to handlerGecis, so loadAd runs on the main thread 3000 ms
        // after the call.
        Thread buKanal = new Thread(new Runnable() {			
			@Override
			public void run() {				
		        //Must specify callinterval in miliseconds 	
				handlerGecis.postDelayed(new Runnable() {
					public void run() {
						AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
						mInterstitialAd.loadAd(adRequest);
					}
				}, 3000);								
			}
		 }); 
         buKanal.start(); 		
	}
	
    @Override
    public void onResume() {                
        super.onResume();        
        // On the first resume after onCreate the manager has already been read, so only the
        // save-file check applies.
        oyunKaydiniKontrolEt();
        if (mAdView!=null){
        	mAdView.resume();
        }
    }    
    
    /**
     * Once a table exists, its state lives in memory, so the save file is deleted and the flag
     * cleared, which lets the next onPause write a fresh save.
     */
    private void oyunKaydiniKontrolEt() {
		if (kayitliYonetici==null){
        	kayitliYonetici=kayitliYoneticiyiOku();
        	oyunZatenKayitEdildi=false;
        }
        if (anaMasa!=null){
        	kayitliOyunuSil();
        }
	}

	@Override
    public void onPause() {
        if (mAdView != null) {
             mAdView.pause();
        }
        // A pause writes the game so it can be resumed if the process is killed, unless leaving
        // without saving or an earlier save already set the flag.
        if (!oyunZatenKayitEdildi){
        	oyunuKaydet();
        }
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        // The client disconnects on stop, so the shared flag is cleared and no Games call is made
        // until the next sign-in sets it again.
        oyunMerkezineBagliMi=false;
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (!oyunZatenKayitEdildi){
        	oyunuKaydet();
        }
        super.onDestroy();
    }        
    
    private void ekraniKapat() {
    	// finish comes first, and the slide animation then replaces the default exit transition.
    	finish();		                
        overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
	}

	@Override
    public void onBackPressed() {   	
        // With no table yet, the back key does nothing; an unfinished game asks before leaving.
        if (anaMasa !=null){            
            	if (anaMasa.getOyunTamamlandi()){
                	// For a finished game super.onBackPressed already finishes the activity, and
                	// ekraniKapat then adds the slide-out animation.
                	super.onBackPressed();            	
            		ekraniKapat();
            	}
            	else{
            		oyunCikisUyarisi();
            	}
        }	        
    }
    
    @SuppressLint("InflateParams")
	private void oyunCikisUyarisi() {
		// The dialog has two buttons; choice 0 leaves without saving and choice 1 saves, then
		// closes, after an interstitial when ads are on.
		JDialog buDia=JDialog.DialogOlustur(android.R.style.Theme_Holo_Dialog_NoActionBar,
				getString(R.string.msg_cikis_uyari), 2, R.string.lbl_oyun_kaydet, R.string.lbl_oyun_cikis);
		buDia.setDinleyici(new JDialog.IGenelDialogDuyurulari() {			
			@Override
			public void DialogOlusturuluyor(AlertDialog.Builder buYapici) {
				View buView=getLayoutInflater().inflate(R.layout.dia_oyun_cikis, null,false);
				buYapici.setView(buView);						
			}
			
			@Override
			public void DialogKapatiliyor(int secilenButton) {
				switch (secilenButton){
				case 0:
					kaydetmedenKapat();
					break;
				case 1:
					kaydetVeKapat();
					break;
				}				
			}
		});
		buDia.Goster(this,"cikisuyarisi", R.style.AnimSlideAlttan, null);		
	}
	
	/**
	 * oyunuKaydet runs before the ad or close, so the flag is already set when onPause and
	 * onDestroy follow.
	 */
	private void kaydetVeKapat(){
		oyunuKaydet();
		if (Uygulama.ReklamGorunsun){
			gecisReklaminiGoster(true);            
        }
        else{
        	ekraniKapat();
        }
	}
	
	private void kaydetmedenKapat(){
		// The flag is set before the table abandons the game, so the pause and destroy that follow
		// write nothing; the activity itself is not finished here.
		oyunZatenKayitEdildi=true;
		if (anaMasa !=null){            
            anaMasa.OyunuTerkEt();
        }
	}
	
	/**
	 * Only an unfinished game is written. A finished one just sets the flag, leaving nothing to
	 * resume. The flag takes the result of objeyiYaz, so a false result lets onPause or
	 * onDestroy try again.
	 */
	private void oyunuKaydet(){		
		if (anaMasa !=null && anaMasa.getOyunYonetici()!=null){    
			if (!anaMasa.getOyunTamamlandi()){
				ArrayList<TTasGrubu> ekraninGruplari=anaMasa.EkraninGruplari();
				// The table's current screen groups are passed to the manager's main rack first,
				// so the manager is written only after its rack has been updated from them.
				anaMasa.getOyunYonetici().AnaIstaka().GruplariSifirla(ekraninGruplari);
				oyunZatenKayitEdildi=Uygulama.objeyiYaz(this, Uygulama.oyunKayitDosyasi,anaMasa.getOyunYonetici());
			}
			else{
				oyunZatenKayitEdildi=true;
			}
		}		
	}
	
	private void kayitliOyunuSil() {		
		// Clearing the flag after the delete means the game in memory is written again on the next
		// pause.
		Uygulama.objeyiSil(this, Uygulama.oyunKayitDosyasi);
		oyunZatenKayitEdildi=false;
	}
    
	private TOyunYonetici kayitliYoneticiyiOku(){
		TOyunYonetici sonuc=null;
		// Returns null when the save file cannot be read, which onCreate takes as the sign to show
		// the options dialog.
		Object buObject=Uygulama.objeyiOku(this, Uygulama.oyunKayitDosyasi);		
		if (buObject!=null){
        	sonuc=(TOyunYonetici) buObject;
        }
		return sonuc;
	}
	
	private void gcGoster() {
	    // Opens the leaderboards screen with request code 2, which onActivityResult does not
	    // handle.
	    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 2 );	
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.aktivite_oyun_dikey);        
        panelZemin=(RelativeLayout)findViewById(R.id.panelOyunZemini);
        // The game area stays invisible until oyunBaslat shows it, and the message panel is gone
        // until a quest message needs it.
        panelZemin.setVisibility(View.INVISIBLE);
        mesajImg=(ImageView)findViewById(R.id.genel_mesaj_img);
		mesajTxt=(TextView)findViewById(R.id.genel_mesaj_mesaj);
		mesajButton=(Button)findViewById(R.id.genel_mesaj_kapat);
		panelMesaj=(RelativeLayout)findViewById(R.id.genelMesajAlani);
		panelMesaj.setVisibility(View.GONE);
		panelMesaj.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {									
				mesajPaneliniGizle();
			}
		});
        // Shown only after a failed sign-in; tapping it starts a user sign-in, and a success hides
        // it again.
        panelGameServices=(LinearLayout)findViewById(R.id.panelGameServices);
        panelGameServices.setVisibility(View.GONE);
        panelGameServices.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				oyunMerkezineBaglan();
			}
		});
        if (Uygulama.ReklamGorunsun){
        	reklamiHazirla();
	        gecisReklaminiHazirla();        
        }
        // With a saved game, the table is built at once and resumes in onMasaCizildi; otherwise
        // the player picks options before any table exists.
        kayitliYonetici=kayitliYoneticiyiOku();
        if (kayitliYonetici!=null){
        	secenektenOyunBaslat();
        }
        else{
        	secenekleriGoster();    
        }
    }      
            
    private void secenekleriGoster() {
    	// The worker thread only posts a 100 ms delayed runnable to handlerRovans, so the dialog
    	// is built on the main thread.
    	Thread buKanal = new Thread(new Runnable() {			
			@Override
			public void run() {				
		        //Must specify callinterval in miliseconds 				 				 
				handlerRovans.postDelayed(new Runnable() {
					public void run() {						
						DiaSecenekler buSec=new DiaSecenekler(new DiaSecenekler.ISecenekDurumu(){					
							@Override
							public void onDurum(int buDurum){
								// State 1 starts a game: an existing table is restarted with the
								// current options, otherwise a table is created; any other state
								// shows an interstitial and then closes.
								if (buDurum==1){
									if (anaMasa!=null){
										anaMasa.Basla(Uygulama.OyunSecenekleri, null);
									}
									else{
										secenektenOyunBaslat(); 				
									}
								}
								else{
									gecisReklaminiGoster(true);
								}
							}
						});
						buSec.Goster(AktiviteOyunDikey.this, R.style.AnimSlideAlttan); 						
					}
				}, 100);								
			}
		 }); 
         buKanal.start(); 		
	}	
	
	private void secenektenOyunBaslat(){		
		TOyunSecenekleri buOs=Uygulama.OyunSecenekleri;
		oyunBaslat(buOs.OyuncuSayisi, buOs.DusulecekPuan,buOs.BitisModu,buOs.OyunModu,buOs.PuanModu);
	}
			
	private void oyunBaslat(int buOyuncuSayisi, int buBitisPuani,TOyunYonetici.EBitisModu buBitisModu, TOyunYonetici.EOyunModu buOyunModu, TOyunYonetici.EPuanModu buPuanModu){		
        panelZemin.setVisibility(View.VISIBLE); 
		// A new table replaces any previous one; its listeners below are set before it draws, and
		// drawing is what starts the game.
		anaMasa=new VMasa(this,3,9,buBitisPuani);
		anaMasa.setHizmetOlaylari(new VMasa.IOyunHizmetiArayuzu() {			
			@Override
			public void GorevTamamlandi(TSeansAksiyonlari sender, String buGorev,int buDeger) {
				// Every Games call here is skipped while signed out, so offline play still works.
				if (oyunMerkezineBagliMi){
						Games.Events.increment(getApiClient(), buGorev,buDeger);	
				}
			}
			
			@Override
			public void BasariEldeEdildi(TSeansAksiyonlari sender, String buBasari, int buDeger) {
				if (oyunMerkezineBagliMi){
					// A value of zero means a one-step achievement that is unlocked; any other
					// value increments an incremental achievement by that amount.
					if (buDeger!=0){
						Games.Achievements.increment(getApiClient(), buBasari,buDeger);
					}
					else{
						Games.Achievements.unlock(getApiClient(), buBasari);	
					}						
				}		       
			}
			
			@Override
			public void PuanTablosuGuncellendi(TSeansAksiyonlari sender, String buTablo, int buDeger) {
				if (oyunMerkezineBagliMi){
					Games.Leaderboards.submitScore(getApiClient(), buTablo, buDeger);
				}
		        // The local score record is updated whether or not the player is signed in, but
		        // only for the general leaderboard, compared without case.
		        if (buTablo!=null){
		        	String anaPuanTablosu=getString(R.string.leaderboard_genel);
		        	if (anaPuanTablosu.equalsIgnoreCase(buTablo)){
		        		puanKayitlariniGuncelle(sender);
		        	}
		        }		        
			}
		});
		anaMasa.setMasaOlaylari(new VMasa.IMasaOlaylari() {			
			@Override
			public void onMasaCizildi(VMasa buMasa) {				
				// A saved manager resumes the game, and only a successful resume deletes the save
				// file; otherwise a fresh game starts from the options and the stored session
				// actions.
				if (kayitliYonetici!=null){
					boolean kayittanBasladiMi=buMasa.KayittanBaslat(kayitliYonetici);								
					if (kayittanBasladiMi){
						kayitliOyunuSil();
					}										
				}
				else{
					buMasa.Basla(Uygulama.OyunSecenekleri,aksiyonlariOku());
				}
			}						
			
			@Override
			public void onReklamArasi(VMasa buMasa,boolean buSonraKapat) {
		        // With ads off, the same close-or-rematch choice is made at once, without an
		        // interstitial.
		        if (Uygulama.ReklamGorunsun){
					gecisReklaminiGoster(buSonraKapat);
		        }
		        else{
		        	if (buSonraKapat){
		        		ekraniKapat();
		        	}
		        	else{
		        		rovansaBasla();
		        	}
		        }
			}

			@Override
			public void onOyunMerkezineBaglan(VMasa buMasa) {
				oyunMerkezineBaglan();			
			}

			@Override
			public void onPuanTablolariniGoster(VMasa buMasa) {
				puanTablolariniGoster();			
			}

			@Override
			public void onBasarilariGoster(VMasa buMasa) {
				basarilariGoster();			
			}

			@Override
			public void onGorevleriGoster(VMasa buMasa) {
				gorevleriGoster();			
			}
		});					
	}

    private void oyunMerkezineBaglan() {    	
    	// mHelper is the sign-in helper from BaseGameActivity; the result comes back through
    	// onSignInSucceeded or onSignInFailed.
    	if (mHelper!=null){
    		mHelper.beginUserInitiatedSignIn();
    	}			
	}

	@Override
    public void onSignInFailed(GameHelper.SignInFailureReason buRapor) {
    	oyunMerkezineBagliMi=false; 
    	panelGameServices.setVisibility(View.VISIBLE);
    }    
    
    @Override
    public void onSignInSucceeded() {
        oyunMerkezineBagliMi=true; 
        panelGameServices.setVisibility(View.GONE);
		// The quest check runs first, then the listener is registered, and only then is the claim
		// callback created, so a claim started before this point passes a null callback.
		yeniGorevVarMiKontrolEt();
	    Games.Quests.registerQuestUpdateListener(getApiClient(), this);        
        gorevAcilisKodlari();
    }
    
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        // Only request 3, the quests screen, is handled: its result intent may carry the selected
        // quest, which is then handled like a completed quest.
        switch (request){
        case 3:
            gorevIsleminiYap(data);
            break;
        }
        super.onActivityResult(request, response, data); 
    }    

	private void gorevIsleminiYap(Intent data) {
		if (data != null) {
			Quest buQuest = data.getParcelableExtra("quest");
			if (buQuest != null) {
				onQuestCompleted(buQuest);
			}
		}
	}
    
    private void yeniGorevVarMiKontrolEt() {
        yeniGorevler.clear();
        gorevDonusu = new QuestCallback(this);
        loadAndListQuests();                
    }
    
    public void loadAndListQuests() {
        int[] selection = new int[] { 2 };
        // Loads quests matching the selector array with the given sort order and a forced reload,
        // and gorevDonusu receives the result.
        PendingResult<Quests.LoadQuestsResult> pr = Games.Quests.load(getApiClient(), selection, 1, true);
        pr.setResultCallback(gorevDonusu);
    }   
    
    class QuestCallback implements ResultCallback {
        BaseGameActivity m_parent;
    
        public QuestCallback(BaseGameActivity main) {m_parent = main;}
        @Override public void onResult(Result result) {
            
            // Each quest is copied into a TQuest with its id, name and description, so the buffer
            // can be closed afterwards; the message shows only when at least one quest was loaded.
            Quests.LoadQuestsResult r = (Quests.LoadQuestsResult)result;
            QuestBuffer qb = r.getQuests();
            for (int i=0; i<qb.getCount(); i++) {
            	TQuest buQuest=new TQuest(qb.get(i).getQuestId(), qb.get(i).getName());
            	buQuest.aciklama=qb.get(i).getDescription();
            	yeniGorevler.add(buQuest);
            }
            qb.close();            
            if (yeniGorevler.size()>0){
            	yeniGorevlerVar();
            }
        }
    }

	private void yeniGorevlerVar() {
		// The shared message panel is reused, and its button now hides the panel and opens the
		// acceptance dialog over yeniGorevler.
		mesajImg.setImageResource(R.drawable.games_quests_green);
		mesajTxt.setText(getString(R.string.msg_gorevler_yeni));
		mesajButton.setText(getString(R.string.lbl_bak));
		mesajButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {									
				mesajPaneliniGizle();
				kabulEdilecekGorevleriListele();
			}
		});        		
		mesajPaneliniGoster();
	}      

	private void kabulEdilecekGorevleriListele() {
		DiaGorevleriKabulEt buDia=new DiaGorevleriKabulEt(new DiaGorevleriKabulEt.IGorevKabulu() {
			@Override
			public void onGorevKabulEdildi(String buId) {
				goreviKabulEt(buId);
			}
		});
		buDia.Goster(this, R.style.AnimSlideUstten, yeniGorevler);		
	}        
    
	private void gorevleriKabulEt() {
        
        int sayac=0;
        // The do-while runs at least once and reads element 0, so the list must not be empty;
        // since sayac is checked after its increment, at most 11 quests are accepted, for sayac 1
        // through 11.
        do{
            sayac++;
                goreviKabulEt(yeniGorevler.get(0).id);
                yeniGorevler.remove(yeniGorevler.get(0));
        }
        while (sayac<=10 && yeniGorevler.size()>0);
    }           

	private void goreviKabulEt(String buGorevId) {
		Games.Quests.accept(getApiClient(), buGorevId);		
	}    

    @Override
    public void onQuestCompleted(Quest quest) {
        if (quest != null){
          // Only completed quests are claimed; any other state is ignored.
          switch (quest.getState()){
          case Quest.STATE_COMPLETED:
              basarilanGorevinPuaniniGuncelle(quest);
              break;
          }
        }
    }   
    
    private void basarilanGorevinPuaniniGuncelle(Quest buQuest) {
		// Claims the quest's current milestone, and the result goes to onMilestoneClaimed through
		// mClaimMilestoneResultCallback.
		Games.Quests.claim(getApiClient(), buQuest.getQuestId(), buQuest.getCurrentMilestone().getMilestoneId()).setResultCallback(mClaimMilestoneResultCallback);
	}
    
	private void gorevAcilisKodlari() {
		mClaimMilestoneResultCallback= new ResultCallback<Quests.ClaimMilestoneResult>() {				
			@Override
			public void onResult(Quests.ClaimMilestoneResult result) {
				onMilestoneClaimed(result);
			}
		};				
	}

	private void onMilestoneClaimed(Quests.ClaimMilestoneResult result){	
		try {
			if (result.getStatus().isSuccess()) {
				// The milestone's reward bytes are read as UTF-8 text and handled only when the
				// claim succeeded.
				String buStr=new String(result.getQuest().getCurrentMilestone().getCompletionRewardData(),"UTF-8");
				if (buStr!=null){
					gorevdenEldeEdilenPuaniGetir(buStr,result.getQuest());
				}				
	        }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();			
		}		
	}

	private void gorevdenEldeEdilenPuaniGetir(String buStr, Quest buGorev) {
		try {			
			JSONObject veri=new JSONObject(buStr);
			if (veri!=null){
				// The reward must be a JSON object holding the key named by the
				// odul_aktivite_puani string; a missing key throws JSONException, which is caught
				// and printed. If that key holds "50", GuvenliInt gives 50 and 50 points are
				// added; a result of 0 adds nothing and shows no message.
				String eklenecekStr=veri.getString(getString(R.string.odul_aktivite_puani));
				if (eklenecekStr!=null){
					int bunuEkle=GenelFonksiyonlar.GuvenliInt(eklenecekStr);
					if (bunuEkle!=0){
						genelAktivitePuaniniGuncelle(bunuEkle,buGorev.getName());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void genelAktivitePuaniniGuncelle(int bunuEkle, String buGorevAdi) {		
        // Before a table exists, the points go straight into the stored session actions, which the
        // next game starts from.
        if (anaMasa!=null){
        	// With a table, the points go into the current manager's session actions in memory,
        	// which the game save then carries.
        	anaMasa.getOyunYonetici().getSeansAksiyonlari().GorevPuaniKazanildi(bunuEkle);
        }
        else{
        	TSeansAksiyonlari buAksiyon=aksiyonlariOku();
        	buAksiyon.GorevPuaniKazanildi(bunuEkle);
        	puanKayitlariniGuncelle(buAksiyon);
        }
        // The message is the completion text, " : ", the quest name, a line break, then the points
        // followed by the points label.
        String buMesaj=getString(R.string.msg_gorev_tamamlandi)+
        		" : "+buGorevAdi+"\n"+bunuEkle+getString(R.string.lbl_puan);
		mesajImg.setImageResource(R.drawable.games_quests_green);
		mesajTxt.setText(buMesaj);
		mesajButton.setText(getString(R.string.lbl_kapat));
		mesajButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {									
				mesajPaneliniGizle();
			}
		});        		
		mesajPaneliniGoster();
	}

	private void mesajPaneliniGoster() {
		AnimasyonTaslar buAnim=new AnimasyonTaslar(this, null);
		buAnim.MesajEkraniniGoster(panelMesaj);		
	}

	private void mesajPaneliniGizle() {
		AnimasyonTaslar buAnim=new AnimasyonTaslar(this, null);
		buAnim.MesajEkraniniGizle(panelMesaj);
		// Visibility is set to GONE right after the hide animation starts.
		panelMesaj.setVisibility(View.GONE);
	}

	private void puanTablolariniGoster() {
	  // Each Games screen opens only while signed in; the request codes 1 and 2 are not handled,
	  // and 3 sends a selected quest back through gorevIsleminiYap.
	  if (oyunMerkezineBagliMi){
          startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 2);    		  
	  }
	}

	private void basarilariGoster() {
    	if (oyunMerkezineBagliMi){
            startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
    	}
	}

	private void gorevleriGoster() {
	    if (oyunMerkezineBagliMi){	                  
	    	startActivityForResult(Games.Quests.getQuestsIntent(getApiClient(), new int[] { 2, 3, 
	    			101, 102, 103, 1 }), 3);
		}
	}
	
	private TSeansAksiyonlari aksiyonlariOku(){
		// The database is opened and closed around each read or update, so no connection outlives
		// these calls.
		VtDikeyOkey buVt=new VtDikeyOkey(getApplicationContext());
		buVt.Ac();
		TSeansAksiyonlari sonuc=buVt.AksiyonlariOku();
		buVt.Kapat();
		return sonuc;
	}
    
	private void puanKayitlariniGuncelle(TSeansAksiyonlari buAksiyon) {
		VtDikeyOkey buVt=new VtDikeyOkey(getApplicationContext());
		buVt.Ac();
		buVt.AksiyonlariGuncelle(buAksiyon);
		buVt.Kapat();
	}    
}
