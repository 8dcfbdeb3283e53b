/*
 * Image view for one tile that carries the TTas it shows, the background option it was drawn with,
 * and a rack number that defaults to -1. VTasUretici sets the tile and option when it builds the
 * view.
 */
package com.selnoto.dikeyokey.siniflar.viewler;

import android.content.Context;
import android.widget.ImageView;

import com.selnoto.dikeyokey.siniflar.TTas;

public class VTasHucresi extends ImageView {
	private TTas bazTas = null;
	private VTasUretici.EGostermeSecenegi zeminSecenegi = VTasUretici.EGostermeSecenegi.Normal;
	private int hangiIstakada = -1;
	
	public VTasHucresi(Context context) {
		super(context);
	}

	public TTas getTas() {
		return bazTas;
	}
	public void setTas(TTas buTas) {
		bazTas = buTas;
	}

	public VTasUretici.EGostermeSecenegi getZeminSecenegi() {
		return zeminSecenegi;
	}
	public void setZeminSecenegi(VTasUretici.EGostermeSecenegi buDeger) {
		zeminSecenegi = buDeger;
	}

	public int getHangiIstakada() {
		return hangiIstakada;
	}
	public void setHangiIstakada(int buIstaka) {
		hangiIstakada = buIstaka;
	}

	/**
	 * Calls super so click listeners and accessibility events still fire, but always reports the
	 * click as not handled.
	 */
	@Override
	public boolean performClick() {
		super.performClick();
		return false;
	}
}
