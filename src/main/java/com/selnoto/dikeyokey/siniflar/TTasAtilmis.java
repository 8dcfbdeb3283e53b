/*
 * Records one discarded tile, which player discarded it and whether it was taken; the player is -1
 * and the taken flag false until they are set.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;

public class TTasAtilmis implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private TTas anaTas;
	private int oyuncu;
	private boolean alindiMi = false;
	
	public TTasAtilmis(TTas buTas)
	{
		oyuncu = -1;

		anaTas = buTas;
	}
	
	public TTas getTas()
	{
		return anaTas;
	}
	
	public void setOyuncu(int buOyuncu)
	{
		oyuncu = buOyuncu;
	}
	
	public int getOyuncu()
	{
		return oyuncu;
	}
	
	public void setAlindiMi(boolean buDurum)
	{
		alindiMi = buDurum;
	}
	
	public boolean getAlindiMi()
	{
		return alindiMi;
	}

}
