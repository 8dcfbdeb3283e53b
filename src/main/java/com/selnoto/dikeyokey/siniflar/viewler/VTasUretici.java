/*
 * Renders tiles as bitmaps and wraps them in new VTasHucresi views. BosTasUret draws only the
 * plain background. TastanUret picks a background by display option, then draws the tile number in
 * the tile's colour with a heart or dot beneath it, or, for a fake okey, a centred image. Each
 * call allocates a fresh bitmap of the given cell size.
 */
package com.selnoto.dikeyokey.siniflar.viewler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.siniflar.TTas;

public class VTasUretici {
	private Context context;
	/**
	 * Shared state. TastanUret overwrites it on every call; BosTasUret always draws the Normal
	 * background.
	 */
	private int tasResmi = R.drawable.vector_tas_001;

	public VTasUretici(Context buContext){
		context = buContext;
	}
	
	/**
	 * Width and height must be positive, or Bitmap.createBitmap throws IllegalArgumentException.
	 */
	public VTasHucresi BosTasUret(int hucreGenisligi, int hucreYuksekligi){
		VTasHucresi sonuc = new VTasHucresi(context);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
        Bitmap tasBitmapi = Bitmap.createBitmap(hucreGenisligi, hucreYuksekligi, Bitmap.Config.ARGB_8888);
        
        Canvas c = new Canvas();
        c.setBitmap(tasBitmapi);

        Drawable arkaResim = context.getResources().getDrawable(R.drawable.vector_tas_001);
        arkaResim.setBounds(0,0, hucreGenisligi, hucreYuksekligi);
        arkaResim.draw(c);
        
        sonuc.setImageBitmap(tasBitmapi);
		return sonuc;
	}
	
	public VTasHucresi TastanUret(TTas buTas, int hucreGenisligi, int hucreYuksekligi, EGostermeSecenegi buSecenek){
		switch (buSecenek) {
			case Normal:
				tasResmi = R.drawable.vector_tas_001;
				break;
			
			case Alinabilir:
				tasResmi = R.drawable.vector_tas_001_alinabilir;
				break;
				
			case Atilabilir:
				tasResmi = R.drawable.vector_tas_001_atilabilir;
				break;
		}
		
		VTasHucresi sonuc = new VTasHucresi(context);
		sonuc.setTas(buTas);
		sonuc.setZeminSecenegi(buSecenek);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
        Bitmap tasBitmapi = Bitmap.createBitmap(hucreGenisligi, hucreYuksekligi, Bitmap.Config.ARGB_8888);
		
		String yazilacakStr = buTas.getSayi() + "";
		// Text size is 60% of the cell width, for example 60 px for a 100 px cell.
		int harfBuyuklugu = (int) (hucreGenisligi * 0.6);
		
        Canvas c = new Canvas();
        c.setBitmap(tasBitmapi);
        
        Drawable arkaResim = context.getResources().getDrawable(tasResmi);
        arkaResim.setBounds(0,0, hucreGenisligi, hucreYuksekligi);
        arkaResim.draw(c);
        
		Paint buPaint = new Paint();
		buPaint.setTextSize(harfBuyuklugu);
		buPaint.setTextAlign(Paint.Align.CENTER);
		buPaint.setStyle(Paint.Style.FILL);
		buPaint.setAntiAlias(true);
		buPaint.setShadowLayer(1, 0.5f, 0.5f, Color.DKGRAY);
		buPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		// Vertical layout example, 150 px tall cell with text bounds top -44 and bottom 0: the
		// text is 44 tall, the spare space is (150-44)/2 = 53, the baseline is 44 + 53*3/5 = 75,
		// and the marker baseline is 75 + 53*9/10 = 122 after integer division.
		if(!buTas.getSahteOkeyMi()){
	        Rect buAlan = yaziAlani(yazilacakStr, buPaint);
	        int yaziYuksekligi = Math.abs(buAlan.bottom - buAlan.top);
	        int usttenEklenecek = (hucreYuksekligi - yaziYuksekligi) / 2;
	        int koorX = hucreGenisligi / 2;
	        // Using abs of the bounds top as the baseline puts the glyph's top edge at y 0; the
	        // added offset then moves the glyph down into the cell.
	        int koorY = Math.abs(buAlan.top) + (usttenEklenecek * 3 / 5);
	        int koorYAltCizgi = koorY + (usttenEklenecek * 9 / 10);
	        
	        buPaint.setColor(buTas.getBoyaRengi());
			buPaint.setStyle(Paint.Style.FILL);
	        c.drawText(yazilacakStr, koorX, koorY, buPaint);
			
			// Okey tiles get a heart at half the text size under the number. Others get a dot at
			// 1.8 times the size.
			if(buTas.getOkeyMi()){
				buPaint.setTextSize(harfBuyuklugu * 0.5f);
				c.drawText("\u2665", koorX, koorYAltCizgi, buPaint);
			}else{
				buPaint.setTextSize(harfBuyuklugu * 1.8f);
				buPaint.setStrokeWidth(2);
				c.drawText(".", koorX, koorYAltCizgi, buPaint);
			}
		}else{
			// The image is half the cell size and is drawn at a quarter offset on each axis, so it
			// is centred; for a 100 by 150 cell it is 50 by 75 at (25, 37).
			c.drawBitmap(sahteOkeyResmi(hucreGenisligi, hucreYuksekligi, options), hucreGenisligi / 4, hucreYuksekligi / 4, buPaint);
		}
		
		sonuc.setImageBitmap(tasBitmapi);
		return sonuc;
	}

	/**
	 * Decodes the resource again on each call, then scales it to half the cell size with
	 * filtering.
	 */
	private Bitmap sahteOkeyResmi(int hucreGenisligi, int hucreYuksekligi,
			BitmapFactory.Options options) {
		Bitmap buRes = BitmapFactory.decodeResource(
			    context.getResources(),
			    R.drawable.sahte,
			    options);
		
		Bitmap buSonuc = Bitmap.createScaledBitmap(buRes, hucreGenisligi / 2, hucreYuksekligi / 2, true);
		
		return buSonuc;
	}
	
	/**
	 * getTextBounds measures with the baseline at y 0, so top is negative for glyphs that rise
	 * above it.
	 */
	private Rect yaziAlani(String buYazi, Paint buPaint){
		Rect sonuc = new Rect();
		buPaint.getTextBounds(buYazi, 0, buYazi.length(), sonuc);
		
		return sonuc;
	}

	/**
	 * Selects the tile background drawable in TastanUret and is stored on the produced cell.
	 */
	public enum EGostermeSecenegi{
		Normal,
		Alinabilir,
		Atilabilir
	}
}
