/*
 * Builds and hands out the tile pool for one deal. The constructor draws a random indicator tile,
 * derives the okey from it, builds the 105-tile pool without that indicator and shuffles it.
 * BuKadarTasVer then removes tiles from the front of the pool, TasiYerineKoy pushes one back onto
 * the front, and KacTasKaldi reports how many are left. The _Test methods build fixed 15-tile
 * hands that do not touch the pool.
 */
package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

// Not: Dağıtılacak taşları tutar.
public class TDagitici implements Serializable {

	private static final long serialVersionUID = 1L;

	private TTas gosterge;
	private TTas okey;
	
	private ArrayList<TTas> dagitilacaklar;
	
	public TDagitici()
	{
		gosterge = null;
		okey = null;
		
		dagitilacaklar = new ArrayList<TTas>();
		
		// Order matters: okeyiBul reads gosterge, and gostergesizListe reads both okey and
		// gosterge, so each call needs the one before it.
		gostergeUydur();
		
		okeyiBul();
		
		dagitilacaklar = gostergesizListe();
		
		Random atici = new Random(System.nanoTime());
		
		Collections.shuffle(dagitilacaklar, atici);

		atici = new Random(System.nanoTime());
		
		Collections.shuffle(dagitilacaklar, atici);
	}
	
	public TTas getGosterge()
	{
		return gosterge;
	}
	
	public TTas getOkey()
	{
		return okey;
	}
	
	public ArrayList<TTas> Dagitilacaklar()
	{
		// Returns the live pool, not a copy, so a caller's changes alter what is dealt next.
		return dagitilacaklar;
	}
	
	/**
	 * Takes up to buKadar tiles from the front; if fewer remain, all of them are returned. A
	 * buKadar of 0 or less never matches the counter, so the whole pool is returned and emptied.
	 */
	public ArrayList<TTas> BuKadarTasVer(int buKadar)
	{
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		
		int sayac = 0;
		
		for (TTas tmpTas : dagitilacaklar)
		{
			sayac++;
			
			sonuc.add(tmpTas);
			
			if (sayac == buKadar)
			{
				break;
			}
		}
		
		// TTas does not override equals, so removeAll drops exactly these objects and not other
		// tiles with the same color and number.
		dagitilacaklar.removeAll(sonuc);
		
		return sonuc;
	}
	
	public void TasiYerineKoy(TTas buTas)
	{
		// Index 0 makes this tile the first one the next BuKadarTasVer returns.
		dagitilacaklar.add(0, buTas);
	}
	
	/**
	 * Example: buKadar 14 gives seven Siyah pairs, 1-1 through 7-7, plus a Sari 7, for 15 tiles;
	 * an odd buKadar rounds down to the same pair count.
	 */
	public ArrayList<TTas> CiftleriVer_Test(int buKadar)
	{
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		
		for (int i = 0; i < buKadar/2; i++)
		{
			sonuc.add(new TTas(TTas.ETasRengi.Siyah, i+1));
			sonuc.add(new TTas(TTas.ETasRengi.Siyah, i+1));
		}
		
		sonuc.add(new TTas(TTas.ETasRengi.Sari, 7));
		
		return sonuc;
	}
	
	/**
	 * Returns 15 tiles: Siyah and Mavi 1 to 6, a Siyah 7, and two copies of buOkey's color and
	 * number, both flagged as okey.
	 */
	public ArrayList<TTas> CiftOkeyVer_Test(TTas buOkey)
	{
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		
		for (int i = 0; i < 6; i++)
		{
			sonuc.add(new TTas(TTas.ETasRengi.Siyah, i+1));
			sonuc.add(new TTas(TTas.ETasRengi.Mavi, i+1));
		}
		
		sonuc.add(new TTas(TTas.ETasRengi.Siyah, 7));
		
		TTas tmpOkey = new TTas(buOkey.getRenk(), buOkey.getSayi());

		tmpOkey.setOkeymi(true);
		
		sonuc.add(tmpOkey);
		
		tmpOkey = new TTas(buOkey.getRenk(), buOkey.getSayi());

		tmpOkey.setOkeymi(true);
		
		sonuc.add(tmpOkey);
		
		return sonuc;
	}
	
	/**
	 * Ordinal 1 is Sari and 2 is Siyah, so this yields fourteen Sari 4 tiles and one Siyah 9.
	 */
	public ArrayList<TTas> RenkleriVer_Test()
	{
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		
		for (int i = 0; i < 14; i++)
		{
			sonuc.add(new TTas(1, 4));
		}
		
		sonuc.add(new TTas(2, 9));
		
		return sonuc;
	}
	
	/**
	 * Yields Sari 1 through 13, a second Sari 1 and a Siyah 9, for 15 tiles.
	 */
	public ArrayList<TTas> RenkleriVerSirali_Test()
	{
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		
		for (int i = 1; i < 14; i++)
		{
			sonuc.add(new TTas(1, i));
		}
		
		sonuc.add(new TTas(1, 1));
		
		sonuc.add(new TTas(2, 9));
		
		return sonuc;
	}
	
	private void gostergeUydur()
	{
		int renkInt = new Random(System.nanoTime()).nextInt(TOkey.RenkSayisi);
		
		// nextInt(13) gives 0 to 12, so adding MinimumSayi yields 1 to 13; renkInt above is 0 to
		// 3.
		int sayiInt = TOkey.MinimumSayi + new Random(System.nanoTime()).nextInt(TOkey.MaksimumSayi);
		
		gosterge = new TTas(renkInt, sayiInt);
	}
	
	private void okeyiBul()
	{
		int okeyRakami = gosterge.getSayi() + 1;
		
		// Wraps past the top: an indicator of 13 makes 1 the okey number, and any other n makes
		// n+1.
		if (okeyRakami > TOkey.MaksimumSayi)
		{
			okeyRakami = TOkey.MinimumSayi;
		}
		
		okey = new TTas(gosterge.getRenk(), okeyRakami);
	}
	
	// Göstergesi çıkartılmış, toplam 105 taşlık listeyi döndürür.
	// İki adet sahte okey üretir.
	private ArrayList<TTas> gostergesizListe()
	{
		ArrayList<TTas> sonuc = new ArrayList<TTas>();
		
		for (int renkOrdinal = 0; renkOrdinal < TOkey.RenkSayisi; renkOrdinal++)
		{
			for (int sayi = TOkey.MinimumSayi; sayi <= TOkey.MaksimumSayi; sayi++)
			{
				// Two copies of each color and number give 4 x 13 x 2 = 104 tiles, and both okey
				// copies get flagged.
				for (int kopya = 1; kopya < 3; kopya++)
				{
					TTas tmpTas = new TTas(renkOrdinal, sayi);
					
					if (okey.getRenk().ordinal() == renkOrdinal && okey.getSayi() == sayi)
					{
						tmpTas.setOkeymi(true);
					}
					
					sonuc.add(tmpTas);
				}
			}
		}
		
		// The two sahte okey tiles raise the count to 106; removing the indicator then leaves 105.
		TTas tmpTas = new TTas(okey.getRenk(), okey.getSayi());
		
		tmpTas.setSahteOkeyMi(true);
		
		sonuc.add(tmpTas);
		
		tmpTas = new TTas(okey.getRenk(), okey.getSayi());
		
		tmpTas.setSahteOkeyMi(true);
		
		sonuc.add(tmpTas);
		
		gostergeyiCikart(sonuc);
		
		return sonuc;
	}
	
	// Göstergeli bir tam listeden göstergeli olanı çıkartır.
	private void gostergeyiCikart(ArrayList<TTas> buListeden)
	{
		// Removes only the first of the two matching copies, and the break right after remove
		// stops the loop before it walks the shifted list. The okey number always differs from the
		// indicator's, so a sahte okey is never the tile removed.
		for (int x = 0; x < buListeden.size(); x++)
		{
			TTas tmpTas = buListeden.get(x);
			
			if (tmpTas.getSayi() == gosterge.getSayi() && tmpTas.getRenk() == gosterge.getRenk())
			{
				buListeden.remove(tmpTas);
				
				break;
			}
		}
	}
	
	public int KacTasKaldi()
	{
		return dagitilacaklar.size();
	}
	
	public String toString()
	{
		String sonuc = "";
		
		for (TTas tmpTas : dagitilacaklar)
		{
			sonuc = sonuc + tmpTas.toString() + "\n";
		}
		
		return sonuc;
	}

}
