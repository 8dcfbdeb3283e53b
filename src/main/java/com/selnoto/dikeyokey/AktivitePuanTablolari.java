/*
 * Shows the player's locally stored statistics and opens the Google Play Games leaderboard,
 * achievement and quest screens after sign-in to the games service. onCreate binds the views. A
 * worker thread then reads the session actions from the local database and hands the result back
 * through aksiyonHandler. The BaseGameActivity sign-in callbacks set oyunMerkezineBagliMi and
 * switch the panel that offers sign-in or a services install. Both the database read and a
 * successful sign-in call ekraniGuncelle, so whichever finishes last fills the statistics with the
 * current connection state.
 */
package com.selnoto.dikeyokey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnoto.dikeyokey.basegameutils.BaseGameActivity;
import com.selnoto.dikeyokey.basegameutils.GameHelper;
import com.selnoto.dikeyokey.siniflar.bilesenler.CompIstatistik;
import com.selnoto.dikeyokey.verierisimi.TSeansAksiyonlari;
import com.selnoto.dikeyokey.verierisimi.VtDikeyOkey;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;

public class AktivitePuanTablolari extends BaseGameActivity {

	/**
	 * Set only by the sign-in callbacks; the three games-screen buttons do nothing while it is
	 * false.
	 */
	private boolean oyunMerkezineBagliMi = false;
	
	private CompIstatistik compIst;
	private Button tusKapat;
	
	/**
	 * Written on the worker thread and read on the UI thread. It stays null until the read
	 * finishes, and ekraniGuncelle skips the fill until then.
	 */
	private TSeansAksiyonlari aksiyonlar;
	/**
	 * Built with the activity on the main thread, so runnables posted to it run where views may be
	 * changed.
	 */
	private Handler aksiyonHandler = new Handler();
	
	private Button tusLogin;
	private LinearLayout panelServisIndir;
	private Button tusServisIndir;
	
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so that this slide pair replaces the default exit animation.
		overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
	}
	
	private void ekraniKapat()
	{
		finish();
		overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aktivite_puanlar);
		kontrolleriAyarla();
		aksiyonlariOku();
		
	}
	
	private void kontrolleriAyarla()
	{
		compIst = (CompIstatistik) findViewById(R.id.compIst);
		compIst.setDinleyici(new CompIstatistik.IIslemler() {
			
			@Override
			public void onTusaBasildi(int tusId) {
				switch (tusId) {
				case R.id.tusPuanlar:
					puanTablolariniGoster();
					break;

				case R.id.tusBasarilar:
					basarilariGoster();
					break;
					
				case R.id.tusGorevler:
					gorevleriGoster();
					break;
				}
				
			}
		});
		
		tusKapat = (Button)findViewById(R.id.tusKapat);
		tusKapat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ekraniKapat();
			}
		});
		
		tusLogin = (Button) findViewById(R.id.tusServisLogin);
		tusLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				googlePlayServisineLoginOl();
			}
		});
		
		tusServisIndir = (Button) findViewById(R.id.tusServisIndir);
		tusServisIndir.setText(R.string.common_google_play_services_install_button);
		tusServisIndir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				googlePlayServisiniYukle();
			}
		});
		
		panelServisIndir = (LinearLayout) findViewById(R.id.googlePlayServisAlani);
	}
	
	private void puanTablolariniGoster()
	{
		if (oyunMerkezineBagliMi)
		{
			
			Intent buIntent = Games.Leaderboards.getAllLeaderboardsIntent(getApiClient());
		    // Request codes 1, 2 and 3 tell the three games screens apart.
		    startActivityForResult(buIntent,2);
		}
	}
	
	private void basarilariGoster()
	{
		if (oyunMerkezineBagliMi)
		{

			Intent buIntent = Games.Achievements.getAchievementsIntent(getApiClient());
		    startActivityForResult(buIntent,1);
		}

	}
	
	private void gorevleriGoster()
	{
			if (oyunMerkezineBagliMi)
			{

				// quest selection filters shown in the quest list
				int[] buQuestStatus = new int[]{2, 3, 101, 102, 103, 1};
				
				Intent buIntent = Games.Quests.getQuestsIntent(getApiClient(), buQuestStatus);
			    startActivityForResult(buIntent,3);
			}
	}
	
	@Override
	public void onSignInFailed(GameHelper.SignInFailureReason buRapor) {
		// Cleared first so the games buttons stay inert whatever the failure.
		oyunMerkezineBagliMi = false;
		
		if (buRapor != null)
		{
			
			int aktiviteSonucu = buRapor.getActivityResultCode();
			
			// RESULT_RECONNECT_REQUIRED and the listed codes leave the panel as it is. Any other
			// code shows the install button and hides sign-in, while a null report shows sign-in
			// instead.
			switch (aktiviteSonucu) {
			case GameHelper.RESULT_RECONNECT_REQUIRED:
				break;

			case 10002:
				break;
			
			case 10003:
				break;
				
			case 10004:
				break;
				
			case 10005:
				break;
				
			case 10006:
				break;
				
			case 10007:
				break;
				
			case 10008:
				break;
				
			default:
				panelServisIndir.setVisibility(View.VISIBLE);
				tusServisIndir.setVisibility(View.VISIBLE);
				tusLogin.setVisibility(View.GONE);
				break;
			}
		}
		else
		{
			panelServisIndir.setVisibility(View.VISIBLE);
			tusServisIndir.setVisibility(View.GONE);
			tusLogin.setVisibility(View.VISIBLE);
		}
	}
	
	private void googlePlayServisiniYukle()
	{
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	      // getErrorDialog can return null, and then nothing is shown. An AlertDialog gets its
	      // message replaced with the app's own explanation text.
	      Dialog buDialog = GooglePlayServicesUtil.getErrorDialog(errorCode,this, 0,null);
	      if (buDialog != null) {
	      	if (buDialog instanceof AlertDialog)
	      	{
	      		((AlertDialog)buDialog).setMessage(getString(R.string.err_google_play_service_yukleme_aciklama));
	      	}

	      	buDialog.show();
	      }
	}
	
	private void googlePlayServisineLoginOl()
	{
		if (mHelper != null)
		{
			
			mHelper.beginUserInitiatedSignIn();
		}
	}
	
	@Override
	public void onSignInSucceeded() {
		panelServisIndir.setVisibility(View.GONE);
		// Set before ekraniGuncelle so the fill receives the connected state.
		oyunMerkezineBagliMi = true;
		ekraniGuncelle();
		
	}
	
	private void ekraniGuncelle()
	{
		if (aksiyonlar != null)
		{
			compIst.IstatistikleriDoldur(aksiyonlar, oyunMerkezineBagliMi);
		}
	}
	
	private void aksiyonlariOku()
	{
		Thread buKanal = new Thread(new Runnable() {
			
			@Override
			public void run() {
				VtDikeyOkey buVt = new VtDikeyOkey(getApplicationContext());
				buVt.Ac();
				aksiyonlar = buVt.AksiyonlariOku();
				buVt.Kapat();
				
				// Posted back because compIst must be updated on the UI thread.
				aksiyonHandler.post(new Runnable() {
					
					@Override
					public void run() {
						ekraniGuncelle();
					}
				});
				
			}
		});
		
		buKanal.start();
	}
}
