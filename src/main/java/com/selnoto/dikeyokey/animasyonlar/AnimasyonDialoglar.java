/*
 * Builds slide-in and slide-out translate animations for a dialog panel, taking the slide distance
 * from the size of a reference view and the chosen side. DialogAnimasyonu picks the entry or exit
 * builder. Both builders offset by the full width or height of that view, report the panel to the
 * optional listener when the animation ends, and attach the animation with setAnimation. The
 * reference view needs a measured size; at zero size the offset is zero and the panel does not
 * move.
 */
package com.selnoto.dikeyokey.animasyonlar;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 
 * Dialoglar için gerekli animasyonları içerir
 *
 */
public class AnimasyonDialoglar 
{
	/**
	 * Dialogların ne yöne doğru açılacağını belirten enum değeri
	 *
	 */
	public enum EYonler
    {
    	/**
    	 * Alt yön
    	 */
    	Alt,
    	/**
    	 * Sağ yön
    	 */
    	Sag,
    	/**
    	 * Üst yön
    	 */
    	Ust,
    	/**
    	 * Sol yön
    	 */
    	Sol,
    }
	/**
	 * May be null; both end callbacks check it before reporting.
	 */
	private IAnimasyonArayuzu anaDuyurucu = null;
	private Context anaContext;
	
	/**
	 * Açılan dialogun tamamen açılması için geçen milisaniye
	 */
	public static final int DialogSuresi=700;
	
	/**
	 * Objeyi yeni oluşturur.
	 */
	public AnimasyonDialoglar(Context buContext,IAnimasyonArayuzu buDinleyici)
	{
		anaContext=buContext;
		anaDuyurucu = buDinleyici;
	}
	
	/**
	 * Dialogları ekranda gösteren veya kaldıran ana animasyon
	 * @param animasyonAlani Kaydırma mesafesinin boyutlarından hesaplandığı alan
	 * @param buPanel Animasyon uygulanacak dialog
	 * @param yon Giriş/çıkış yönü
	 * @param gosterilsinMi Dialogu göster/kaldır opsiyonu
	 */
	public void DialogAnimasyonu(View animasyonAlani,View buPanel,EYonler yon,boolean gosterilsinMi)
	{
		if(gosterilsinMi)
		{
			girisAnimasyonu(animasyonAlani,buPanel,yon);
		}
		else
		{
			cikisAnimasyonu(animasyonAlani,buPanel,yon);
		}
	}
	
	private void girisAnimasyonu(View animasyonAlani,View buPanel,EYonler yon)
	{
		int kaynakX=0;
		int kaynakY=0;
		
		// The offset is where the panel starts. For example, with Alt and a height of 800, the
		// panel starts 800 px below its place and rises into it.
		switch(yon)
		{
		case Alt:
			kaynakY=animasyonAlani.getHeight();
			break;
		case Sag:
			kaynakX=animasyonAlani.getWidth();
			break;
		case Ust:
			// Negative, so the panel starts above its place.
			kaynakY=animasyonAlani.getHeight()*-1;
			break;
		case Sol:
			kaynakX=animasyonAlani.getWidth()*-1;
			break;
		}
		
		TranslateAnimation animasyon = new TranslateAnimation(kaynakX, 0f, kaynakY, 0f);
		// Fill-after keeps the panel at its end position, which is its layout position, once the
		// animation finishes.
		animasyon.setFillAfter(true);
		animasyon.setAnimationListener(new Animation.AnimationListener() {
			
		    @Override
		    public void onAnimationStart(Animation animation)
		    {}

		    @Override
		    public void onAnimationRepeat(Animation animation)
		    {}

		    @Override
		    public void onAnimationEnd(Animation animation)
		    {
		    	if(anaDuyurucu!=null)
		    	{
		    		anaDuyurucu.onAnimasyonTamamlandi(buPanel);
		    	}
		    }
		});
		animasyon.setDuration(DialogSuresi);
		buPanel.setAnimation(animasyon);
	}
	
	private void cikisAnimasyonu(final View animasyonAlani,final View buPanel,EYonler yon)
	{
		int hedefX=0;
		int hedefY=0;
		
		switch(yon)
		{
		case Alt:
			hedefY=animasyonAlani.getHeight();
			break;
		case Sag:
			hedefX=animasyonAlani.getWidth();
			break;
		case Ust:
			hedefY=animasyonAlani.getHeight()*-1;
			break;
		case Sol:
			hedefX=animasyonAlani.getWidth()*-1;
			break;
		}
		
		// Mirrors entry: starts at the layout position and ends off the chosen edge. Fill-after
		// keeps it there, since the panel is not hidden here.
		TranslateAnimation animasyon = new TranslateAnimation(0f,hedefX,0f,hedefY);
		animasyon.setFillAfter(true);
		animasyon.setAnimationListener(new Animation.AnimationListener() {
			
		    @Override
		    public void onAnimationStart(Animation animation)
		    {}

		    @Override
		    public void onAnimationRepeat(Animation animation)
		    {}

		    @Override
		    public void onAnimationEnd(Animation animation)
		    {
		    	if(anaDuyurucu!=null)
		    	{
		    		anaDuyurucu.onAnimasyonTamamlandi(buPanel);
		    	}
		    }
		});
		animasyon.setDuration(DialogSuresi);
		buPanel.setAnimation(animasyon);
	}
}
