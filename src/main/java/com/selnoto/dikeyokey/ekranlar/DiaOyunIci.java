/*
 * Shows a one-button statistics dialog while a game is in progress. Goster stores the
 * TOyunYonetici and creates a JDialog. In the DialogOlusturuluyor callback, gorunusuAyarla
 * inflates dia_oyun_ici and fills its CompIstatistik with the manager's session actions and the
 * connection flag. Presses in that component are forwarded as ids to IOyunIci.SecenekSecildi, and
 * closing the dialog reports nothing.
 */
package com.selnoto.dikeyokey.ekranlar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.siniflar.bilesenler.CompIstatistik;

@SuppressLint("InflateParams")
public class DiaOyunIci {
    //region Değişkenler
    private IOyunIci anaDuyurucu = null;
    private JDialog anaDialog;
    private View anaView;
    /**
     * Set in Goster and later read by istatistikBileseniniDoldur, so Goster must run before the
     * view is built.
     */
    private TOyunYonetici oyunYonetici = null;
    //endregion Değişkenler
    //region Oluşturucular
    public DiaOyunIci(IOyunIci buDinleyici) {
        super();
        anaDuyurucu = buDinleyici;
    }
    //endregion Oluşturucular
    //region Public Metotlar
    public void Goster(final FragmentActivity buAktivite, int buAnimasyon, TOyunYonetici buYonetici,
                       final boolean oyunMerkezineBagliMi) {
        // Stored before the dialog is created because the view-building callback reads it
        // afterwards.
        oyunYonetici = buYonetici;
        anaDialog = JDialog.DialogOlustur(android.R.style.Theme_Holo_Dialog_NoActionBar,
                buAktivite.getString(R.string.lbl_istatistikler),
                1, R.string.lbl_kapat, -1);
        anaDialog.setDinleyici(new JDialog.IGenelDialogDuyurulari() {
            @Override
            public void DialogOlusturuluyor(AlertDialog.Builder buYapici) {
                // The final flag is captured here and passed down unchanged to CompIstatistik.
                gorunusuAyarla(buAktivite, buYapici, oyunMerkezineBagliMi);
            }
            @Override
            public void DialogKapatiliyor(int secilenButton) {

            }
        });
        anaDialog.Goster(buAktivite, "diaoyunsonu",  buAnimasyon, null);
    }
    //endregion Public Metotlar
    //region Private Metotlar
    private void gorunusuAyarla(FragmentActivity buAktivite, AlertDialog.Builder buYapici,
                                boolean oyunMerkezineBagliMi) {
        // The layout is inflated with no parent because the builder becomes its container, which
        // is why InflateParams is suppressed on the class.
        anaView = buAktivite.getLayoutInflater().inflate(R.layout.dia_oyun_ici, null, false);
        // The component is filled before the view is handed to the builder.
        istatistikBileseniniDoldur(oyunMerkezineBagliMi);
        buYapici.setView(anaView);
    }
    private void istatistikBileseniniDoldur(boolean oyunMerkezineBagliMi) {
        CompIstatistik buIst = (CompIstatistik)anaView.findViewById(R.id.compIst);
        buIst.setDinleyici(new CompIstatistik.IIslemler() {
            @Override
            public void onTusaBasildi(int tusId) {
                // Button ids are forwarded unchanged, and presses are dropped when there is no
                // listener.
                if(anaDuyurucu != null) {
                    anaDuyurucu.SecenekSecildi(tusId);
                }
            }
        });
        buIst.IstatistikleriDoldur(oyunYonetici.getSeansAksiyonlari(), oyunMerkezineBagliMi);
    }
    //endregion Private Metotlar
    //region Interface
    public interface IOyunIci {
        void SecenekSecildi(int tusId);
    }
    //endregion Interface
}
