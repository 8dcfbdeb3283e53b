/*
 * Layout cell in a rack that records its rack number and position, both -1 until set, plus the
 * tile cell placed in it. DoluMu treats the cell as occupied exactly when a tile cell is attached.
 */
package com.selnoto.dikeyokey.siniflar.viewler;

import android.content.Context;
import android.widget.LinearLayout;

public class VIstakaHucresi extends LinearLayout {
	private int hangiIstakada = -1;
	private int istakaIndexi = -1;
	private VTasHucresi tasHucresi = null;
	
	public VIstakaHucresi(Context context) {
		super(context);
	}

	public int getHangiIstakada() {
		return hangiIstakada;
	}
	public void setHangiIstakada(int buIstaka) {
		hangiIstakada = buIstaka;
	}

	public int getIstakaIndexi() {
		return istakaIndexi;
	}
	public void setIstakaIndexi(int buIndex) {
		istakaIndexi = buIndex;
	}

	public VTasHucresi getTasHucresi() {
		return tasHucresi;
	}
	public void setTasHucresi(VTasHucresi buTasHucresi) {
		tasHucresi = buTasHucresi;
	}
	
	public boolean DoluMu() {
		return tasHucresi != null;
	}
}
