/*
 * Launches whatever activity the manifest's launcher intent names, on a 360x640 dp xhdpi screen
 * with native graphics. It then draws that activity's window into a bitmap and writes it as a PNG
 * to target/ana-ekran.png. Nothing is asserted; the test fails only if launching, drawing or
 * writing throws.
 */
package com.selnoto.dikeyokey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on the Robolectric host: the manifest's launcher activity, whose first screen is
 * saved as target/ana-ekran.png. Run with: mvn -B test -Dtest=UygulamaBaslatici
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UygulamaBaslatici {

    @Test
    @SuppressWarnings("unchecked")
    public void baslat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is resolved at run time, so the screen saved always follows the
        // manifest.
        Intent acilis = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> sinif =
                (Class<? extends Activity>) Class.forName(acilis.getComponent().getClassName());
        Activity ekran = Robolectric.buildActivity(sinif, acilis).setup().get();

        View kok = ekran.getWindow().getDecorView();
        // The size comes from the laid-out decor view; at xhdpi's density factor of 2, the 360 dp
        // width is 720 px.
        Bitmap resim = Bitmap.createBitmap(kok.getWidth(), kok.getHeight(), Bitmap.Config.ARGB_8888);
        kok.draw(new Canvas(resim));
        File dosya = new File("target/ana-ekran.png");
        FileOutputStream cikis = new FileOutputStream(dosya);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        resim.compress(Bitmap.CompressFormat.PNG, 100, cikis);
        cikis.close();
        // The path is printed in absolute form because "target" is relative to the working
        // directory.
        System.out.println("Saved " + dosya.getAbsolutePath());
    }
}
