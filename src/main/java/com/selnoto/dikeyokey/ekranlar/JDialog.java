/*
 * Builds general-purpose alert dialogs set up through the static factory DialogOlustur (theme,
 * title, button mode and button label resources) and shown with Goster, which also sets the icon,
 * the window animation and the fragment tag. onCreateDialog turns these fields into an
 * AlertDialog.Builder. It lets the optional listener adjust the builder before creating the
 * dialog, then applies the icon, the outside-touch rule, a transparent background and the
 * animation. Button handlers only record which button was pressed, and the dismissal that follows
 * passes that value to the listener's DialogKapatiliyor.
 */
package com.selnoto.dikeyokey.ekranlar;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

// Uygulama Genelinde Gösterilen Diyaloglarım
public class JDialog extends DialogFragment {


    /**
     * DialogOlusturuluyor receives the builder after the title and buttons are set and before
     * create, so it can add content or replace buttons. DialogKapatiliyor receives 1, 0 or -1.
     */
    public interface IGenelDialogDuyurulari {
        void DialogOlusturuluyor(Builder yapici);

        void DialogKapatiliyor(int tiklanan);
    }

    // Bu Diyalog Objesi ve Taniticisi İçin Uygulamaya Özel Etiket Tanımları
    private static String taniticiStr = "";

    // Fonksiyon Göstergeleri
    private IGenelDialogDuyurulari anaDuyurucu = null;
    // Animasyon
    private int animasyon = -1;
    // İkon
    private Drawable ikon = null;
    // Tema
    private int tema = -1;
    // Başlık
    private String baslik = null;
    // Tuş Modumuz 0-Yok 1-Tamam 2-Tamam/İptal
    private int tusModu = 0;
    // Tamam ve İptal Tuş Stringleri
    private int olumluEtiket = -1;
    /**
     * Both labels are string resource ids. The negative one is read only when tusModu is 2.
     */
    private int olumsuzEtiket = -1;
    // Boşluk Tıklama Modu
    private boolean boslukTiklansin = false;
    // Seçilen Buton 1-Olumlu 0-Olumsuz
    private int tiklananButton = -1;


    // Dinleyici Ayarlama
    public void setDinleyici(IGenelDialogDuyurulari buDinleyici) {
        anaDuyurucu = buDinleyici;
    }

    // Statik Oluşturma Fonksiyonu
    public static JDialog DialogOlustur(int buTema, String buBaslik, int buTusModu, int tusOlumlu,
                                        int tusOlumsuz) {
        // Icon and animation are not set here; Goster supplies them.
        JDialog sonuc = new JDialog();
        sonuc.tema = buTema;
        sonuc.baslik = buBaslik;
        sonuc.tusModu = buTusModu;
        sonuc.olumluEtiket = tusOlumlu;
        sonuc.olumsuzEtiket = tusOlumsuz;
        return sonuc;
    }

    // Diyalog Fonksiyonları
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // -1 means no theme was given, so the fragment's own getTheme() is used.
        if (tema == -1)
            tema = getTheme();

        Builder yapici = new Builder(getActivity(), tema);

        yapici.setTitle(baslik);

        // Buttons are added before the listener runs, so the listener's own buttons take
        // precedence.
        tuslariAyarla(yapici);

        if (anaDuyurucu != null)
            anaDuyurucu.DialogOlusturuluyor(yapici);

        // Sonuç Diyalog Objemiz
        AlertDialog sonuc = yapici.create();

        if (ikon != null)
            sonuc.setIcon(ikon);

        // boslukTiklansin is false unless changed, so by default outside taps do not close the
        // dialog.
        sonuc.setCanceledOnTouchOutside(boslukTiklansin);

        sonuc.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Animasyon İşlemleri
        if (animasyon != -1) {
            // Applied to the created window's attributes, which exist only after create.
            sonuc.getWindow().getAttributes().windowAnimations = animasyon;
        }
        return sonuc;
    }

    private void tuslariAyarla(Builder yapici) {
        // Any value other than 1 or 2 adds no buttons, the same as mode 0.
        switch (tusModu) {
            // Yok
            case 0: {
                // Hiç Tuş Yapma Moduna Girmeyi Kabul Ediyoruz
            }
            break;
            // Olumlu
            case 1: {
                olumluTusuYap(yapici, olumluEtiket);
            }
            break;
            // Olumlu/Olumsuz
            case 2: {
                olumluTusuYap(yapici, olumluEtiket);
                olumsuzTusuYap(yapici, olumsuzEtiket);
            }
            break;
        }
    }

    private void olumluTusuYap(Builder yapici, int buEtiket) {
        yapici.setPositiveButton(buEtiket, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // AlertDialog closes itself after this handler, so the value is stored before
                // onDismiss reads it.
                tiklananButton = 1;
            }
        });
    }

    private void olumsuzTusuYap(Builder yapici, int buEtiket) {
        yapici.setNegativeButton(buEtiket, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                tiklananButton = 0;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (anaDuyurucu != null) {
            // Reports -1 when the dialog closed without a button, for example through the Back
            // key.
            anaDuyurucu.DialogKapatiliyor(tiklananButton);
        }
        super.onDismiss(dialog);
    }

    // Dialog Göster Fonksiyonu
    public void Goster(FragmentActivity buAktivite, String buKimlik, int buAnimasyon, Drawable buIkon) {
        ikon = buIkon;
        animasyon = buAnimasyon;
        // taniticiStr is static, so every instance shares the last tag passed here.
        taniticiStr = buKimlik;
        // The fields above are stored first because onCreateDialog runs only after show commits
        // this transaction.
        FragmentTransaction ft = buAktivite.getFragmentManager().beginTransaction();
        Fragment buFra = buAktivite.getFragmentManager().findFragmentByTag(taniticiStr);
        if (buFra != null) {
            ft.remove(buFra);
        }
        // Back-stack entry so the Back key pops the dialog's transaction.
        ft.addToBackStack(null);
        show(ft, taniticiStr);
    }
}
