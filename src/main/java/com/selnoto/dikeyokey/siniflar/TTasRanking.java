/*
 * Pairs a tile, fixed at construction, with an integer score, yararlilik, that starts at zero and
 * is set by callers.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;

public class TTasRanking implements Serializable {

	private static final long serialVersionUID = 1L;

	private int yararlilik = 0;
	private TTas anaTas = null;

	public TTasRanking(TTas buTas) {
		super();
		anaTas = buTas;
	}

	public int getYararlilik() {
		return yararlilik;
	}

	public void setYararlilik(int buDeger) {
		yararlilik = buDeger;
	}

	public TTas getTas() {
		return anaTas;
	}

}
