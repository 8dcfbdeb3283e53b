/*
 * Exercises the main screen in three ways. First, the play button's label depends on whether the
 * saved-game file exists. Second, start-up reads the saved options file into the static
 * Uygulama.OyunSecenekleri, and only when that file holds an options object. Third, the help menu
 * item opens AktiviteYardim, whose link buttons start VIEW intents for store pages and whose close
 * button finishes it.
 */
package com.selnoto.dikeyokey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;

import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playButtonOffersNewGameUntilASaveExists() {
        // setup() drives the activity through create, start and resume, so the label is already
        // set when it is read.
        ActivityController<MainActivity> kontrol = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity ana = kontrol.get();
        Button tusOyna = (Button) ana.findViewById(R.id.tusOyna);
        assertEquals(ana.getString(R.string.lbl_oyun_yeni), tusOyna.getText().toString());

        // Any object written under oyunKayitDosyasi counts as a save here; the test expects the
        // label to change on a pause and resume, not only when the screen is created.
        Uygulama.objeyiYaz(ana, Uygulama.oyunKayitDosyasi, "kayit");
        kontrol.pause().resume();
        assertEquals(ana.getString(R.string.lbl_devam_et), tusOyna.getText().toString());
    }

    @Test
    public void startReadsSavedOptionsAndAWrongTypeFileLeavesTheDefaults() {
        TOyunSecenekleri kayitli = new TOyunSecenekleri();
        kayitli.OyuncuSayisi = 2;
        kayitli.DusulecekPuan = 11;
        kayitli.PuanModu = TOyunYonetici.EPuanModu.Renkli;
        kayitli.BitisModu = TOyunYonetici.EBitisModu.SonaKadar;
        // The static options are replaced first, so the values checked below can only have come
        // from the file.
        Uygulama.OyunSecenekleri = new TOyunSecenekleri();
        Uygulama.objeyiYaz(RuntimeEnvironment.getApplication(), Uygulama.oyunSecenekDosyasi, kayitli);
        Robolectric.buildActivity(MainActivity.class).setup();
        TOyunSecenekleri okunan = Uygulama.OyunSecenekleri;
        assertEquals(2, okunan.OyuncuSayisi);
        assertEquals(11, okunan.DusulecekPuan);
        assertEquals(TOyunYonetici.EPuanModu.Renkli, okunan.PuanModu);
        // OyunModu was never set on the saved object, so Tekli is the default it carried; the
        // whole object is read back, not just the changed fields.
        assertEquals(TOyunYonetici.EOyunModu.Tekli, okunan.OyunModu);
        assertEquals(TOyunYonetici.EBitisModu.SonaKadar, okunan.BitisModu);

        TOyunSecenekleri varsayilan = new TOyunSecenekleri();
        Uygulama.OyunSecenekleri = varsayilan;
        // A String is written under the options file name; start-up must keep the existing object,
        // which assertSame checks by identity and the default of 4 players confirms.
        Uygulama.objeyiYaz(RuntimeEnvironment.getApplication(), Uygulama.oyunSecenekDosyasi, "secenek degil");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(varsayilan, Uygulama.OyunSecenekleri);
        assertEquals(4, Uygulama.OyunSecenekleri.OyuncuSayisi);
    }

    @Test
    public void helpMenuOpensHelpWhoseLinksViewTheStorePagesAndCloseFinishes() {
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A RoboMenu lets the activity fill its options menu without any real toolbar.
        Menu menu = new RoboMenu(ana);
        ana.onCreateOptionsMenu(menu);
        assertTrue(ana.onOptionsItemSelected(menu.findItem(R.id.action_yardim)));
        Intent acilan = shadowOf(ana).getNextStartedActivity();
        assertEquals(AktiviteYardim.class.getName(), acilan.getComponent().getClassName());

        // Starting the help screen from the captured intent reproduces what the menu item started.
        AktiviteYardim yardim = Robolectric.buildActivity(AktiviteYardim.class, acilan).setup().get();
        ShadowActivity golge = shadowOf(yardim);
        String magaza = "https://play.google.com/store/apps/details?id=com.selnoto.dikeyokey";
        String gelistirici = "https://play.google.com/store/apps/developer?id=Example+Developer";
        // Views and links are paired by index: the last two views open the same developer page.
        int[] tuslar = {R.id.tusYorumYap, R.id.tusDigerUygulamalar, R.id.panelImza};
        String[] linkler = {magaza, gelistirici, gelistirici};
        for (int i = 0; i < tuslar.length; i++) {
            yardim.findViewById(tuslar[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            Intent link = golge.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(linkler[i], link.getDataString());
        }

        yardim.findViewById(R.id.tusYardimKapat).performClick();
        assertTrue(yardim.isFinishing());
    }
}
