/*
 * Wraps one integer score that starts at 0; OyundaMi is true only while it is above zero, so zero
 * or a negative score counts as out.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;

public class TPuan implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int deger;
	
	public TPuan()
	{
		deger = 0;
	}
	
	public void setDeger(int buDeger)
	{
		deger = buDeger;
	}
	
	public int getDeger()
	{
		return deger;
	}
	
	public boolean OyundaMi()
	{
		return deger > 0;
	}

}
