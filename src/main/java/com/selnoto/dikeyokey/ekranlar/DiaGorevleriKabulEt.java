/*
 * Shows a one-button dialog that lists TQuest items and passes the id of any quest the user
 * accepts to the IGorevKabulu listener. Goster creates a JDialog and registers a callback on it.
 * gorunusuAyarla runs from that callback's DialogOlusturuluyor: it inflates the layout, fills an
 * AdaptorGorevler from the list and sets the view on the builder. Closing the dialog reports
 * nothing to the listener.
 */
package com.selnoto.dikeyokey.ekranlar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.basegameutils.TQuest;
import com.selnoto.dikeyokey.siniflar.adaptorler.AdaptorGorevler;

import java.util.ArrayList;
import java.util.List;

public class DiaGorevleriKabulEt {
    //region Değişkenler
    private IGorevKabulu anaDuyurucu = null;
    /**
     * This must be assigned in Goster before gorunusuAyarla runs, because the adapter takes its
     * activity from it.
     */
    private JDialog anaDialog;
    private View anaView;
    private AdaptorGorevler anaAdaptor;
    //endregion Değişkenler
    //region Oluşturucular
    public DiaGorevleriKabulEt(IGorevKabulu buDinleyici) {
        super();
        anaDuyurucu = buDinleyici;
    }
    //endregion Oluşturucular
    //region Public Metotlar
    public void Goster(final FragmentActivity buAktivite, int buAnimasyon,
                       final ArrayList<TQuest> gorevListesi) {
        anaDialog = JDialog.DialogOlustur(android.R.style.Theme_Holo_Dialog_NoActionBar,
                buAktivite.getString(R.string.msg_gorevler_yeni),
                1, R.string.lbl_kapat, -1);
        anaDialog.setDinleyici(new JDialog.IGenelDialogDuyurulari() {
            @Override
            public void DialogOlusturuluyor(AlertDialog.Builder buYapici) {
                gorunusuAyarla(buAktivite, buYapici, gorevListesi);
            }
            // Closing is not reported; only quest acceptances reach the listener.
            @Override
            public void DialogKapatiliyor(int secilenButton) {

            }
        });
        anaDialog.Goster(buAktivite, "diagorevlerikabul",  buAnimasyon, null);
    }
    @SuppressLint("InflateParams")
    private void gorunusuAyarla(FragmentActivity buAktivite,
                                AlertDialog.Builder buYapici,
                                ArrayList<TQuest> gorevListesi) {
        anaView = buAktivite.getLayoutInflater().inflate(R.layout.dia_gorev_kabul, null, false);
        ListView lstGorevler = (ListView) anaView.findViewById(R.id.lst_gorevler);
        // The list is copied because AdaptorGorevler takes a List<Object>, and in Java a
        // List<TQuest> is not a List<Object>.
        List<Object> adaptorListesi = new ArrayList<>();
        for(TQuest buQuest : gorevListesi) {
            adaptorListesi.add(buQuest);
        }
        // The adapter depends on anaDialog having been set in Goster first, since it uses
        // anaDialog.getActivity().
        anaAdaptor = new AdaptorGorevler(anaDialog.getActivity(),
                R.layout.satir_gorevler, adaptorListesi);
        anaAdaptor.setDinleyici(new AdaptorGorevler.IAdaptorKabul() {
            @Override
            public void GorevKabulEdildi(String gorevId) {
                // Acceptances are dropped when no listener was given.
                if(anaDuyurucu != null) {
                    anaDuyurucu.onGorevKabulEdildi(gorevId);
                }
            }
        });
        lstGorevler.setAdapter(anaAdaptor.getAdaptor());
        // The view has to be set on the builder before the dialog is created from it.
        buYapici.setView(anaView);
    }
    //endregion Public Metotlar
    //region Interface
    public interface IGorevKabulu {
        void onGorevKabulEdildi(String gorevId);
    }
    //endregion Interface
}
