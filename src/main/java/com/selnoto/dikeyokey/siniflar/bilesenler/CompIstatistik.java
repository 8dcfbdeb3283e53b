/*
 * A LinearLayout that inflates the statistics panel into itself and fills it from a
 * TSeansAksiyonlari. It builds a list of eight label-value rows from the session totals, and it
 * shows a button panel only when the game service is connected. Click handlers forward each
 * button's view id to the IIslemler listener. The constructor fills nothing, so
 * IstatistikleriDoldur must be called before the panel shows data; calling it again rebuilds the
 * list and replaces the click handlers.
 */
package com.selnoto.dikeyokey.siniflar.bilesenler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.siniflar.adaptorler.AdaptorIstatistik;
import com.selnoto.dikeyokey.verierisimi.TKutuphane;
import com.selnoto.dikeyokey.verierisimi.TSeansAksiyonlari;

import java.util.ArrayList;
import java.util.List;

public class CompIstatistik extends LinearLayout {
	public interface IIslemler {
		void onTusaBasildi(int buButonID);
	}
	
	private IIslemler anaDuyurucu;
	
	public void setDinleyici(IIslemler buDinleyici) {
		this.anaDuyurucu = buDinleyici;
	}
	
	public CompIstatistik(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Layout yükle.
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this layout makes the inflated children its own, so the later findViewById
		// calls find them directly on this view.
		li.inflate(R.layout.panel_istatistik, this, true);
	}
	
	public void IstatistikleriDoldur(TSeansAksiyonlari buAks, boolean oyunMerkezineBagliMi) {
		LinearLayout panelGoogle = (LinearLayout) findViewById(R.id.panelGoogleTablolari);
		if (!oyunMerkezineBagliMi) {
			panelGoogle.setVisibility(View.GONE);
		} else {
			panelGoogle.setVisibility(View.VISIBLE);
		}
		listeyiDoldur(buAks);
		
		Button tusPuanlar = (Button) findViewById(R.id.tusPuanlar);
		tusPuanlar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, the tap is ignored. The listener gets the button's view
				// id, so one callback can tell the three buttons apart.
				if (anaDuyurucu != null)
					anaDuyurucu.onTusaBasildi(R.id.tusPuanlar);
			}
		});
		
		Button tusBasarilar = (Button) findViewById(R.id.tusBasarilar);
		tusBasarilar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (anaDuyurucu != null)
					anaDuyurucu.onTusaBasildi(R.id.tusBasarilar);
			}
		});
		
		Button tusGorevler = (Button) findViewById(R.id.tusGorevler);
		tusGorevler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (anaDuyurucu != null)
					anaDuyurucu.onTusaBasildi(R.id.tusGorevler);
			}
		});
	}
	
	private void listeyiDoldur(TSeansAksiyonlari buAks) {
		ListView lstIstatistikler = (ListView) findViewById(R.id.lst_istatistik);
		
		List<Object> buListe = aksiyonListesi(buAks);
		
		// A fresh adaptor and list are made on each call, so the numbers shown are those buAks
		// held at the time of the call.
		AdaptorIstatistik buAdaptor = new AdaptorIstatistik(getContext(),
				R.layout.satir_istatistik, buListe);
		lstIstatistikler.setAdapter(buAdaptor.getAdaptor());
	}
	
	private List<Object> aksiyonListesi(TSeansAksiyonlari buAks) {
		List<Object> sonuc = new ArrayList<Object>();
		
		sonuc.add(new TKutuphane(getContext()
				.getString(R.string.lbl_puan_toplam),
				Integer.toString(buAks.getToplamPuan())));
		
		sonuc.add(new TKutuphane(getContext().getString(
				R.string.lbl_puan_okeykrali), Integer.toString(buAks
				.getOkeyKraliPuani())));

		sonuc.add(new TKutuphane(getContext().getString(
				R.string.lbl_puan_enbuyukfark), Integer.toString(buAks
				.getEnBuyukFarkPuani())));

		sonuc.add(new TKutuphane(getContext().getString(
				R.string.lbl_oyun_oynanan), Integer.toString(buAks
				.getToplamOynananOyun())));

		sonuc.add(new TKutuphane(getContext().getString(
				R.string.lbl_oyun_kazanilan), Integer.toString(buAks
				.getToplamKazanilanOyun())));
		
		String seriIsareti = "";
		// Positive streaks get a leading plus. Negative ones already carry a minus from the
		// int-to-string conversion, and zero stays bare, so 3 shows as +3, -2 as -2 and 0 as 0.
		if (buAks.getGuncelStreakOyun() > 0)
			seriIsareti = "+";
		sonuc.add(new TKutuphane(getContext().getString(
				R.string.lbl_seri_guncel), seriIsareti + buAks.getGuncelStreakOyun()));
		
		// The longest win streak always gets a plus, even 0, which shows as +0; the longest losing
		// streak below is shown without any added sign.
		sonuc.add(new TKutuphane(getContext().getString(
				R.string.lbl_seri_galibiyet), "+" + buAks.getMaxStreakGalibiyetOyun()));
		
		sonuc.add(new TKutuphane(getContext().getString(
				R.string.lbl_seri_maglubiyet), Integer.toString(buAks.getMaxStreakMaglubiyetOyun())));
		
		return sonuc;
	}
}
