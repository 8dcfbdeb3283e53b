package com.selnoto.dikeyokey;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playButtonOffersNewGameUntilASaveExists() {
        ActivityController<MainActivity> kontrol = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity ana = kontrol.get();
        Button tusOyna = (Button) ana.findViewById(R.id.tusOyna);
        assertEquals(ana.getString(R.string.lbl_oyun_yeni), tusOyna.getText().toString());

        Uygulama.objeyiYaz(ana, Uygulama.oyunKayitDosyasi, "kayit");
        kontrol.pause().resume();
        assertEquals(ana.getString(R.string.lbl_devam_et), tusOyna.getText().toString());
    }
}
