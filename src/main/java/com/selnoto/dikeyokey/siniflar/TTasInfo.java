/*
 * Tile subtype that only passes color and number to the TTas constructor.
 */
package com.selnoto.dikeyokey.siniflar;

public class TTasInfo extends TTas {

	private static final long serialVersionUID = 1L;

	public TTasInfo(ETasRengi buRenk, int buSayi) {
		super(buRenk, buSayi);
	}

}
