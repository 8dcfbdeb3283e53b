/*
 * Keeps a pile of discards in the order they were added, with the last one as the top.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class TTasAtilmisHucresi implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private ArrayList<TTasAtilmis> taslar;
	
	public TTasAtilmisHucresi()
	{
		taslar = new ArrayList<TTasAtilmis>();
	}
	
	public ArrayList<TTasAtilmis> Taslar()
	{
		return taslar;
	}
	
	public TTasAtilmis getEnUsttekiTas()
	{
		TTasAtilmis sonuc = null;
		
		// An empty pile gives null, so callers must check before using the result.
		if (taslar.size() > 0)
		{
			sonuc = taslar.get(taslar.size()-1);
		}
		
		return sonuc;
	}
	
	public TTasAtilmis TasEkle(TTas buTas, int atanOyuncu)
	{
		TTasAtilmis buAtilan = new TTasAtilmis(buTas);
		
		// Clearing the played-as tile means a discarded okey reports its own color and number from
		// then on.
		buTas.setBuTasOlarakKullan(null);
		
		buAtilan.setOyuncu(atanOyuncu);
		
		taslar.add(buAtilan);
		
		return buAtilan;
	}
	
	public void Temizle()
	{
		taslar.clear();
	}
}
