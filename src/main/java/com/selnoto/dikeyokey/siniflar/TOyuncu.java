/*
 * Holds one player's state: the EOyuncuTuru kind, whether they are still in the game, whether they
 * have played, their name, score and rack. A new player starts as Insan with both flags true, a
 * zero score and an empty rack built with the given index.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class TOyuncu implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public enum EOyuncuTuru { Insan, Makine, UzaktakiInsan };

	private EOyuncuTuru oyuncuTuru;
	private boolean oyundaMi;
	private boolean oynadiMi;
	private TIstaka istaka;
	private TPuan puan;
	private String ad;
	
	public TOyuncu(String buAd, int buIndex)
	{
		oyuncuTuru = EOyuncuTuru.Insan;
		oyundaMi = true;
		oynadiMi = true;
		
		ad = buAd;
		
		istaka = new TIstaka(new ArrayList<TTas>(), buIndex);
		
		puan = new TPuan();
	}
	
	public void setOyuncuTuru(EOyuncuTuru buTur)
	{
		oyuncuTuru = buTur;
	}
	
	public EOyuncuTuru getOyuncuTuru()
	{
		return oyuncuTuru;
	}
	
	public void setOyundaMi(boolean buDurum)
	{
		oyundaMi = buDurum;
	}
	
	public boolean getOyundaMi()
	{
		return oyundaMi;
	}
	
	public void setOynadiMi(boolean buDurum)
	{
		oynadiMi = buDurum;
	}
	
	public boolean getOynadiMi()
	{
		return oynadiMi;
	}
	
	public void setIstaka(TIstaka buIstaka)
	{
		istaka = buIstaka;
	}
	
	public TIstaka getIstaka()
	{
		return istaka;
	}
	
	public void setPuan(TPuan buPuan)
	{
		puan = buPuan;
	}
	
	public TPuan getPuan()
	{
		return puan;
	}
	
	public void setAd(String buAd)
	{
		ad = buAd;
	}
	
	public String getAd()
	{
		return ad;
	}
	
	public void setIstakaninTaslari(ArrayList<TTas> buTaslar)
	{
		// Hands the tiles to the existing rack's TaslariSifirla instead of replacing the rack, so
		// the istaka object stays the same.
		istaka.TaslariSifirla(buTaslar);
	}
}
