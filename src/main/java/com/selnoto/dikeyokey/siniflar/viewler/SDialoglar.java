/*
 * Builds the game's overlay dialogs: the new-game options form, the session-end screen and the
 * game-over screen. Each one is inflated from a layout, added to a caller-supplied panel and
 * centered there. The options form is pre-checked from the shared Uygulama.OyunSecenekleri
 * settings. A matching reader maps the checked radio buttons back onto those settings and saves
 * them to the options file. Each builder returns the added panel so the caller can animate it or
 * read from it.
 */
package com.selnoto.dikeyokey.siniflar.viewler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.Uygulama;
import com.selnoto.dikeyokey.animasyonlar.AnimasyonDialoglar;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;

/**
 * Every layout here is inflated with no parent, so the root's own layout attributes are dropped
 * and the view gets layout params only when it is added to anaPanel.
 */
@SuppressLint("InflateParams")
public class SDialoglar {
	public interface IDialogDonusleri {
		void onYeniOyunBaslat(ViewGroup anaPanel, View buPanel,
				AnimasyonDialoglar.EYonler buYon);

		void onSeansEkraniKapatildi(ViewGroup anaPanel, View buPanel, AnimasyonDialoglar.EYonler buYon);

		void onOyundanCik(ViewGroup anaPanel, View buPanel, AnimasyonDialoglar.EYonler buYon);
	}

	private IDialogDonusleri anaDuyurucu = null;
	private Activity anaAktivite = null;
	private boolean kapataBasildiMi = false;

	// Constructor.
	public SDialoglar(Activity buAktivite) {
		this.anaAktivite = buAktivite;
	}

	public void setDialogDonusleri(IDialogDonusleri buDinleyici) {
		this.anaDuyurucu = buDinleyici;
	}

	/**
	 * Returns the options form without filling it from the current settings or adding it to any
	 * panel; the caller does both.
	 */
	public View OyunSecenekleriEkraniOlustur() {
		LayoutInflater vi = (LayoutInflater) anaAktivite
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View sonuc = vi.inflate(R.layout.dia_oyun_yeni, null);
		return sonuc;
	}

	// Yeni oyun seçenekleri dialog'unu gösterir.
	public View OyunSecenekleriEkrani(ViewGroup anaPanel,
			AnimasyonDialoglar.EYonler buYon) {
		LayoutInflater vi = (LayoutInflater) anaAktivite
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View buPanel = vi.inflate(R.layout.dia_oyun_yeni, null);

		// The form is filled before it is added, so it first appears with the current settings
		// already checked.
		secenekFormunuDoldur(buPanel);

		// addView must come before centering, because until the view is added it has no layout
		// params to add the centering rule to.
		anaPanel.addView(buPanel);
		ekraninOrtasinaYerlestir(buPanel);

		return buPanel;
	}

	private void secenekFormunuDoldur(final View buPanel) {
		// Each switch checks the radio button that matches the current setting. A value outside
		// the listed cases, such as 5 players or a drop score of 15, leaves that group as the
		// layout defines it.
		switch (Uygulama.OyunSecenekleri.OyuncuSayisi) {
		case 2: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radOyuncuiki);
			buRad.setChecked(true);
			break;
		}
		case 3: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radOyuncuuc);
			buRad.setChecked(true);
			break;
		}
		case 4: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radOyuncudort);
			buRad.setChecked(true);
			break;
		}
		}

		switch (Uygulama.OyunSecenekleri.DusulecekPuan) {
		case 1: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radBitis1);
			buRad.setChecked(true);
			break;
		}
		case 11: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radBitis11);
			buRad.setChecked(true);
			break;
		}
		case 21: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radBitis21);
			buRad.setChecked(true);
			break;
		}
		}

		// Switching on an enum throws NullPointerException if the setting is null.
		switch (Uygulama.OyunSecenekleri.PuanModu) {
		case Normal: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radPuanNormal);
			buRad.setChecked(true);
			break;
		}
		case Renkli: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radPuanRenkli);
			buRad.setChecked(true);
			break;
		}
		}

		switch (Uygulama.OyunSecenekleri.OyunModu) {
		case Tekli: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radOyunTekli);
			buRad.setChecked(true);
			break;
		}
		case Esli: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radOyunEsli);
			buRad.setChecked(true);
			break;
		}
		}

		switch (Uygulama.OyunSecenekleri.BitisModu) {
		case IlkSifir: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radBitisilksifir);
			buRad.setChecked(true);
			break;
		}

		case SonaKadar: {
			RadioButton buRad = (RadioButton) buPanel
					.findViewById(R.id.radBitissonakadar);
			buRad.setChecked(true);
			break;
		}
		}
	}

	/**
	 * The reverse of secenekFormunuDoldur: each checked button id is mapped back to its setting,
	 * so radBitis11 sets DusulecekPuan to 11. A group with nothing checked returns -1, matches no
	 * case and keeps its old value.
	 */
	@SuppressWarnings("unused")
	private void secenekFormundanOku(final View buPanel) {
		RadioGroup oyuncuSayisiGrubu = (RadioGroup) buPanel
				.findViewById(R.id.grup_oyuncu_sayisi);
		switch (oyuncuSayisiGrubu.getCheckedRadioButtonId()) {
		case R.id.radOyuncudort:
			Uygulama.OyunSecenekleri.OyuncuSayisi = 4;
			break;
		case R.id.radOyuncuiki:
			Uygulama.OyunSecenekleri.OyuncuSayisi = 2;
			break;
		case R.id.radOyuncuuc:
			Uygulama.OyunSecenekleri.OyuncuSayisi = 3;
			break;
		}

		RadioGroup bitisPuaniGrubu = (RadioGroup) buPanel
				.findViewById(R.id.grup_bitis_puani);
		switch (bitisPuaniGrubu.getCheckedRadioButtonId()) {
		case R.id.radBitis21:
			Uygulama.OyunSecenekleri.DusulecekPuan = 21;
			break;
		case R.id.radBitis1:
			Uygulama.OyunSecenekleri.DusulecekPuan = 1;
			break;
		case R.id.radBitis11:
			Uygulama.OyunSecenekleri.DusulecekPuan = 11;
			break;
		}

		RadioGroup puanModuGrubu = (RadioGroup) buPanel
				.findViewById(R.id.grup_mod_puan);
		switch (puanModuGrubu.getCheckedRadioButtonId()) {
		case R.id.radPuanNormal:
			Uygulama.OyunSecenekleri.PuanModu = TOyunYonetici.EPuanModu.Normal;
			break;
		case R.id.radPuanRenkli:
			Uygulama.OyunSecenekleri.PuanModu = TOyunYonetici.EPuanModu.Renkli;
			break;
		}

		RadioGroup oyunModuGrubu = (RadioGroup) buPanel
				.findViewById(R.id.grup_mod_oyun);
		switch (oyunModuGrubu.getCheckedRadioButtonId()) {
		case R.id.radOyunTekli:
			Uygulama.OyunSecenekleri.OyunModu = TOyunYonetici.EOyunModu.Tekli;
			break;
		case R.id.radOyunEsli:
			Uygulama.OyunSecenekleri.OyunModu = TOyunYonetici.EOyunModu.Esli;
			break;
		}

		RadioGroup bitisModuGrubu = (RadioGroup) buPanel
				.findViewById(R.id.grup_mod_bitis);
		switch (bitisModuGrubu.getCheckedRadioButtonId()) {
		case R.id.radBitissonakadar:
			Uygulama.OyunSecenekleri.BitisModu = TOyunYonetici.EBitisModu.SonaKadar;
			break;
		case R.id.radBitisilksifir:
			Uygulama.OyunSecenekleri.BitisModu = TOyunYonetici.EBitisModu.IlkSifir;
			break;
		}

		// The settings are saved only after all five groups are read, so the file holds the whole
		// updated option set at once.
		Uygulama.objeyiYaz(anaAktivite, Uygulama.oyunSecenekDosyasi,
				Uygulama.OyunSecenekleri);
	}

	// Seans sonu ekranı.
	public View SeansEkrani(ViewGroup anaPanel, TOyunYonetici buYonetici,
			int buKazanan, AnimasyonDialoglar.EYonler buYon) {
		LayoutInflater vi = (LayoutInflater) anaAktivite
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View buPanel = vi.inflate(R.layout.dia_seans_bitti, null);
		anaPanel.addView(buPanel);
		ekraninOrtasinaYerlestir(buPanel);
		return buPanel;
	}

	// Oyun sonu ekranı.
	public View OyunSonuEkrani(ViewGroup anaPanel, TOyunYonetici buYonetici) {
		LayoutInflater vi = (LayoutInflater) anaAktivite
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View buPanel = vi.inflate(R.layout.dia_oyun_bitti, null);
		anaPanel.addView(buPanel);
		ekraninOrtasinaYerlestir(buPanel);
		return buPanel;
	}

	/*
	 * Yardımcı fonksiyonlar.
	 */
	// Ekranın ortasına yerleştirir.
	private void ekraninOrtasinaYerlestir(View buPanel) {
		// The cast requires anaPanel to be a RelativeLayout. Adding a view with no params to it
		// gives that view RelativeLayout params, wrap-content in both directions, and
		// CENTER_IN_PARENT is then added to those params.
		RelativeLayout.LayoutParams buParams = (RelativeLayout.LayoutParams) buPanel
				.getLayoutParams();
		buParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Setting the params back makes the parent lay the panel out again with the new rule.
		buPanel.setLayoutParams(buParams);
	}
}
