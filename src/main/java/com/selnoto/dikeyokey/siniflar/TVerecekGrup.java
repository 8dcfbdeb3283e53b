/*
 * Holds a tile group together with an integer index, both given at construction and replaceable
 * through setters; the group is stored by reference, so changes to it show through getGrup.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;

public class TVerecekGrup implements Serializable {

	private static final long serialVersionUID = 1L;

	private int index = -1;
	private TTasGrubu grup = null;

	public TVerecekGrup(int buIndex, TTasGrubu buGrup) {
		super();
		index = buIndex;
		grup = buGrup;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public TTasGrubu getGrup() {
		return grup;
	}

	public void setGrup(TTasGrubu grup) {
		this.grup = grup;
	}

}
