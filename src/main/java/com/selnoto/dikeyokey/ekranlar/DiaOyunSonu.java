/*
 * Shows the end-of-game dialog, titled with the winner's name and offering two buttons. Its
 * content is built in the DialogOlusturuluyor callback: gorunusuAyarla inflates dia_oyun_bitti,
 * shows the points earned in this game and fills CompIstatistik. When the dialog closes, button 1
 * calls IOyunSonu.YeniOyun and any other value calls TerkEt. istatistikleriDoldur, listeyiDoldur
 * and aksiyonListesi build eight label/value rows through AdaptorIstatistik and wire three buttons
 * that report their own view ids to SecenekSecildi.
 */
package com.selnoto.dikeyokey.ekranlar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.siniflar.adaptorler.AdaptorIstatistik;
import com.selnoto.dikeyokey.siniflar.bilesenler.CompIstatistik;
import com.selnoto.dikeyokey.verierisimi.TKutuphane;
import com.selnoto.dikeyokey.verierisimi.TSeansAksiyonlari;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class DiaOyunSonu {
    //region Değişkenler
    private IOyunSonu anaDuyurucu = null;
    private JDialog anaDialog;
    private View anaView;
    /**
     * Set in Goster before the dialog exists, because gorunusuAyarla and the statistics helpers
     * read it.
     */
    private TOyunYonetici oyunYonetici = null;
    //endregion Değişkenler
    //region Oluşturucular
    public DiaOyunSonu(IOyunSonu buDinleyici) {
        super();
        anaDuyurucu = buDinleyici;
    }
    //endregion Oluşturucular
    //region Public Metotlar
    public void Goster(final FragmentActivity buAktivite, int buAnimasyon, int buKazanan,
                       TOyunYonetici buYonetici, final boolean oyunMerkezineBagliMi) {
        oyunYonetici = buYonetici;
        // The title joins the label text and the winner's name; a label L and a name N give "L :
        // N".
        String strKazanan = buAktivite.getString(R.string.lbl_kazanan) +
                " : " + buYonetici.getOyuncu(buKazanan).getAd();
        // Two buttons, labelled lbl_oyun_yeni and lbl_oyun_cikis.
        anaDialog = JDialog.DialogOlustur(android.R.style.Theme_Holo_Dialog_NoActionBar, strKazanan,
                2, R.string.lbl_oyun_yeni, R.string.lbl_oyun_cikis);
        anaDialog.setDinleyici(new JDialog.IGenelDialogDuyurulari() {
            @Override
            public void DialogOlusturuluyor(AlertDialog.Builder buYapici) {
                gorunusuAyarla(buAktivite, buYapici, oyunMerkezineBagliMi);
            }
            @Override
            public void DialogKapatiliyor(int secilenButton) {
                // Without a listener, closing the dialog has no effect.
                if(anaDuyurucu != null) {
                    // Only 1 starts a new game; every other value, not just 2, leads to TerkEt.
                    if(secilenButton == 1) {
                        anaDuyurucu.YeniOyun();
                    }
                    else {
                        anaDuyurucu.TerkEt();
                    }
                }
            }
        });
        anaDialog.Goster(buAktivite, "diaoyunsonu",  buAnimasyon, null);
    }
    //endregion Public Metotlar
    //region Private Metotlar
    private void gorunusuAyarla(FragmentActivity buAktivite, AlertDialog.Builder buYapici,
                                boolean oyunMerkezineBagliMi) {
        anaView = buAktivite.getLayoutInflater().inflate(R.layout.dia_oyun_bitti, null, false);
        TextView lblBaslik = (TextView) anaView.findViewById(R.id.lbl_baslik);
        lblBaslik.setText(buAktivite.getString(R.string.lbl_oyun_kazanilanpuan));
        TextView lblDeger = (TextView) anaView.findViewById(R.id.lbl_deger);
        // Shows only the points earned in the game just finished, from getOyundaKazanilanPuanlar.
        lblDeger.setText(String.valueOf(oyunYonetici.getSeansAksiyonlari().getOyundaKazanilanPuanlar()));
        // All filling happens on anaView before it is passed to the builder.
        oynamayanlariGizle();
        oyunculariDoldur();
        istatistikBileseniniDoldur(oyunMerkezineBagliMi);
        buYapici.setView(anaView);
    }
    private void istatistikBileseniniDoldur(boolean oyunMerkezineBagliMi) {
        CompIstatistik buIst = (CompIstatistik)anaView.findViewById(R.id.compIst);
        buIst.setDinleyici(new CompIstatistik.IIslemler() {
            @Override
            public void onTusaBasildi(int tusId) {
                if(anaDuyurucu != null) {
                    anaDuyurucu.SecenekSecildi(tusId);
                }
            }
        });
        buIst.IstatistikleriDoldur(oyunYonetici.getSeansAksiyonlari(), oyunMerkezineBagliMi);
    }
    private void oynamayanlariGizle() {
    }
    private void oyunculariDoldur() {
    }
    /**
     * Uses anaView, so it can run only after gorunusuAyarla has inflated the layout. A null view
     * or a missing button id would throw on the lookups below.
     */
    private void istatistikleriDoldur() {
        TSeansAksiyonlari buAks = oyunYonetici.getSeansAksiyonlari();
        listeyiDoldur(buAks);
        Button tusPuanlar = (Button)anaView.findViewById(R.id.tusPuanlar);
        tusPuanlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button sends its own R.id value, so the listener gets the same ids the
                // layout defines.
                if(anaDuyurucu != null) {
                    anaDuyurucu.SecenekSecildi(R.id.tusPuanlar);
                }
            }
        });
        Button tusBasarilar = (Button)anaView.findViewById(R.id.tusBasarilar);
        tusBasarilar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anaDuyurucu != null) {
                    anaDuyurucu.SecenekSecildi(R.id.tusBasarilar);
                }
            }
        });
        Button tusGorevler = (Button)anaView.findViewById(R.id.tusGorevler);
        tusGorevler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anaDuyurucu != null) {
                    anaDuyurucu.SecenekSecildi(R.id.tusGorevler);
                }
            }
        });
    }
    private void listeyiDoldur(TSeansAksiyonlari buAks) {
        ListView lstIstatistikler = (ListView)anaView.findViewById(R.id.lst_istatistik);
        List<Object> buListe = aksiyonListesi(buAks);
        // The adapter uses anaDialog.getActivity(), so anaDialog must already be set by Goster.
        AdaptorIstatistik buAdaptor = new AdaptorIstatistik(anaDialog.getActivity(),
                                                            R.layout.satir_istatistik, buListe);
        lstIstatistikler.setAdapter(buAdaptor.getAdaptor());
    }
    /**
     * Returns eight rows in a fixed order, from lbl_puan_toplam through lbl_seri_maglubiyet. Each
     * row pairs the label string with String.valueOf of the matching getter.
     */
    private List<Object> aksiyonListesi(TSeansAksiyonlari buAks) {
        List<Object> sonuc = new ArrayList<>();
        // For example, a getToplamPuan() of 120 gives the row (text of lbl_puan_toplam, "120").
        sonuc.add(new TKutuphane(anaDialog.getActivity().getString(R.string.lbl_puan_toplam),
                  String.valueOf(buAks.getToplamPuan())));
        sonuc.add(new TKutuphane(anaDialog.getActivity().getString(R.string.lbl_puan_okeykrali),
                String.valueOf(buAks.getOkeyKraliPuani())));
        sonuc.add(new TKutuphane(anaDialog.getActivity().getString(R.string.lbl_puan_enbuyukfark),
                String.valueOf(buAks.getEnBuyukFarkPuani())));
        sonuc.add(new TKutuphane(anaDialog.getActivity().getString(R.string.lbl_oyun_oynanan),
                String.valueOf(buAks.getToplamOynananOyun())));
        sonuc.add(new TKutuphane(anaDialog.getActivity().getString(R.string.lbl_oyun_kazanilan),
                String.valueOf(buAks.getToplamKazanilanOyun())));
        sonuc.add(new TKutuphane(anaDialog.getActivity().getString(R.string.lbl_seri_guncel),
                String.valueOf(buAks.getGuncelStreakOyun())));
        sonuc.add(new TKutuphane(anaDialog.getActivity().getString(R.string.lbl_seri_galibiyet),
                String.valueOf(buAks.getMaxStreakGalibiyetOyun())));
        sonuc.add(new TKutuphane(anaDialog.getActivity().getString(R.string.lbl_seri_maglubiyet),
                String.valueOf(buAks.getMaxStreakMaglubiyetOyun())));
        return sonuc;
    }
    //endregion Private Metotlar
    //region Interface
    public interface IOyunSonu {
        /**
         * Called when the dialog closes with button 1.
         */
        void YeniOyun();
        /**
         * Called when the dialog closes with any value other than 1.
         */
        void TerkEt();
        /**
         * Receives the button ids forwarded from CompIstatistik and from the three statistics
         * buttons.
         */
        void SecenekSecildi(int tusId);
    }
    //endregion Interface
}
