/*
 * Checks the in-game settings panel: with saved session counters it opens the "diaoyunsonu" dialog
 * listing those counters, and it keeps the Google tables panel hidden until game services connect.
 * After signing in through panelGameServices, the same dialog shows that panel and its buttons
 * open the Play Games screens.
 */
package com.selnoto.dikeyokey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiaOyunIciTest {

    /**
     * oyunMerkezineBagliMi is static on the activity class, so it is cleared both before and after
     * each test; a true left over from one test would make the next one start signed in.
     */
    @Before
    @After
    public void oturumuSifirla() {
        AktiviteOyunDikey.oyunMerkezineBagliMi = false;
    }

    @Test
    public void settingsPanelShowsTheSessionCountersAndWhenSignedInOpensThePlayGamesScreens() {
        // Of the eight counters, the last three are expected with a sign, so 3 and 4 show as "+3"
        // and "+4" while -2 stays "-2".
        AktivitePuanTablolariTest.sakla(250, 40, 35, 9, 6, 3, 4, -2);
        AktiviteOyunDikey oyun = OyunSurucu.ekraniBaslat().get();
        OyunSurucu.secVeBaslat(oyun);

        oyun.findViewById(R.id.panelAyar).performClick();
        View kok = OyunSurucu.dialog(oyun, "diaoyunsonu").getWindow().getDecorView();
        assertEquals(AktivitePuanTablolariTest.beklenen(oyun, "250", "40", "35", "9", "6", "+3", "+4", "-2"),
                AktivitePuanTablolariTest.satirlar(kok));
        assertEquals(View.GONE, kok.findViewById(R.id.panelGoogleTablolari).getVisibility());

        // The click sets the static sign-in flag, so the dialog is fetched again to see the panel
        // it now shows.
        oyun.findViewById(R.id.panelGameServices).performClick();
        assertTrue(AktiviteOyunDikey.oyunMerkezineBagliMi);
        oyun.findViewById(R.id.panelAyar).performClick();
        kok = OyunSurucu.dialog(oyun, "diaoyunsonu").getWindow().getDecorView();
        assertEquals(View.VISIBLE, kok.findViewById(R.id.panelGoogleTablolari).getVisibility());
        AktivitePuanTablolariTest.ucEkraniAcar(oyun, kok);
    }
}
