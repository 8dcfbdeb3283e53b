/*
 * Pairs a tile group with its series kind and arrangement mode, and judges whether that group is
 * complete.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;

public class TSeriDurumu implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private TTasGrubu grup;
	private TTasGrubu.ESeriTuru tur;
	private TIstaka.EDizmeTuru dizmeTuru;
	
	public TTasGrubu getGrup()
	{
		return grup;
	}
	
	public TTasGrubu.ESeriTuru getTur()
	{
		return tur;
	}
	
	public TIstaka.EDizmeTuru getDizmeTuru()
	{
		return dizmeTuru;
	}
	
	public TSeriDurumu(TTasGrubu buGrup, TTasGrubu.ESeriTuru buTur, TIstaka.EDizmeTuru buDizmeTuru)
	{
		grup = buGrup;
		tur = buTur;
		dizmeTuru = buDizmeTuru;
	}

	public boolean TamamMi()
	{
		// A YOK kind is never complete; Cifte needs exactly 2 tiles, Normal needs 3 or more, and
		// any other mode gives false.
		boolean sonuc = false;
		
		if (tur == TTasGrubu.ESeriTuru.YOK)
		{
			sonuc = false;
		}
		else
		{
			switch (dizmeTuru)
			{
				case Cifte: if (grup.KacTane() == 2) sonuc = true;
							break;
							
				case Normal: if (grup.KacTane() > 2) sonuc = true;
							 break;

				default: break;
			};
		}
		
		return sonuc;
	}

}
