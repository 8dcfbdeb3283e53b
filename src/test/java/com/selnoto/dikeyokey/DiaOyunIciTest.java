package com.selnoto.dikeyokey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DiaOyunIciTest {

    @Before
    @After
    public void oturumuSifirla() {
        AktiviteOyunDikey.oyunMerkezineBagliMi = false;
    }

    /** Finds a dialog shown under its tag, idling the main looper with time advanced until it is there. */
    static DialogFragment diyalog(AktiviteOyunDikey oyun, String etiket) throws InterruptedException {
        DialogFragment sonuc = null;
        for (int i = 0; i < 200 && sonuc == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sonuc = (DialogFragment) oyun.getFragmentManager().findFragmentByTag(etiket);
        }
        return sonuc;
    }

    @Test
    public void settingsPanelShowsTheSessionCountersAndWhenSignedInOpensThePlayGamesScreens() throws Exception {
        AktivitePuanTablolariTest.sakla(250, 40, 35, 9, 6, 3, 4, -2);
        AktiviteOyunDikey oyun = Robolectric.buildActivity(AktiviteOyunDikey.class).setup().get();
        ((AlertDialog) diyalog(oyun, "diasecenekler").getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        oyun.findViewById(R.id.panelAyar).performClick();
        View kok = diyalog(oyun, "diaoyunsonu").getDialog().getWindow().getDecorView();
        assertEquals(AktivitePuanTablolariTest.beklenen(oyun, "250", "40", "35", "9", "6", "+3", "+4", "-2"),
                AktivitePuanTablolariTest.satirlar(kok));
        assertEquals(View.GONE, kok.findViewById(R.id.panelGoogleTablolari).getVisibility());

        oyun.findViewById(R.id.panelGameServices).performClick();
        assertTrue(AktiviteOyunDikey.oyunMerkezineBagliMi);
        oyun.findViewById(R.id.panelAyar).performClick();
        kok = diyalog(oyun, "diaoyunsonu").getDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, kok.findViewById(R.id.panelGoogleTablolari).getVisibility());
        int[] tuslar = {R.id.tusPuanlar, R.id.tusBasarilar, R.id.tusGorevler};
        String[] ekranlar = {"LEADERBOARDS", "ACHIEVEMENTS", "QUESTS"};
        int[] kodlar = {2, 1, 3};
        for (int i = 0; i < tuslar.length; i++) {
            kok.findViewById(tuslar[i]).performClick();
            ShadowActivity.IntentForResult acilan = shadowOf(oyun).getNextStartedActivityForResult();
            assertEquals(Games.screenIntent(ekranlar[i]).getAction(), acilan.intent.getAction());
            assertEquals(kodlar[i], acilan.requestCode);
        }
    }
}
