/*
 * Robolectric tests for the scores screen. The screen lists eight counters stored through
 * VtDikeyOkey and offers a game-services sign-in, after which the leaderboard, achievement and
 * quest buttons open the Play Games screens. Sign-in is remembered in shared preferences, so every
 * later screen in the same test signs in without a tap. ac is also used by the game screen's tests
 * to check the statistics a finished game stores.
 */
package com.selnoto.dikeyokey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.selnoto.dikeyokey.verierisimi.TSeansAksiyonlari;
import com.selnoto.dikeyokey.verierisimi.VtDikeyOkey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AktivitePuanTablolariTest {

    /** Starts the scores screen and waits for its statistics list, which is read off the main thread. */
    static AktivitePuanTablolari ac() throws InterruptedException {
        AktivitePuanTablolari ekran = Robolectric.buildActivity(AktivitePuanTablolari.class).setup().get();
        ListView liste = (ListView) ekran.findViewById(R.id.lst_istatistik);
        // Polls at most 200 times, 10 ms apart, running the main looper each time so that the list
        // adapter, set from a background read, can attach. After about 2 seconds it returns the
        // screen whether or not the adapter is there.
        for (int i = 0; i < 200 && liste.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ekran;
    }

    @Test
    public void signInShowsTheGoogleTablesAndLaterScreensSignInByThemselves() throws Exception {
        // Before any sign-in, the start reports a failure, so the login area shows and the Google
        // tables stay hidden.
        AktivitePuanTablolari ekran = ac();
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.tusServisLogin).getVisibility());
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.googlePlayServisAlani).getVisibility());
        assertEquals(View.GONE, ekran.findViewById(R.id.panelGoogleTablolari).getVisibility());

        ekran.findViewById(R.id.tusServisLogin).performClick();
        assertEquals(View.GONE, ekran.findViewById(R.id.googlePlayServisAlani).getVisibility());
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.panelGoogleTablolari).getVisibility());

        // A fresh screen connects on its own start because the tap stored the sign-in request.
        AktivitePuanTablolari sonraki = ac();
        assertEquals(View.GONE, sonraki.findViewById(R.id.googlePlayServisAlani).getVisibility());
        assertEquals(View.VISIBLE, sonraki.findViewById(R.id.panelGoogleTablolari).getVisibility());
    }

    /** Stores the counters the way the game does, through VtDikeyOkey. */
    static void sakla(int toplam, int okeyKrali, int fark, int oynanan, int kazanilan, int guncel,
            int galibiyet, int maglubiyet) {
        TSeansAksiyonlari aks = new TSeansAksiyonlari();
        aks.setToplamPuan(toplam);
        aks.setOkeyKraliPuani(okeyKrali);
        aks.setEnBuyukFarkPuani(fark);
        aks.setToplamOynananOyun(oynanan);
        aks.setToplamKazanilanOyun(kazanilan);
        aks.setGuncelStreakOyun(guncel);
        aks.setMaxStreakGalibiyetOyun(galibiyet);
        aks.setMaxStreakMaglubiyetOyun(maglubiyet);
        VtDikeyOkey vt = new VtDikeyOkey(RuntimeEnvironment.getApplication()).Ac();
        TSeansAksiyonlari eski = vt.AksiyonlariOku();
        // Copies the id of the stored row so that AksiyonlariGuncelle writes over it. The test
        // fails if the update returns false.
        aks.setAksiyonId(eski.getAksiyonId());
        assertTrue(vt.AksiyonlariGuncelle(aks));
        vt.Kapat();
    }

    /** The statistics rows on screen as "label=value". */
    static List<String> satirlar(View kok) {
        ListView liste = (ListView) kok.findViewById(R.id.lst_istatistik);
        List<String> sonuc = new ArrayList<String>();
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            // Each row is built fresh through the adapter with no recycled view, then its title
            // and value are read.
            View satir = liste.getAdapter().getView(i, null, liste);
            sonuc.add(((TextView) satir.findViewById(R.id.lbl_baslik)).getText() + "="
                    + ((TextView) satir.findViewById(R.id.lbl_deger)).getText());
        }
        return sonuc;
    }

    /**
     * degerler must hold at least 8 values in the label order below; fewer would throw an index
     * error.
     */
    static List<String> beklenen(Context c, String... degerler) {
        int[] etiketler = {R.string.lbl_puan_toplam, R.string.lbl_puan_okeykrali, R.string.lbl_puan_enbuyukfark,
                R.string.lbl_oyun_oynanan, R.string.lbl_oyun_kazanilan, R.string.lbl_seri_guncel,
                R.string.lbl_seri_galibiyet, R.string.lbl_seri_maglubiyet};
        List<String> sonuc = new ArrayList<String>();
        for (int i = 0; i < etiketler.length; i++) sonuc.add(c.getString(etiketler[i]) + "=" + degerler[i]);
        return sonuc;
    }

    @Test
    public void statisticsListTheStoredCountersWithPlusOnlyOnAPositiveStreak() throws Exception {
        AktivitePuanTablolari ekran = ac();
        // On an empty store every counter is 0, yet the longest win streak already shows "+0". The
        // current streak gets a "+" only when it is positive: 3 shows "+3", while −2 and 0 show as
        // stored.
        assertEquals(beklenen(ekran, "0", "0", "0", "0", "0", "0", "+0", "0"), satirlar(ekran.getWindow().getDecorView()));

        sakla(250, 40, 35, 9, 6, 3, 4, -2);
        assertEquals(beklenen(ekran, "250", "40", "35", "9", "6", "+3", "+4", "-2"), satirlar(ac().getWindow().getDecorView()));

        sakla(-15, 0, 12, 10, 6, -2, 4, -3);
        assertEquals(beklenen(ekran, "-15", "0", "12", "10", "6", "-2", "+4", "-3"), satirlar(ac().getWindow().getDecorView()));
    }

    @Test
    public void googleButtonsStartNothingBeforeSignInAndThePlayGamesScreensAfter() throws Exception {
        AktivitePuanTablolari ekran = ac();
        int[] tuslar = {R.id.tusPuanlar, R.id.tusBasarilar, R.id.tusGorevler};
        for (int tus : tuslar) ekran.findViewById(tus).performClick();
        // Until sign-in succeeds, none of the three buttons starts an activity.
        assertNull(shadowOf(ekran).getNextStartedActivityForResult());

        ekran.findViewById(R.id.tusServisLogin).performClick();
        ucEkraniAcar(ekran, ekran.getWindow().getDecorView());
    }

    /** The leaderboards, achievements and quests buttons under kok start their screens with request codes 2, 1 and 3. */
    static void ucEkraniAcar(android.app.Activity ekran, View kok) {
        int[] tuslar = {R.id.tusPuanlar, R.id.tusBasarilar, R.id.tusGorevler};
        String[] ekranlar = {"LEADERBOARDS", "ACHIEVEMENTS", "QUESTS"};
        // Request codes expected for leaderboards, achievements and quests, paired by index with
        // tuslar and ekranlar.
        int[] kodlar = {2, 1, 3};
        for (int i = 0; i < tuslar.length; i++) {
            kok.findViewById(tuslar[i]).performClick();
            ShadowActivity.IntentForResult acilan = shadowOf(ekran).getNextStartedActivityForResult();
            // Only the intent action and the request code are compared, not extras.
            assertEquals(Games.screenIntent(ekranlar[i]).getAction(), acilan.intent.getAction());
            assertEquals(kodlar[i], acilan.requestCode);
        }
    }
}
