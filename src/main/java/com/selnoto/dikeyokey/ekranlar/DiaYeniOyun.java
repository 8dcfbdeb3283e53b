/*
 * Shows a new-game options dialog whose radio groups mirror the shared settings in
 * Uygulama.OyunSecenekleri. newInstance stores the caller's listener, and Goster removes any
 * dialog already shown under the same tag before showing this one. onCreateDialog inflates the
 * form and checks the buttons that match the current settings. Pressing the start button copies
 * the checked buttons back into the settings, saves them through Uygulama.objeyiYaz and marks the
 * choice confirmed before dismissing. onDismiss then tells the listener whether the dialog closed
 * through that button (true) or some other way (false).
 */
package com.selnoto.dikeyokey.ekranlar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.Uygulama;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;

//YeniOyun Diyaloğu
@SuppressLint("InflateParams") 
public class DiaYeniOyun extends DialogFragment {

    /**
     * Called once per dismissal; the flag is true only when the start button closed the dialog.
     */
    public interface IOyunSecenekleri {
        void onSecildi(boolean onaylandi);
    };

    /**
     * Fixed tag under which Goster looks for and shows the dialog, so a second call replaces the
     * first instead of stacking a copy.
     */
    private static final String taniticiStr = "diayenioyun";
    private IOyunSecenekleri anaDuyurucu = null;
    /**
     * Starts false and is set only in the start button's handler, just before dismiss, so a close
     * by the Back key reports false.
     */
    private boolean onaylandiMi = false;

    // Yapıcı Fonksiyon
    public static DiaYeniOyun newInstance(IOyunSecenekleri buDinleyici) {
        // The listener is kept in a plain field, so it exists only on the instance built here.
        DiaYeniOyun sonuc = new DiaYeniOyun();
        sonuc.anaDuyurucu = buDinleyici;
        return sonuc;
    }

    // Dialog Göster Fonksiyonu
    public void Goster(FragmentActivity buAktivite) {
        FragmentTransaction ft = buAktivite.getFragmentManager().beginTransaction();
        // Looks up a dialog already shown under the same tag so it is removed in the same
        // transaction that adds the new one.
        Fragment buFra = buAktivite.getFragmentManager().findFragmentByTag(taniticiStr);
        if (buFra != null) {
            ft.remove(buFra);
        }

        // Putting the transaction on the back stack lets the Back key pop it.
        ft.addToBackStack(null);

        // show adds this fragment under the tag and commits ft, so ft must not be committed
        // elsewhere.
        show(ft, taniticiStr);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With no listener the dismissal still goes on; only the report is skipped.
        if (anaDuyurucu != null) {
            anaDuyurucu.onSecildi(onaylandiMi);
        }
        super.onDismiss(dialog);
    }

    // Açılışta Standart Temayı ayarla
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    // Diyalog Oluştur
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent; setView later attaches it to the dialog.
        final View buPanel = getActivity().getLayoutInflater().inflate(R.layout.dia_oyun_yeni,
                null, false);

        // Done before the dialog exists, so it opens with the current settings already checked.
        secenekFormunuDoldur(buPanel);

        // Oluştur ve Döndür
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                android.R.style.Theme_Holo_Dialog_NoActionBar).setTitle(R.string.lbl_oyun_secenekleri).setPositiveButton(R.string.lbl_baslat,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Reading and saving come first, so the listener called from onDismiss
                        // sees the settings already updated.
                        secenekFormundanOku(buPanel);
                        onaylandiMi = true;
                        dismiss();
                    }
                });
        builder.setView(buPanel);

        AlertDialog buDialog = builder.create();

        // Taps outside do not close the dialog; only the start button or the Back key do.
        buDialog.setCanceledOnTouchOutside(false);

        // Sets the window background to the R.color.saydam resource instead of the theme's
        // default.
        buDialog.getWindow().setBackgroundDrawableResource(R.color.saydam);

        return buDialog;
    }

    /**
     * Each block checks the button matching one setting. For example, OyuncuSayisi 3 checks
     * radOyuncuuc. A value with no case, such as 5 players, leaves that group as the layout
     * defines it.
     */
    private void secenekFormunuDoldur(final View buPanel) {
        // Oyuncu Sayısı
        switch (Uygulama.OyunSecenekleri.OyuncuSayisi) {
            case 2: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radOyuncuiki);
                buRad.setChecked(true);
            }
            break;
            case 3: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radOyuncuuc);
                buRad.setChecked(true);
            }
            break;
            case 4: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radOyuncudort);
                buRad.setChecked(true);
            }
            break;
        }
        // Düşülecek Puan
        switch (Uygulama.OyunSecenekleri.DusulecekPuan) {
            case 1: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radBitis1);
                buRad.setChecked(true);
            }
            break;
            case 11: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radBitis11);
                buRad.setChecked(true);
            }
            break;
            case 21: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radBitis21);
                buRad.setChecked(true);
            }
            break;
        }
        // PuanModu
        switch (Uygulama.OyunSecenekleri.PuanModu) {
            case Normal: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radPuanNormal);
                buRad.setChecked(true);
            }
            break;
            case Renkli: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radPuanRenkli);
                buRad.setChecked(true);
            }
            break;
        }
        // Oyun Modu
        switch (Uygulama.OyunSecenekleri.OyunModu) {
            case Tekli: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radOyunTekli);
                buRad.setChecked(true);
            }
            break;
            case Esli: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radOyunEsli);
                buRad.setChecked(true);
            }
            break;
        }
        // Bitis Modu
        switch (Uygulama.OyunSecenekleri.BitisModu) {
            case IlkSifir: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radBitisilksifir);
                buRad.setChecked(true);
            }
            break;
            case SonaKadar: {
                RadioButton buRad = (RadioButton) buPanel.findViewById(R.id.radBitissonakadar);
                buRad.setChecked(true);
            }
            break;
        }
    }

    // Seçeneklerdeki radio grupmdan değerleri al
    private void secenekFormundanOku(final View buPanel) {
        // Oyuncu Sayısı
        RadioGroup oyuncuSayisiGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_oyuncu_sayisi);
        // The result is -1 when no button in the group is checked; then no case matches and the
        // old value stays.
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
        // Düşülecek Puan
        RadioGroup bitisPuaniGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_bitis_puani);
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
        // PuanModu
        RadioGroup puanModuGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_mod_puan);
        switch (puanModuGrubu.getCheckedRadioButtonId()) {
            case R.id.radPuanNormal:
                Uygulama.OyunSecenekleri.PuanModu = TOyunYonetici.EPuanModu.Normal;
                break;
            case R.id.radPuanRenkli:
                Uygulama.OyunSecenekleri.PuanModu = TOyunYonetici.EPuanModu.Renkli;
                break;
        }
        // Oyun Modu
        RadioGroup oyunModuGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_mod_oyun);
        switch (oyunModuGrubu.getCheckedRadioButtonId()) {
            case R.id.radOyunTekli:
                Uygulama.OyunSecenekleri.OyunModu = TOyunYonetici.EOyunModu.Tekli;
                break;
            case R.id.radOyunEsli:
                Uygulama.OyunSecenekleri.OyunModu = TOyunYonetici.EOyunModu.Esli;
                break;
        }
        // Bitis Modu
        RadioGroup bitisModuGrubu = (RadioGroup) buPanel.findViewById(R.id.grup_mod_bitis);
        switch (bitisModuGrubu.getCheckedRadioButtonId()) {
            case R.id.radBitissonakadar:
                Uygulama.OyunSecenekleri.BitisModu = TOyunYonetici.EBitisModu.SonaKadar;
                break;
            case R.id.radBitisilksifir:
                Uygulama.OyunSecenekleri.BitisModu = TOyunYonetici.EBitisModu.IlkSifir;
                break;
        }

        // When the fragment is detached there is no activity; the settings are then changed in
        // memory but not written out.
        Activity buAktivite = getActivity();
        if (buAktivite != null) {
            Uygulama.objeyiYaz(buAktivite, Uygulama.oyunSecenekDosyasi,
                    Uygulama.OyunSecenekleri);
        }
    }
}
