package com.selnoto.dikeyokey.animasyonlar;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.selnoto.dikeyokey.siniflar.TTas;
import com.selnoto.dikeyokey.siniflar.viewler.VTasUretici;

import java.util.ArrayList;

/**
 * 
 * Taşların hareketlerinin animasyonunu içeren sınıf
 *
 */
public class AnimasyonTaslar {

	/**
	 * Gösterge bekleme süresi (milisaniye)
	 */
	public static final int GostergeBeklemeSuresi=3000;
	/**
	 * Göstergenin ekrana gelme süresi
	 */
	public static final int GostergeSuresi=1500;
	/**
	 * Masaya taş atarken ya da taş alırken takılan süre
	 */
	public static final int TasAtmaSuresi=500;
	/**
	 * Çekmecede taş kaydırırken takılan süre
	 */
	public static final int TasKaydirmaSuresi=50;
	
	private IAnimasyonArayuzu anaDuyurucu = null;
	private Context anaContext;
	
	/**
	 * Objeyi yeni oluşturur.
	 */
	public AnimasyonTaslar(Context buContext,IAnimasyonArayuzu buDinleyici)
	{
		anaContext=buContext;
		anaDuyurucu = buDinleyici;
	}
	
	/**
	 * Alt alandaki çekmece taşlarını sağa doğru kaydırır
	 * @param buTaslar Çekmecedeki taşlar
	 * @param tasGenisligi Taşların genişliği, ekstra kısmı kaydırarak kaybolmasını önlemek için eklenen değer
	 */
	public void TasiSagaKaydir(ArrayList<View> buTaslar,int tasGenisligi)
	{
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation animasyon;
		
		// Taşların animasyonla kaydırılmaları
		for(View tmpHucre:buTaslar)
		{
			// Every tile shifts by the same share of tasGenisligi, using integer division. For
			// example, 90 px over 4 tiles starts each tile 22 px to the left and slides it back in
			// 50 ms. An empty list never enters the loop, so a size of 0 is never divided by.
			animasyon=new TranslateAnimation((tasGenisligi/buTaslar.size())*-1, 0f, 0f, 0f);
			animasyon.setInterpolator(new LinearInterpolator());
			animasyon.setDuration(AnimasyonTaslar.TasKaydirmaSuresi);
			animSet.addAnimation(animasyon);
			tmpHucre.setAnimation(animasyon);
		}
		animSet.start();
	}
	
	/**
	 * Alt alandaki çekmece taşlarını sola doğru kaydırır
	 * @param buTaslar Çekmecedeki taşlar
	 * @param tasGenisligi Taşların genişliği, ekstra kısmı kaydırarak kaybolmasını önlemek için eklenen değer
	 */
	public void TasiSolaKaydir(ArrayList<View> buTaslar,int tasGenisligi)
	{
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation animasyon;
		
		// Taşların animasyonla kaydırılmaları
		for(View tmpHucre:buTaslar)
		{
			// Same share as the right shift, but starting on the right.
			animasyon=new TranslateAnimation(tasGenisligi/buTaslar.size(), 0f, 0f, 0f);
			animasyon.setInterpolator(new LinearInterpolator());
			animasyon.setDuration(AnimasyonTaslar.TasKaydirmaSuresi);
			animSet.addAnimation(animasyon);
			tmpHucre.setAnimation(animasyon);
		}
		animSet.start();
	}
	
	/**
	 * Boş bir taşı panelden verilen kenara doğru sürükler ve kaldırır
	 * @param buPanel Üzerinde animasyon olacak panel
	 * @param oyunPaneli Panelin bağlı olduğu oyun alanı
	 * @param nereye Taşın gideceği yön
	 * @param tasGenisligi Taş genişliği, hesaplama işlemlerinde gerekli
	 * @param tasYuksekligi Taş yüksekliği, hesaplama işlemlerinde gerekli
	 */
	public void TasCek(RelativeLayout buPanel,  // Ekranda tasları tutan panel
	RelativeLayout oyunPaneli,
	int nereye, // Hangi tarafa gönderileceği: 1 sağ, 2 üst, 3 sol
	int tasGenisligi, // Animasyonu takip edebilmek için
	int tasYuksekligi) // Animasyonu takip edebilmek için
	{
		Rect oyunRect=new Rect();
		oyunPaneli.getGlobalVisibleRect(oyunRect);
		
		VTasUretici buUret=new VTasUretici(anaContext);
		final View buView=buUret.BosTasUret(tasGenisligi, tasYuksekligi);
		
		Rect tasRect=new Rect();
		buPanel.getGlobalVisibleRect(tasRect);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The margins place the new tile at the panel's top-left inside oyunPaneli. A panel left
		// of 340 and an area left of 20 give a leftMargin of 320. Both rects are global, so the
		// difference is relative to oyunPaneli.
		params.leftMargin=tasRect.left-oyunRect.left;
		params.topMargin=tasRect.top-oyunRect.top;
		buView.setLayoutParams(params);
		oyunPaneli.addView(buView);
		
		int hedefX=0;
		int hedefY=0;
		
		// Any nereye other than 1, 2 or 3 leaves both offsets at 0. The tile then sits still for
		// the duration and is removed all the same.
		if(nereye == 1)
		{	
			// Sağ kenara ulaşır
			hedefX=(oyunRect.width())-params.leftMargin;
			// Centres the tile vertically. Area height 600, topMargin 400 and tile height 80 give
			// 300 - 400 - 40 = -140, putting its top at 260 and its centre at 300.
			hedefY=(oyunRect.height()/2)-(params.topMargin)-(tasYuksekligi/2);
		}
		else if(nereye == 2)
		{
			// Üst kenara ulaşır
			hedefX=(oyunRect.width()/2)-params.leftMargin-(tasGenisligi/2);
			// Its bottom edge ends on the area's top edge.
			hedefY=(params.topMargin+tasYuksekligi)*-1;
		}
		else if(nereye == 3)
		{
			// Sol kenara ulaşır
			hedefX=(params.leftMargin+tasGenisligi)*-1;
			hedefY=(oyunRect.height()/2)-(params.topMargin)-(tasYuksekligi/2);
		}
			
		TranslateAnimation animasyon = new TranslateAnimation(0f, hedefX, 0f, hedefY);
		animasyon.setFillAfter(true);
		animasyon.setAnimationListener(new Animation.AnimationListener() {
			
		    @Override
		    public void onAnimationStart(Animation animation)
		    {
		    }

		    @Override
		    public void onAnimationRepeat(Animation animation)
		    {
		    }

		    @Override
		    public void onAnimationEnd(Animation animation)
		    {
		    	if(anaDuyurucu!=null)
		    	{
		    		// The listener runs before the temporary tile is removed, so oyunPaneli still
		    		// holds it at that moment.
		    		anaDuyurucu.onAnimasyonTamamlandi(oyunPaneli);
		    	}
		    	oyunPaneli.removeView(buView);
		    }
		});
		animasyon.setDuration(AnimasyonTaslar.TasAtmaSuresi);
		buView.setAnimation(animasyon);
	}
	
	/**
	 * Paneldeki en üstteki taşı alır ve verilen kenara doğru taşıyıp kaldırır
	 * @param buPanel Üzerinde animasyon olacak panel
	 * @param oyunPaneli Panelin bağlı olduğu oyun alanı
	 * @param nereden Taşın geldiği yön
	 * @param nereye Taşın gideceği yön
	 * @param tasGenisligi Taş genişliği, hesaplama işlemlerinde gerekli
	 * @param tasYuksekligi Taş yüksekliği, hesaplama işlemlerinde gerekli
	 */
	public void YerdenTasAl(RelativeLayout buPanel, 
	RelativeLayout oyunPaneli,
	int nereden, // Hangi yönden: 0 alt, 1 sağ, 2 üst, 3 sol
	int nereye, // Hangi yöne doğru: 0 alt, 1 sağ, 2 üst, 3 sol
	int tasGenisligi, 
	int tasYuksekligi) 
	{
		Rect oyunRect=new Rect();
		oyunPaneli.getGlobalVisibleRect(oyunRect);
		
		// The last child is the one drawn on top. buPanel must hold at least one child: for an
		// empty panel getChildAt(-1) gives null and setLayoutParams below throws.
		final View buView=buPanel.getChildAt(buPanel.getChildCount()-1);
		
		Rect tasRect=new Rect();
		buPanel.getGlobalVisibleRect(tasRect);
		
		// A view may have only one parent, so it must leave buPanel before addView on oyunPaneli,
		// or addView throws IllegalStateException. The start point is buPanel's top-left, not the
		// child's own spot.
		buPanel.removeView(buView);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin=tasRect.left-oyunRect.left;
		params.topMargin=tasRect.top-oyunRect.top;
		buView.setLayoutParams(params);
		
		oyunPaneli.addView(buView);
		
		int hedefX=0;
		int hedefY=0;
		
		// Only the six nereden/nereye pairs below move the tile. Any other pair leaves it in place
		// until it is removed at the end.
		if(nereden == 0 && nereye==1)
		{	
			// Sağ kenara ulaşır
			hedefX=(oyunRect.width())-params.leftMargin;
			hedefY=(oyunRect.height()/2)-(params.topMargin)-(tasYuksekligi/2);
		}
		else if(nereden == 1 && nereye == 2)
		{
			// Üst kenara ulaşır
			hedefX=(oyunRect.width()/2)-params.leftMargin-(tasGenisligi/2);
			hedefY=(params.topMargin+tasYuksekligi)*-1;
		}
		else if(nereden == 2 && nereye == 3)
		{
			// Sol kenara ulaşır
			hedefX=(params.leftMargin+tasGenisligi)*-1;
			hedefY=(oyunRect.height()/2)-(params.topMargin)-(tasYuksekligi/2);
		}
		else if(nereden == 3 && nereye == 0)
		{
			// Alt kenara ulaşır
			hedefX=(oyunRect.width()/2)-params.leftMargin-(tasGenisligi/2);
			// Its top edge ends on the area's bottom edge.
			hedefY=(oyunRect.height())-(params.topMargin);
		}
		else if(nereden == 0 && nereye == 2)
		{
			// Üst kenara ulaşır
			hedefX=(oyunRect.width()/2)-params.leftMargin-(tasGenisligi/2);
			hedefY=(params.topMargin+tasYuksekligi)*-1;
		}
		else if(nereden == 0 && nereye == 3)
		{
			// Sol kenara ulaşır
			hedefX=(params.leftMargin)*-1;
			// Only leftMargin is used here, so the tile's left edge stops on the area's left edge.
			hedefY=(oyunRect.height()/2)-(params.topMargin)-(tasYuksekligi/2);
		}
			
		TranslateAnimation animasyon = new TranslateAnimation(0f, hedefX, 0f, hedefY);
		animasyon.setFillAfter(true);
		animasyon.setAnimationListener(new Animation.AnimationListener() {
			
		    @Override
		    public void onAnimationStart(Animation animation)
		    {
		    	
		    }

		    @Override
		    public void onAnimationRepeat(Animation animation)
		    {
		    }

		    @Override
		    public void onAnimationEnd(Animation animation)
		    {
		    	if(anaDuyurucu!=null)
		    	{
		    		anaDuyurucu.onAnimasyonTamamlandi(oyunPaneli);
		    	}
		    	// The tile already left buPanel, so removing it here takes it out of the layout
		    	// altogether.
		    	oyunPaneli.removeView(buView);
		    }
		});
		animasyon.setDuration(AnimasyonTaslar.TasAtmaSuresi);
		buView.setAnimation(animasyon);
	}
	
	/**
	 * Verilen taşı geldiği yönden panelin bulunduğu yere kaydırır
	 * @param buTas Taş bilgisi
	 * @param buPanel Üzerinde animasyon olacak panel
	 * @param oyunPaneli Panelin bağlı olduğu oyun alanı
	 * @param nereden Taşın geldiği yön
	 * @param nereye Taşın gideceği yön
	 * @param tasGenisligi Taş genişliği, hesaplama işlemlerinde gerekli
	 * @param tasYuksekligi Taş yüksekliği, hesaplama işlemlerinde gerekli
	 */
	public void YereTasAt(TTas buTas,
	RelativeLayout buPanel, 
	RelativeLayout oyunPaneli,
	int nereden, // Hangi yönden: 0 alt, 1 sağ, 2 üst, 3 sol
	int nereye, // Hangi yöne doğru: 0 alt, 1 sağ, 2 üst, 3 sol
	int tasGenisligi, 
	int tasYuksekligi)
	{
		Rect oyunRect=new Rect();
		oyunPaneli.getGlobalVisibleRect(oyunRect);
		
		VTasUretici buUret=new VTasUretici(anaContext);
		// A new view is built from buTas. The animation runs toward 0, so it ends at buPanel's
		// top-left.
		final View buView=buUret.TastanUret(buTas, tasGenisligi, tasYuksekligi, VTasUretici.EGostermeSecenegi.Normal);
		
		Rect tasRect=new Rect();
		buPanel.getGlobalVisibleRect(tasRect);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin=tasRect.left-oyunRect.left;
		params.topMargin=tasRect.top-oyunRect.top;
		buView.setLayoutParams(params);
		oyunPaneli.addView(buView);
		
		int kaynakX=0;
		int kaynakY=0;
		
		// The two checks on nereye for nereden 1 must stay before the plain nereden == 1 branch,
		// which would otherwise catch them. A nereden of 0 or any unlisted value leaves the
		// offsets at 0, so the tile just appears in place.
		if(nereden == 1 && nereye==3)
		{	
			// Sağ üstten gelen
			kaynakX=(oyunRect.width());
			// With an 800×600 area the tile starts 800 px right of and 300 px above its target.
			kaynakY=(oyunRect.height()/2)*-1;
		}
		else if(nereden == 1 && nereye == 2)
		{
			// Sağ alttan gelen
			kaynakX=(oyunRect.width());
			kaynakY=(oyunRect.height()/2);
		}
		else if(nereden == 1)
		{
			// Sağ alttan gelen
			kaynakX=(oyunRect.width()/2);
			kaynakY=(oyunRect.height()/2);
		}
		else if(nereden == 2)
		{
			// Üst kenara yerleşir kaynak
			kaynakX=(oyunRect.width()/2)-(tasGenisligi)-(params.leftMargin);
			// Example: width 800, tile 60 and leftMargin 500 give 400 - 60 - 500 = -160. The start
			// height puts the tile's bottom edge on the area's top edge.
			kaynakY=(params.topMargin+tasYuksekligi)*-1;
		}
		else if(nereden == 3)
		{
			kaynakX=(oyunRect.width()/2)*-1;
			kaynakY=(oyunRect.height()/2)*-1;
		}
			
		TranslateAnimation animasyon = new TranslateAnimation(kaynakX, 0f, kaynakY, 0f);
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
		    	// Here the tile is removed before the listener runs, the reverse of TasCek and
		    	// YerdenTasAl, so the listener no longer finds it in oyunPaneli.
		    	oyunPaneli.removeView(buView);
		    	if(anaDuyurucu!=null)
		    	{
		    		anaDuyurucu.onAnimasyonTamamlandi(oyunPaneli);
		    	}
		    }
		});
		animasyon.setDuration(AnimasyonTaslar.TasAtmaSuresi);
		buView.setAnimation(animasyon);
	}
	
	/**
	 * Göstergeyi oyuncunun bulunduğu kenara doğru kaydırarak ekrandan kaldırır.
	 * @param buGosterge Kaldırılacak gösterge
	 * @param oyunAlani Göstergenin bulunduğu panel
	 * @param buOyuncu Oyuncunun sırası
	 * @param tasGenisligi Hesaplama için gerekli taş genişliği bilgisi
	 * @param tasYuksekligi Hesaplama için gerekli taş yüksekliği bilgisi
	 */
	public void GostergeKaldir(View buGosterge,RelativeLayout oyunAlani,int buOyuncu,int tasGenisligi,int tasYuksekligi)
	{
		int hedefX=0;
		int hedefY=0;
		
		// Moves the indicator exactly one tile size toward the player's edge. A buOyuncu outside
		// 0–3 gives no movement, but the view is still removed at the end.
		switch(buOyuncu)
		{
		// Alttaki oyuncu
		case 0:
			hedefY=tasYuksekligi;
			break;
		// Sagdaki oyuncu
		case 1:
			hedefX=tasGenisligi;
			break;
		// Ustteki oyuncu
		case 2:
			hedefY=tasYuksekligi*-1;
			break;
		// Soldaki oyuncu
		case 3:
			hedefX=tasGenisligi*-1;
			break;
		}
		
		TranslateAnimation animasyon = new TranslateAnimation(0f,hedefX,0f,hedefY);
		animasyon.setFillAfter(true);
		animasyon.setAnimationListener(new Animation.AnimationListener() {
			
		    @Override
		    public void onAnimationStart(Animation animation)
		    {
				
			}

		    @Override
		    public void onAnimationRepeat(Animation animation)
		    {}

		    @Override
		    public void onAnimationEnd(Animation animation)
		    {
		    	oyunAlani.removeView(buGosterge);
		    	if(anaDuyurucu!=null)
		    	{
		    		anaDuyurucu.onAnimasyonTamamlandi(oyunAlani);
		    	}
		    }
		});
		// Uses TasAtmaSuresi (500 ms), not GostergeSuresi.
		animasyon.setDuration(AnimasyonTaslar.TasAtmaSuresi);
		buGosterge.setAnimation(animasyon);
	}
	
	/**
	 * Verilen oyuncuya göre göstergeyi oyuncunun bulunduğu kenardan kaydırarak animasyonlu gösterir.
	 * @param buTas Taş
	 * @param oyunAlani Taşın geleceği alan
	 * @param buOyuncu Hangi oyuncuya geldiği
	 * @param tasGenisligi Göstergenin genişliği, gerekli hesaplamalar için
	 * @param tasYuksekligi Göstergenin yüksekliği, gerekli hesaplamalar için
	 */
	public void GostergeGoster(TTas buTas,RelativeLayout oyunAlani,int buOyuncu,int tasGenisligi,int tasYuksekligi)
	{
		VTasUretici buUret=new VTasUretici(anaContext);
		final View buView=buUret.TastanUret(buTas, tasGenisligi, tasYuksekligi, VTasUretici.EGostermeSecenegi.Normal);
		
		int kaynakX=0;
		int kaynakY=0;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The rules pin the indicator to the centre of the player's edge, and the start offset is
		// one tile toward that edge, so it slides in from there. A buOyuncu outside 0–3 adds no
		// rules, leaving it at the area's top-left with no slide.
		switch(buOyuncu)
		{
		// Alttaki oyuncu
		case 0:
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			kaynakY=tasYuksekligi;
			break;
		// Sagdaki oyuncu
		case 1:
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			kaynakX=tasGenisligi;
			break;
		// Ustteki oyuncu
		case 2:
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			kaynakY=tasYuksekligi*-1;
			break;
		// Soldaki oyuncu
		case 3:
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			kaynakX=tasGenisligi*-1;
			break;
		}
		
		buView.setLayoutParams(params);
		
		oyunAlani.addView(buView);
		
		TranslateAnimation animasyon = new TranslateAnimation(kaynakX,0f,kaynakY,0f);
		animasyon.setFillAfter(true);
		animasyon.setAnimationListener(new Animation.AnimationListener() {
			
		    @Override
		    public void onAnimationStart(Animation animation)
		    {
				
			}

		    @Override
		    public void onAnimationRepeat(Animation animation)
		    {}

		    @Override
		    public void onAnimationEnd(Animation animation)
		    {
		    	if(anaDuyurucu!=null)
		    	{
		    		// The indicator view itself is passed here, not the area, and it stays in
		    		// oyunAlani after the slide.
		    		anaDuyurucu.onAnimasyonTamamlandi(buView);
		    	}
		    }
		});
		animasyon.setDuration(AnimasyonTaslar.GostergeSuresi);
		buView.setAnimation(animasyon);
	}
	
	/**
	 * Mesaj alanını animasyonlu şekilde gösterir
	 * @param mesajPaneli Mesaj ekranı
	 */
	public void MesajEkraniniGoster(final RelativeLayout mesajPaneli)
	{
		// Made visible first, because a GONE view is not drawn and the slide would not show.
		mesajPaneli.setVisibility(View.VISIBLE);
		
		// Starts 100 px above and, with fill-after off, settles at its layout position.
		TranslateAnimation animasyon = new TranslateAnimation(0f, 0f, -100f, 0f);
		animasyon.setFillAfter(false);
		animasyon.setAnimationListener(new Animation.AnimationListener() {
			
		    @Override
		    public void onAnimationStart(Animation animation)
		    {
		    	
		    }

		    @Override
		    public void onAnimationRepeat(Animation animation)
		    {
		    }

		    @Override
		    public void onAnimationEnd(Animation animation)
		    {
		    }
		});
		animasyon.setDuration(500);
		mesajPaneli.setAnimation(animasyon);
	}
	
	/**
	 * Mesaj ekranını animasyonlu şekilde gizler
	 * @param mesajPaneli Mesaj ekranı
	 */
	public void MesajEkraniniGizle(final RelativeLayout mesajPaneli)
	{
		TranslateAnimation animasyon = new TranslateAnimation(0f, 0f, 0f, -100f);
		animasyon.setFillAfter(false);
		animasyon.setAnimationListener(new Animation.AnimationListener() {
			
		    @Override
		    public void onAnimationStart(Animation animation)
		    {
			}

		    @Override
		    public void onAnimationRepeat(Animation animation)
		    {
		    }

		    @Override
		    public void onAnimationEnd(Animation animation)
		    {
		    	// GONE is set only at the end, so the panel stays drawn for the whole 500 ms
		    	// slide. With fill-after off, it would otherwise snap back into place.
		    	mesajPaneli.setVisibility(View.GONE);
		    }
		});
		animasyon.setDuration(500);
		mesajPaneli.setAnimation(animasyon);
	}
}
