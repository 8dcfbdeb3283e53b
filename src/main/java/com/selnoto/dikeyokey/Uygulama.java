/*
 * Holds app-wide static state (game options, game-services data, ad and file-name constants). It
 * also provides helpers that store single Java-serialized objects as files in the app's private
 * files directory. Objects are written with objeyiWrite, read with objeyiOku, and tested for or
 * removed by file name.
 */
package com.selnoto.dikeyokey;

import android.app.Application;
import android.content.Context;

import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;
import com.selnoto.dikeyokey.verierisimi.VOyunHizmetleri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Uygulama extends Application
{
    public static final String oyunAyarDosyasi = "okeyayarlar.ser";
    public static final String oyunSecenekDosyasi = "okeysecenekler.ser";
    public static final String oyunKayitDosyasi = "okeyyonetici.ser";

    public static final String OyunUygulamaKimligi = "YOUR_GAMES_APP_ID";

    public static boolean ReklamGorunsun = true;
    public static final String reklam_admob_oyun_ust = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
    public static final String reklam_admob_gecis_oyun_sonu = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";

    /**
     * Default options, replaced by MainActivity when a saved TOyunSecenekleri is read.
     */
    public static TOyunSecenekleri OyunSecenekleri = new TOyunSecenekleri();
	
	public static VOyunHizmetleri OyunHizmetleri = null;
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
	
	public static void OyunHizmetVerileriniYukle(Context buContext)
	{
		OyunHizmetleri = new VOyunHizmetleri(buContext);
	}

    /**
     * Returns null on any failure, whether a missing file, a stream error or a class that cannot
     * be deserialized. Callers therefore cannot tell an absent file from a damaged one.
     */
    public static Object objeyiOku(Context buContext, String buDosya)
    {
    	Object sonuc = null;
    	File dosyaDizini = buContext.getFilesDir(); 
    	File buOku = new File(dosyaDizini, buDosya);
    	
    	try (FileInputStream fis = new FileInputStream(buOku)) {
			ObjectInputStream in = new ObjectInputStream(fis);
			sonuc = in.readObject();
			in.close();
		} catch (Exception e) {
			sonuc = null;
		}
    	
    	return sonuc;
    }
    
    public static boolean objeyiYaz(Context buContext, String buDosya, Object buObje)
    {
    	boolean sonuc = false;
    	File dosyaDizini = buContext.getFilesDir(); 
    	File buYaz = new File(dosyaDizini, buDosya);
    	
    	// Any earlier copy is deleted before the stream opens. The method returns true only after
    	// writeObject and close complete without an exception.
    	if(buYaz.exists()) buYaz.delete();
    	
    	try (FileOutputStream fos = new FileOutputStream(buYaz, false)) {
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(buObje);
			out.close();
			sonuc = true;
		} catch (Exception e) {
			sonuc = false;
		}
    	
    	return sonuc;
    }
    
    public static boolean objeyiSil(Context buContext, String buDosya)
    {
    	boolean sonuc = false;
    	File dosyaDizini = buContext.getFilesDir(); 
    	File buSilinecek = new File(dosyaDizini, buDosya);
    	
    	if (buSilinecek != null)
    	{
    		if (buSilinecek.exists())
    		{
    			// False when the file did not exist or the delete failed.
    			sonuc = buSilinecek.delete();
    		}
    	}
    	return sonuc;
    }
    
    public static boolean objeOradami(Context buContext, String buDosya)
    {
    	boolean sonuc = false;
    	File dosyaDizini = buContext.getFilesDir(); 
    	File buAranan = new File(dosyaDizini, buDosya);
    	
    	if (buAranan != null)
    	{
    		// Existence only; a present but corrupt file still counts as saved.
    		sonuc = buAranan.exists();
    	}
    	
    	return sonuc;
    }
}
