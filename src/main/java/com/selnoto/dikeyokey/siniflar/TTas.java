/*
 * Models one tile: a color, a number from 1 to 13, okey and sahte okey flags, and an optional
 * other tile it is currently played as. The getKullanilan methods report that other tile's color
 * and number when one is set. BenzerTasMi, YaninaGelirMi and the neighbor helpers work on the
 * tile's own face instead. getBoyaRengi maps the color to an Android drawing color.
 */
package com.selnoto.dikeyokey.siniflar;

import android.graphics.Color;

import java.io.Serializable;

// Not: Taş sınıfidir. Renk ve sayı bilgilerini barındırır.
public class TTas implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public enum ETasRengi { Kirmizi, Sari, Siyah, Mavi };

	private ETasRengi renk;
	private int sayi; 
	
	private TTas buOlarakKullan = null;
	
	private boolean okeyMi = false;
	
	private boolean sahteOkeyMi = false;  // Üretilen iki taştan biri de olabilir.
	
	public void setRenk(ETasRengi buRenk)
	{
		renk = buRenk;
	}

	public void setRenkOrdinal(int buOrdinal)
	{
		// Ordinals of 4 or more are ignored and the old color stays; a negative ordinal throws.
		if (buOrdinal < ETasRengi.values().length)
		{
			renk = ETasRengi.values()[buOrdinal];
		}
	}

	public ETasRengi getRenk()
	{
		return renk;
	}
	
	public int getRenkOrdinal()
	{
		return renk.ordinal();
	}
	
	public int getBoyaRengi()
	{
		int yazilacakRenk = Color.BLACK;
		
		switch (renk)
		{
			case Kirmizi: yazilacakRenk = Color.RED;
						  break;

			// Sari uses an opaque custom argb value rather than a Color constant.
			case Sari: yazilacakRenk = Color.argb(255, 0xFF, 0xD7, 0);
			   		   break;

			case Siyah: yazilacakRenk = Color.BLACK;
        		        break;

			case Mavi: yazilacakRenk = Color.BLUE;
			           break;

			default: break;
		};
		
		return yazilacakRenk;
	}
	
	public void setSayi(int buSayi)
	{
		sayi = buSayi;
	}
	
	public int getSayi()
	{
		return sayi;
	}
	
	public int getKullanilanSayi()
	{
		// Gives the played-as tile's number when one is set, otherwise this tile's own; the two
		// color getters below follow the same rule.
		int sonuc = sayi;
		
		if (buOlarakKullan != null)
		{
			sonuc = buOlarakKullan.getSayi();
		}
		
		return sonuc;
	}
	
	public ETasRengi getKullanilanRenk()
	{
		ETasRengi sonuc = renk;
		
		if (buOlarakKullan != null)
		{
			sonuc = buOlarakKullan.getRenk();
		}
		
		return sonuc;
	}
	
	public int getRenkKullanilanOrdinal()
	{
		int sonuc = renk.ordinal();
		
		if (buOlarakKullan != null)
		{
			sonuc = buOlarakKullan.getRenkOrdinal();
		}
		
		return sonuc;
	}
	
	/**
	 * buRenkOrdinal must be 0 to 3 or the values() lookup throws.
	 */
	public TTas(int buRenkOrdinal, int buSayi)
	{
		renk = ETasRengi.values()[buRenkOrdinal];
		sayi = buSayi;
	}
	
	public TTas(ETasRengi buRenk, int buSayi)
	{
		renk = buRenk;
		sayi = buSayi;
	}
	
	public void setBuTasOlarakKullan(TTas buTasOlarak)
	{
		buOlarakKullan = buTasOlarak;
	}
	
	public TTas getKullanilanHali()  // Başka bir taşın yerini tutuyorsa onu geri döndür.
	{
		TTas sonuc = this;
		
		if (buOlarakKullan != null)
		{
			sonuc = buOlarakKullan;
		}
		
		return sonuc;
	}
	
	public boolean BaskaBirTasOlarakKullaniliyorMu()
	{
		return (buOlarakKullan != null);
	}
	
	public void setOkeymi(boolean durum)
	{
		okeyMi = durum;
	}
	
	public boolean getOkeyMi()
	{
		return okeyMi;
	}

	public void setSahteOkeyMi(boolean durum)
	{
		sahteOkeyMi = durum;
	}
	
	public boolean getSahteOkeyMi()
	{
		return sahteOkeyMi;
	}
	
	public boolean BenzerTasMi(TTas buTas)
	{
		// Compares only the tile's own color and number; okey flags and any played-as tile are
		// ignored.
		boolean sonuc = false;
		
		if (sayi == buTas.getSayi() && renk == buTas.getRenk())
		{
			sonuc = true;
		}
		
		return sonuc;
	}
	
	// Bu taş, yanına gelir mi?
	public boolean YaninaGelirMi(TTas buTas)
	{
		// True when buTas is the same color one lower, the same color one higher, or the same
		// number in another color. Example: Kirmizi-13 accepts Kirmizi-12, Kirmizi-1 (13 wraps up
		// to 1) and Mavi-13. Kirmizi-1 does not accept Kirmizi-13, because getKucuk does not wrap.
		boolean sonuc = false;
		
		TTas buKucuk = getKucuk();
		
		if (buKucuk != null && buKucuk.BenzerTasMi(buTas))
		{
			sonuc = true;
		}
		else
		{
			TTas buBuyuk = getBuyuk();
			
			if (buBuyuk != null && buBuyuk.BenzerTasMi(buTas))
			{
				sonuc = true;
			}
			else if (sayi == buTas.getSayi() && renk != buTas.getRenk())
			{
				sonuc = true;
			}
			
		}
		
		return sonuc;
	}
	
	public TTas getKucuk()
	{
		TTas sonuc = null;
		
		int sayiKucuk = sayi-1;
		
		// A 1 has no lower neighbor, so null is returned and callers must check for it.
		if (sayiKucuk > 0)
		{
			sonuc = new TTas(renk, sayiKucuk);
		}
		
		return sonuc;
	}

	public TTas getBuyuk()
	{
		TTas sonuc;
		
		int sayiBuyuk = sayi+1;
		
		// Unlike getKucuk this wraps, so 13 yields a 1 of the same color.
		if (sayiBuyuk > TOkey.MaksimumSayi)
		{
			sayiBuyuk = TOkey.MinimumSayi;
		}
		
		sonuc = new TTas(renk, sayiBuyuk);
		
		return sonuc;
	}
	
	public TTas Kopyala()
	{
		TTas sonuc = new TTas(renk, sayi);
		
		// The played-as tile is shared by reference, not copied.
		sonuc.setBuTasOlarakKullan(buOlarakKullan);
		
		sonuc.setOkeymi(okeyMi);
		
		sonuc.setSahteOkeyMi(sahteOkeyMi);
		
		return sonuc;
	}
	
	public String toString()
	{
		String sonuc = renk.toString() + "-" + sayi;
		
		if (okeyMi)
		{
			sonuc = sonuc + "(Okey)";
		}
		
		if (sahteOkeyMi)
		{
			sonuc = sonuc + "(Sahte Okey)";
		}
		
		// Example: a Siyah-5 flagged okey and played as Mavi-3 prints Siyah-5(Okey) = Mavi-3.
		if (buOlarakKullan != null)
		{
			sonuc = sonuc + " = " + buOlarakKullan.toString();
		}
		
		return sonuc;
	}
}
