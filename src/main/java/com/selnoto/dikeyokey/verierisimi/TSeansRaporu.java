/*
 * Records how one finished session ended, including the winner, the ending type, the bonus, the
 * last tile thrown, the indicator tile and the scoring mode. KacPuan turns that record into
 * points. The constructor sets every field, and Serializable lets a whole report be serialized.
 */
package com.selnoto.dikeyokey.verierisimi;

import com.selnoto.dikeyokey.siniflar.TIstaka;
import com.selnoto.dikeyokey.siniflar.TOkey;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.siniflar.TTas;

import java.io.Serializable;

public class TSeansRaporu implements Serializable {
	private static final long serialVersionUID = 1L;
	// Seans numarası
	public int SeansNo = 0;
	// Kazanan kim
	public int Kazanan = -1;
	// Kazananın ismi
	public String KazananAd = "";
	// Bu oyun nasıl kazanıldı
	public TIstaka.EAcmaTuru NasilBitti = TIstaka.EAcmaTuru.Normal;
	// Bu oyun hangi bonusla kazanıldı
	public TIstaka.EBonusTuru Bonus = TIstaka.EBonusTuru.Yok;
	// Oyun hangi taş atılarak bitti
	public TTas NeAtarakBitti = null;
	// Oyun sırasında seansın göstergesi
	public TTas Gosterge = null;
	// Oyunun bu şekilde bitiş nedeni nedir?
	public TIstaka.EHareketTuru HareketTuru = TIstaka.EHareketTuru.ElAcma;
	// Oyun başlarken hangi puan modunda alınmış
	public TOyunYonetici.EPuanModu PuanModu = TOyunYonetici.EPuanModu.Normal;
	
	// Constructor
	public TSeansRaporu(int buSeans, int buKazanan, String buAd, TIstaka.EAcmaTuru nasil, TIstaka.EBonusTuru bonus,
			TOyunYonetici.EPuanModu buMod, TIstaka.EHareketTuru buHareket, TTas atilanTas, TTas gosterge) {
		super();
		SeansNo = buSeans;
		Kazanan = buKazanan;
		KazananAd = buAd;
		NasilBitti = nasil;
		Bonus = bonus;
		NeAtarakBitti = atilanTas;
		Gosterge = gosterge;
		HareketTuru = buHareket;
		PuanModu = buMod;
	}
	
	// Kazanım puanı hesapla
	public int KacPuan() {
		int sonuc = 0;
		// A win by the indicator move scores only GostergePuani, and the ending type and bonus are
		// not looked at.
		if(HareketTuru == TIstaka.EHareketTuru.Gosterge) {
			sonuc = TOkey.GostergePuani;
		}
		else {
			// An ending type outside these four cases leaves sonuc at 0, and any bonus multiplier
			// then keeps it at 0.
			switch (NasilBitti) {
			case Normal:
				sonuc = TOkey.GalibiyetPuani;
				break;
			case Cifte:
				sonuc = TOkey.CifteGalibiyetPuani;
				break;
			case TumuAyniRenk:
				sonuc = TOkey.TumuAyniRenkPuani;
				break;
			case TumuAyniRenkSirali:
				sonuc = TOkey.TumuAyniRenkSiraliPuani;
				break;
			default:
				break;
			}
			
			// Okey doubles the base and CiftOkey quadruples it, so a Cifte win with CiftOkey gives
			// 4 × CifteGalibiyetPuani.
			switch (Bonus) {
			case Okey:
				sonuc *= 2;
				break;
			case CiftOkey:
				sonuc *= 4;
				break;
			default:
				break;
			}
		}
		
		// In Renkli mode a red or black indicator doubles the whole result, the indicator-move
		// score included, so the example above becomes 8 × CifteGalibiyetPuani. Gosterge must be
		// set whenever this mode is used.
		if(PuanModu == TOyunYonetici.EPuanModu.Renkli) {
			switch(Gosterge.getRenk()) {
			case Kirmizi:
				sonuc *= 2;
				break;
			case Siyah:
				sonuc *= 2;
				break;
			default:
				break;
			}
		}
		
		return sonuc;
	}
}
