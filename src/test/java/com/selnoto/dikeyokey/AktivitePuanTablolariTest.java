package com.selnoto.dikeyokey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AktivitePuanTablolariTest {

    /** Starts the scores screen and waits for its statistics list, which is read off the main thread. */
    static AktivitePuanTablolari ac() throws InterruptedException {
        AktivitePuanTablolari ekran = Robolectric.buildActivity(AktivitePuanTablolari.class).setup().get();
        ListView liste = (ListView) ekran.findViewById(R.id.lst_istatistik);
        for (int i = 0; i < 200 && liste.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ekran;
    }

    @Test
    public void signInShowsTheGoogleTablesAndLaterScreensSignInByThemselves() throws Exception {
        AktivitePuanTablolari ekran = ac();
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.tusServisLogin).getVisibility());
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.googlePlayServisAlani).getVisibility());
        assertEquals(View.GONE, ekran.findViewById(R.id.panelGoogleTablolari).getVisibility());

        ekran.findViewById(R.id.tusServisLogin).performClick();
        assertEquals(View.GONE, ekran.findViewById(R.id.googlePlayServisAlani).getVisibility());
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.panelGoogleTablolari).getVisibility());

        AktivitePuanTablolari sonraki = ac();
        assertEquals(View.GONE, sonraki.findViewById(R.id.googlePlayServisAlani).getVisibility());
        assertEquals(View.VISIBLE, sonraki.findViewById(R.id.panelGoogleTablolari).getVisibility());
    }
}
