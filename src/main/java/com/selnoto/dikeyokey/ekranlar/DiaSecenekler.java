/*
 * Shows the game options dialog with a single start button. The radio groups are filled from the
 * shared Uygulama.OyunSecenekleri, and the player-count and game-mode groups are linked so that
 * paired mode and four players always go together. When button 1 closes the dialog, the checked
 * buttons are written back into the shared options and saved to the options file. The listener is
 * then told which button closed the dialog, whichever it was.
 */
package com.selnoto.dikeyokey.ekranlar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.Uygulama;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;

@SuppressLint("InflateParams")
public class DiaSecenekler {
	public interface ISecenekDurumu
	{
		void onDurum(int secilenButton);
	}
	private ISecenekDurumu secenekDuyurucu;
	private View anaView;
	private JDialog anaDialog;
	private RadioGroup grupOyunModu, grupOyuncu;
	public DiaSecenekler(ISecenekDurumu secenekDinleyici)
	{
		this.secenekDuyurucu = secenekDinleyici;
	}
	public void Goster(final FragmentActivity buAktivite, final int buAnimasyon)
	{
		// The title comes from resources, and the single button starts the game.
		anaDialog = JDialog.DialogOlustur(android.R.style.Theme_Holo_Dialog_NoActionBar, buAktivite.getString(R.string.lbl_oyun_secenekleri), 1,
				R.string.lbl_baslat, -1);
		anaDialog.setDinleyici(new JDialog.IGenelDialogDuyurulari() {

			@Override
			public void DialogOlusturuluyor(AlertDialog.Builder buYapici) {
				gorunusuAyarla(buAktivite, buYapici);
			}

			@Override
			public void DialogKapatiliyor(int secilenButton) {
				// Options are read and saved only for button 1; any other close leaves the shared
				// options untouched but still notifies the listener.
				if (secilenButton == 1)
				{
					secenekFormundanOku(buAktivite, anaView);
				}
				if (secenekDuyurucu != null) secenekDuyurucu.onDurum(secilenButton);
			}
		});

		anaDialog.Goster(buAktivite, "diasecenekler", buAnimasyon, null);
	}
	private void gorunusuAyarla(final FragmentActivity buAktivite, AlertDialog.Builder buYapici) {
		anaView = buAktivite.getLayoutInflater().inflate(R.layout.dia_oyun_yeni, null, false);
		secenekFormunuDoldur(anaView);
		buYapici.setView(anaView);
	}
	private RadioGroup.OnCheckedChangeListener secOyuncuSayisiSecildi = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any count other than four forces single mode. RadioGroup.check also reports the
			// button it unchecks, so only a checked button counts here and in secOyunModuSecildi.
			if (checkedId != R.id.radOyuncudort && ((RadioButton) group.findViewById(checkedId)).isChecked()) grupOyunModu.check(R.id.radOyunTekli);

		}
	};
	private RadioGroup.OnCheckedChangeListener secOyunModuSecildi = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Paired mode needs four players.
			if (checkedId == R.id.radOyunEsli && ((RadioButton) group.findViewById(checkedId)).isChecked()) grupOyuncu.check(R.id.radOyuncudort);
		}
	};
	/**
	 * The listeners are attached before the saved values are checked, so the checks below already
	 * trigger the linking rules. Player count is set before game mode, so mode wins any conflict.
	 * For example, with a saved count of 3 and paired mode, checking 3 forces single mode, and
	 * then checking paired mode switches the count to four.
	 */
	private void secenekFormunuDoldur(View buPanel)
	{
		grupOyunModu = (RadioGroup) buPanel.findViewById(R.id.grup_mod_oyun);
		grupOyunModu.setOnCheckedChangeListener(secOyunModuSecildi);

		grupOyuncu = (RadioGroup) buPanel.findViewById(R.id.grup_oyuncu_sayisi);
		grupOyuncu.setOnCheckedChangeListener(secOyuncuSayisiSecildi);

		RadioButton buRad;
		// A saved value with no matching case leaves the group with nothing checked. The same
		// switch when reading back then matches nothing, so that option keeps its old value.
		switch (Uygulama.OyunSecenekleri.OyuncuSayisi)
		{
			case 2:
				buRad = (RadioButton) buPanel.findViewById(R.id.radOyuncuiki);
				buRad.setChecked(true);
				break;
			case 3:
				buRad = (RadioButton) buPanel.findViewById(R.id.radOyuncuuc);
				buRad.setChecked(true);
				break;
			case 4:
				buRad = (RadioButton) buPanel.findViewById(R.id.radOyuncudort);
				buRad.setChecked(true);
				break;
		}

		switch (Uygulama.OyunSecenekleri.DusulecekPuan)
		{
			case 1:
				buRad = (RadioButton) buPanel.findViewById(R.id.radBitis1);
				buRad.setChecked(true);
				break;
			case 11:
				buRad = (RadioButton) buPanel.findViewById(R.id.radBitis11);
				buRad.setChecked(true);
				break;
			case 21:
				buRad = (RadioButton) buPanel.findViewById(R.id.radBitis21);
				buRad.setChecked(true);
				break;
		}
		switch (Uygulama.OyunSecenekleri.PuanModu)
		{
			case Normal:
				buRad = (RadioButton) buPanel.findViewById(R.id.radPuanNormal);
				buRad.setChecked(true);
				break;
			case Renkli:
				buRad = (RadioButton) buPanel.findViewById(R.id.radPuanRenkli);
				buRad.setChecked(true);
				break;
		}
		switch (Uygulama.OyunSecenekleri.OyunModu)
		{
			case Tekli:
				buRad = (RadioButton) buPanel.findViewById(R.id.radOyunTekli);
				buRad.setChecked(true);
				break;
			case Esli:
				buRad = (RadioButton) buPanel.findViewById(R.id.radOyunEsli);
				buRad.setChecked(true);
				break;
		}
		switch (Uygulama.OyunSecenekleri.BitisModu) {
			case IlkSifir:
				buRad = (RadioButton) buPanel.findViewById(R.id.radBitisilksifir);
				buRad.setChecked(true);
				break;
			case SonaKadar:
				buRad = (RadioButton) buPanel.findViewById(R.id.radBitissonakadar);
				buRad.setChecked(true);
				break;
		}
	}
	/**
	 * Maps each group's checked button back to its option. A group with nothing checked returns -1
	 * from getCheckedRadioButtonId, which matches no case, so that option is left as it was.
	 */
	private void secenekFormundanOku(FragmentActivity buAktivite, View buPanel)
	{
		RadioGroup oyuncuSayisiGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_oyuncu_sayisi);
		switch (oyuncuSayisiGrubu.getCheckedRadioButtonId())
		{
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
		RadioGroup bitisPuaniGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_bitis_puani);
		switch (bitisPuaniGrubu.getCheckedRadioButtonId())
		{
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
		RadioGroup puanModuGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_mod_puan);
		switch (puanModuGrubu.getCheckedRadioButtonId())
		{
			case R.id.radPuanNormal:
				Uygulama.OyunSecenekleri.PuanModu = TOyunYonetici.EPuanModu.Normal;
				break;
			case R.id.radPuanRenkli:
				Uygulama.OyunSecenekleri.PuanModu = TOyunYonetici.EPuanModu.Renkli;
				break;
		}
		RadioGroup oyunModuGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_mod_oyun);
		switch (oyunModuGrubu.getCheckedRadioButtonId())
		{
			case R.id.radOyunTekli:
				Uygulama.OyunSecenekleri.OyunModu = TOyunYonetici.EOyunModu.Tekli;
				break;
			case R.id.radOyunEsli:
				Uygulama.OyunSecenekleri.OyunModu = TOyunYonetici.EOyunModu.Esli;
				break;
		}
		RadioGroup bitisModuGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_mod_bitis);
		switch (bitisModuGrubu.getCheckedRadioButtonId()) {
			case R.id.radBitissonakadar:
				Uygulama.OyunSecenekleri.BitisModu = TOyunYonetici.EBitisModu.SonaKadar;
				break;
			case R.id.radBitisilksifir:
				Uygulama.OyunSecenekleri.BitisModu = TOyunYonetici.EBitisModu.IlkSifir;
				break;
		}
		// The updated options object is saved to the options file only when an activity is
		// available.
		if (buAktivite != null) Uygulama.objeyiYaz(buAktivite, Uygulama.oyunSecenekDosyasi, Uygulama.OyunSecenekleri);
	}
}
