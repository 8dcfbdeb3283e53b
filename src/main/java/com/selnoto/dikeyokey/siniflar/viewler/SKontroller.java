/*
 * Links four player panels in the activity's layout to the game state and refreshes them. The
 * constructor looks up each panel's views once and keeps them in a list. Later calls reuse that
 * list: OyuncuPanelleriniGuncelle pairs panel i with player i from the game manager,
 * BitisPuanlariniGuncelle resets the score labels and bar limits, and SecenekPaneliniGuncelle
 * fills three mode labels from the global game options. The activity's content view must already
 * hold these ids before construction, since every lookup goes through findViewById.
 */
package com.selnoto.dikeyokey.siniflar.viewler;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.Uygulama;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.siniflar.TOyuncu;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;

import java.util.ArrayList;

public class SKontroller {
	
	private Activity anaAktivite;
	/**
	 * Four entries in add order, so index 0 is the first player's panel; the update methods rely
	 * on this index matching the player index.
	 */
	private ArrayList<SOyuncular> oyuncuPanelleri;
	
	public SKontroller(Activity buAktivite, int maksimumPuan, int minimumPuan) {
		anaAktivite = buAktivite;
		viewleriOlustur(maksimumPuan, minimumPuan);
	}

	/**
	 * Each block fills one holder and sets the progress bar's maximum to maksimumPuan, so a score
	 * equal to that value shows a full bar. The order of the add calls fixes the panel index used
	 * everywhere else.
	 */
	private void viewleriOlustur(int maksimumPuan, int minimumPuan) {
		oyuncuPanelleri = new ArrayList<SOyuncular>();
		
		SOyuncular oyuncu1Paneli = new SOyuncular();
		oyuncu1Paneli.oyuncuPaneli = (RelativeLayout)anaAktivite.findViewById(R.id.panelOyuncu1);
		oyuncu1Paneli.oyuncuEtiketi = (TextView)anaAktivite.findViewById(R.id.lbl_oyuncu1);
		oyuncu1Paneli.oyuncuPuani = (TextView)anaAktivite.findViewById(R.id.lbl_oyunucu1_puan);
		oyuncu1Paneli.oyuncuProgress = (ProgressBar)anaAktivite.findViewById(R.id.progress_oyuncu1);
		oyuncu1Paneli.oyuncuProgress.setMax(maksimumPuan);
		oyuncuPanelleri.add(oyuncu1Paneli);
		
		SOyuncular oyuncu2Paneli = new SOyuncular();
		oyuncu2Paneli.oyuncuPaneli = (RelativeLayout)anaAktivite.findViewById(R.id.panelOyuncu2);
		oyuncu2Paneli.oyuncuEtiketi = (TextView)anaAktivite.findViewById(R.id.lbl_oyuncu2);
		oyuncu2Paneli.oyuncuPuani = (TextView)anaAktivite.findViewById(R.id.lbl_oyunucu2_puan);
		oyuncu2Paneli.oyuncuProgress = (ProgressBar)anaAktivite.findViewById(R.id.progress_oyuncu2);
		oyuncu2Paneli.oyuncuProgress.setMax(maksimumPuan);
		oyuncuPanelleri.add(oyuncu2Paneli);

		SOyuncular oyuncu3Paneli = new SOyuncular();
		oyuncu3Paneli.oyuncuPaneli = (RelativeLayout)anaAktivite.findViewById(R.id.panelOyuncu3);
		oyuncu3Paneli.oyuncuEtiketi = (TextView)anaAktivite.findViewById(R.id.lbl_oyuncu3);
		oyuncu3Paneli.oyuncuPuani = (TextView)anaAktivite.findViewById(R.id.lbl_oyunucu3_puan);
		oyuncu3Paneli.oyuncuProgress = (ProgressBar)anaAktivite.findViewById(R.id.progress_oyuncu3);
		oyuncu3Paneli.oyuncuProgress.setMax(maksimumPuan);
		oyuncuPanelleri.add(oyuncu3Paneli);

		SOyuncular oyuncu4Paneli = new SOyuncular();
		oyuncu4Paneli.oyuncuPaneli = (RelativeLayout)anaAktivite.findViewById(R.id.panelOyuncu4);
		oyuncu4Paneli.oyuncuEtiketi = (TextView)anaAktivite.findViewById(R.id.lbl_oyuncu4);
		oyuncu4Paneli.oyuncuPuani = (TextView)anaAktivite.findViewById(R.id.lbl_oyunucu4_puan);
		oyuncu4Paneli.oyuncuProgress = (ProgressBar)anaAktivite.findViewById(R.id.progress_oyuncu4);
		oyuncu4Paneli.oyuncuProgress.setMax(maksimumPuan);
		oyuncuPanelleri.add(oyuncu4Paneli);
	}

	/**
	 * These labels are looked up on each call rather than cached. An enum value with no matching
	 * case leaves that label's previous text in place.
	 */
	public void SecenekPaneliniGuncelle() {
		TOyunSecenekleri buSec = Uygulama.OyunSecenekleri;
		
		TextView lblModPuan = (TextView)anaAktivite.findViewById(R.id.lbl_mod_puan);
		switch (buSec.PuanModu) {
			case Normal:
				lblModPuan.setText(anaAktivite.getString(R.string.lbl_mod_puan_normal));
				break;
			case Renkli:
				lblModPuan.setText(anaAktivite.getString(R.string.lbl_mod_puan_renkli));
				break;
		}
		
		TextView lblModOyun = (TextView)anaAktivite.findViewById(R.id.lbl_mod_oyun);
		switch (buSec.OyunModu) {
			case Tekli:
				lblModOyun.setText(anaAktivite.getString(R.string.lbl_mod_oyun_tekli));
				break;
			case Esli:
				lblModOyun.setText(anaAktivite.getString(R.string.lbl_mod_oyun_esli));
				break;
		}
		
		TextView lblModBitis = (TextView)anaAktivite.findViewById(R.id.lbl_mod_bitis);
		switch (buSec.BitisModu) {
			case IlkSifir:
				lblModBitis.setText(anaAktivite.getString(R.string.lbl_mod_bitis_ilksifir));
				break;
			case SonaKadar:
				lblModBitis.setText(anaAktivite.getString(R.string.lbl_mod_bitis_sonakadar));
				break;
		}
	}

	/**
	 * Sets every score label to the start value and resizes each bar. Progress is not touched
	 * here, so each bar keeps its old position until OyuncuPanelleriniGuncelle runs.
	 */
	public void BitisPuanlariniGuncelle(int maksimumPuan, int minimumPuan) {
		for (SOyuncular buOyuncu : oyuncuPanelleri) {
			buOyuncu.oyuncuPuani.setText(maksimumPuan + "");
			buOyuncu.oyuncuProgress.setMax(maksimumPuan);
		}
	}

	/**
	 * buOyuncuIndexi marks the highlighted panel. Example with buOyuncuIndexi 2: panel 2 gets
	 * rounded_back_270, a panel 0 player with score 5 gets rounded_back_90_secili, and a panel 1
	 * player with score 0 gets rounded_back_180_gidici.
	 */
	public void OyuncuPanelleriniGuncelle(TOyunYonetici buYonetici, int buOyuncuIndexi) {
		for (int i = 0; i < oyuncuPanelleri.size(); i++) {
			SOyuncular buKontrol = oyuncuPanelleri.get(i);
			// The manager's player list must hold at least as many players as there are panels,
			// here four, or get(i) throws.
			TOyuncu buOyuncu = buYonetici.TumOyuncular().get(i);
			
			if(buOyuncu.getOyundaMi()){
				
				if(buOyuncuIndexi == i){
					buKontrol.oyuncuPaneli.setBackgroundResource(seciliOyuncuGorseli(i));
				}else{
					// A score of zero or below selects the third background set.
					if(buOyuncu.getPuan().getDeger() > 0){
						buKontrol.oyuncuPaneli.setBackgroundResource(seciliOlmayanOyuncuGorseli(i));
					}else{
						buKontrol.oyuncuPaneli.setBackgroundResource(gidiciOyuncuGorseli(i));
					}
				}
				
				buKontrol.oyuncuEtiketi.setText(buOyuncu.getAd());
				buKontrol.oyuncuPuani.setText(buOyuncu.getPuan().getDeger() + "");
				// ProgressBar clamps the value to its range, so a negative score shows an empty
				// bar.
				buKontrol.oyuncuProgress.setProgress(buOyuncu.getPuan().getDeger());
				
				buKontrol.oyuncuPaneli.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the panel's space, so the remaining panels do
				// not shift.
				buKontrol.oyuncuPaneli.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Maps panel index 0 to 3 to the _secili drawable of matching angle. Any other index falls
	 * back to the index 0 drawable set by the initializer. The two methods below follow the same
	 * pattern.
	 */
	private int seciliOlmayanOyuncuGorseli(int buOyuncu) {
		int sonuc = R.drawable.rounded_back_90_secili;
		
		switch (buOyuncu) {
			case 0:
				sonuc = R.drawable.rounded_back_90_secili;
				break;
	
			case 1:
				sonuc = R.drawable.rounded_back_180_secili;
				break;
	
			case 2:
				sonuc = R.drawable.rounded_back_270_secili;
				break;
	
			case 3:
				sonuc = R.drawable.rounded_back_360_secili;
				break;
		}
		
		return sonuc;
	}

	private int seciliOyuncuGorseli(int buOyuncu) {
		int sonuc = R.drawable.rounded_back_90;
		
		switch (buOyuncu) {
			case 0:
				sonuc = R.drawable.rounded_back_90;
				break;
	
			case 1:
				sonuc = R.drawable.rounded_back_180;
				break;
	
			case 2:
				sonuc = R.drawable.rounded_back_270;
				break;
	
			case 3:
				sonuc = R.drawable.rounded_back_360;
				break;
		}
		
		return sonuc;
	}

	private int gidiciOyuncuGorseli(int buOyuncu) {
		int sonuc = R.drawable.rounded_back_90_gidici;
		
		switch (buOyuncu) {
			case 0:
				sonuc = R.drawable.rounded_back_90_gidici;
				break;
	
			case 1:
				sonuc = R.drawable.rounded_back_180_gidici;
				break;
	
			case 2:
				sonuc = R.drawable.rounded_back_270_gidici;
				break;
	
			case 3:
				sonuc = R.drawable.rounded_back_360_gidici;
				break;
		}
		
		return sonuc;
	}
}
