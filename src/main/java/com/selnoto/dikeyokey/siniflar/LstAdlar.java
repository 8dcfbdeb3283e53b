/*
 * Picks random display names: BuKadarAdVer copies the fixed 16-name array into a new list, so the
 * array itself is never reordered, shuffles that copy and returns its first buKadar entries, so no
 * name repeats within one call.
 */
package com.selnoto.dikeyokey.siniflar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

// Not: Kullanıcı isimlerini bulundurur.
public class LstAdlar 
{
	private String[] adVeritabani = {"Kamyoncu Ali", "Şaziment", "Keko", "Frenci Niyazi", "Taşkafa Kamil",
			                         "Reis", "Evdilbaki", "Betül", "Okeye 4üncü", "Çifteci", "Nalan", "Çaylak",
			                         "Cimcime", "Hafiye", "Hamiyet", "Bonibon"};
	
	// Listeyi karıştırıp başından buKadar eleman döndürür.
	public ArrayList<String> BuKadarAdVer(int buKadar)
	{
		ArrayList<String> sonuc = new ArrayList<String>();
		
		ArrayList<String> tmpList = new ArrayList<String>(Arrays.asList(adVeritabani));
		
		Collections.shuffle(tmpList);
		
		// buKadar must be between 0 and 16; a larger value makes get throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < buKadar; i++)
		{
			sonuc.add(tmpList.get(i));
		}
		
		return sonuc;
	}

}
