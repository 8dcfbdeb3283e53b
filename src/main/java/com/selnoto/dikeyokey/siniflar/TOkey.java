package com.selnoto.dikeyokey.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

// Not: Oyun kurallarını içermektedir...
public class TOkey implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final int MinimumSayi = 1;         // Taş üzerindeki en küçük sayı.
	public static final int MaksimumSayi = 13;       // Taş üzerindeki en büyük sayı.
	
	public static final int MinimumOyuncuSayisi = 2;   // En az bu kadar oyuncu olmalıdır.
	public static final int MaksimumOyuncuSayisi = 4;  // En çok bu kadar oyuncu olmalıdır.
	
	/**
	 * Matches the four ETasRengi values and the 4 in TDagitici's loops.
	 */
	public static final int RenkSayisi = 4;  // Taş renk sayısıdır. Kırmızı + Siyah + Mavi + Sarı = 4 tane dir.

	public static final int IstakadakiTasSayisi = 14;     // İstakadaki taş sayısıdır.
	/**
	 * One above IstakadakiTasSayisi; the TDagitici _Test lists have this size.
	 */
	public static final int IstakadakiFazlaTasSayisi = 15;
	
	public static final int TumuAyniRenkPuani = 4;   // Tümü aynı renk olunca kaç puan verilecek.
	public static final int TumuAyniRenkSiraliPuani = 8;   // Tümü sıralı aynı renk olunca kaç puan verilecek.
	
	public static final int GalibiyetPuani = 2;
	public static final int CifteGalibiyetPuani = 4;
	public static final int GostergePuani = 1;
	
	private int gosterge; 
	private int okey;
	
	public TOkey(int buGosterge)
	{
		gosterge = buGosterge;
		
		// Same wrap as TDagitici: gosterge 13 gives okey 1. Only the number is kept, not the
		// colour.
		okey = gosterge + 1;
		
		if (okey > MaksimumSayi)
		{
			okey = MinimumSayi;  // Örn: gösterge sonuncu olduğunda.
		}
	}
 	
	/**
	 * The decision rests only on the istaka.
	 */
	public boolean AlinirMi(TIstaka buIstaka, TTas buTas, ArrayList<TTasAtilmis> atilmisTaslar)
	{
		return buIstaka.AlinirMi(buTas);
	}
	
	/**
	 * Returns the first candidate, or null when the istaka offers none, so callers must handle
	 * null.
	 */
	public TTas AtmayaKararVer(TIstaka buIstaka, ArrayList<TTasAtilmis> atilmisTaslar)
	{
		TTas sonuc = null;
		
		ArrayList<TTasRanking> adayListesi = AtilacakListesi(buIstaka, atilmisTaslar);
		
		if (adayListesi.size() > 0)
		{
			sonuc = adayListesi.get(0).getTas();
		}
		
		return sonuc;
	}
	
	// İstakadan atılabilecek taşların listesini döndürür.
	public ArrayList<TTasRanking> AtilacakListesi(TIstaka buIstaka, ArrayList<TTasAtilmis> atilmisTaslar)
	{
		return buIstaka.AtilabilecekTaslar();
	}
}
