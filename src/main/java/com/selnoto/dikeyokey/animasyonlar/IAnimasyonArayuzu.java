package com.selnoto.dikeyokey.animasyonlar;

import android.view.View;

/**
 * 
 * Tüm animasyonlardan dinlenebilir eventler
 *
 */
public interface IAnimasyonArayuzu {
	/**
	 * Tıklama animasyonları için
	 * @param buView Tıklanan View (Eğer varsa)
	 */
	public void onViewTiklandi(View buView);
	/**
	 * Verilen animasyonlar bittiği zaman çağrılır
	 * @param buNesne Animasyonun uygulandığı obje
	 */
	public void onAnimasyonTamamlandi(Object buNesne);
}
