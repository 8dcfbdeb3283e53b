/*
 * Gives the game one place to get its game-services identifiers and its fixed achievement point
 * values. Each identifier getter reads a string resource through the Context given to the
 * constructor, so callers see only named methods and never resource ids. The point getters return
 * values written in code. The Context is the only state, and nothing is cached, so each call reads
 * its resource again.
 */
package com.selnoto.dikeyokey.verierisimi;

import android.content.Context;

import com.selnoto.dikeyokey.R;

/*
 * Oyun Service veri sınıfına erişmek için erişimcidir.
 */

public class VOyunHizmetleri {

	/**
	 * Set only by the constructor, and every string getter reads through it. An instance built
	 * with a null Context throws NullPointerException on the first identifier request.
	 */
	private Context anaContext = null;

	public VOyunHizmetleri(Context buContext) {
		anaContext = buContext;
	}
	
	// OYUN SERVICES VERI ERISIMI
	public String getOyunId(){
		return anaContext.getString(R.string.app_id);
	}
	
	/**
	 * Each getEtkinlik method returns one event_ string resource. These are kept apart from the
	 * achievement_ ids that follow.
	 */
	public String getEtkinlikOyunOyna(){
        return anaContext.getString(R.string.event_oyun_oyna);
	}
	
	public String getEtkinlikOyunKazan(){
        return anaContext.getString(R.string.event_oyun_kazan);
	}
	
	public String getEtkinlikPesPeseKazan(){
        return anaContext.getString(R.string.event_pe_pee_kazan);
	}
	
	public String getEtkinlikOkeyAtarakAc(){
        return anaContext.getString(R.string.event_okey_atarak_a);
	}
	
	public String getEtkinlikCifteAc(){
        return anaContext.getString(R.string.event_ifte_a);
	}
	
	public String getEtkinlikTekRenkIleAc(){
        return anaContext.getString(R.string.event_tek_renk_ile_a);
	}
	
	public String getEtkinlikPuanVermedenKazan(){
        return anaContext.getString(R.string.event_puan_kaybetmeden_kazan);
	}
	
	/**
	 * Each getBasari method returns one achievement_ string resource. Only some have a matching
	 * getPuanBasari method below: the play-count, win-count and TasBitsin ones have none.
	 */
	public String getBasari2oyunOyna(){
        return anaContext.getString(R.string.achievement_2_oyun_oyna);
	}
	
	public String getBasari10oyunOyna(){
        return anaContext.getString(R.string.achievement_10_oyun_oyna);
	}
	
	public String getBasari25oyunOyna(){
        return anaContext.getString(R.string.achievement_25_oyun_oyna);
	}
	
	public String getBasari100oyunOyna(){
        return anaContext.getString(R.string.achievement_100_oyun_oyna);
	}
	
	public String getBasari1000oyunOyna(){
        return anaContext.getString(R.string.achievement_1000_oyun_oyna);
	}
	
	public String getBasari2oyunKazan(){
        return anaContext.getString(R.string.achievement_2_oyun_kazan);
	}
	
	public String getBasari10oyunKazan(){
        return anaContext.getString(R.string.achievement_10_oyun_kazan);
	}
	
	public String getBasari50oyunKazan(){
        return anaContext.getString(R.string.achievement_50_oyun_kazan);
	}
	
	public String getBasari100oyunKazan(){
        return anaContext.getString(R.string.achievement_100_oyun_kazan);
	}
	
	/**
	 * Consecutive-win achievements for 2, 5 and 10 wins, matched below by 10, 50 and 75 points.
	 */
	public String getBasariPesPese2oyunKazan(){
        return anaContext.getString(R.string.achievement_pe_pee_2_oyun_kazan);
	}
	
	public String getBasariPesPese5oyunKazan(){
        return anaContext.getString(R.string.achievement_pe_pee_5_oyun_kazan);
	}
	
	public String getBasariPesPese10oyunKazan(){
        return anaContext.getString(R.string.achievement_pe_pee_10_oyun_kazan);
	}
	
	/**
	 * Both turn-limit achievements are here, and their point values below differ.
	 */
	public String getBasari2TurIcindeBitir(){
        return anaContext.getString(R.string.achievement_2_tur_iinde_bitir);
	}
	
	public String getBasari5TurIcindeBitir(){
        return anaContext.getString(R.string.achievement_5_tur_iinde_bitir);
	}
	
	public String getBasariOkeyAtarakAc(){
        return anaContext.getString(R.string.achievement_okey_atarak_a);
	}
	
	public String getBasariCifteOkeyAtarakAc(){
        return anaContext.getString(R.string.achievement_ift_okey_atarak_a);
	}
	
	public String getBasariCifteGiderekAc(){
        return anaContext.getString(R.string.achievement_ifte_giderek_a);
	}
	
	public String getBasariTasBitsin(){
        return anaContext.getString(R.string.achievement_ta_bitsin);
	}
	
	public String getBasariTekRenkIleBitir(){
        return anaContext.getString(R.string.achievement_tek_renk_ile_bitir);
	}
	
	public String getBasariTekRenkIleSiraliBitir(){
        return anaContext.getString(R.string.achievement_tek_renk_ile_sral_bitir);
	}
	
	public String getBasari21PuanFarkAt(){
        return anaContext.getString(R.string.achievement_21_puan_fark_at);
	}
	
	// BASARI PUANLARI
	public int getPuanBasariPesPese2OyunKazan(){
        return 10;
	}
	
	public int getPuanBasariPesPese5OyunKazan(){
        return 50;
	}
	
	public int getPuanBasariPesPese10OyunKazan(){
        return 75;
	}
	
	public int getPuanBasari2TurIcindeBitir(){
        return 25;
	}
	
	public int getPuanBasari5TurIcindeBitir(){
        return 5;
	}
	
	/**
	 * Single-okey opening gives 10, while the double-okey and Cifte openings below each give 50.
	 */
	public int getPuanBasariOkeyAtarakAc(){
        return 10;
	}
	
	public int getPuanBasariCiftOkeyAtarakAc(){
        return 50;
	}
	
	public int getPuanBasariCifteGiderekAc(){
        return 50;
	}
	
	/**
	 * Single-colour finishes give 100, or 150 when the tiles are also in sequence.
	 */
	public int getPuanBasariTekRenkIleBitir(){
        return 100;
	}
	
	public int getPuanBasariTekRenkIleSiraliBitir(){
        return 150;
	}
	
	public int getPuanBasari21PuanFarkAt(){
        return 55;
	}
	
	// LEADERBOARD TABLOLARI
	public String getPuanTablosuGenel(){
        return anaContext.getString(R.string.leaderboard_genel);
	}
	
	public String getPuanTablosuEnBuyukFark(){
        return anaContext.getString(R.string.leaderboard_en_byk_fark);
	}
	
	public String getPuanTablosuOkeyKrali(){
        return anaContext.getString(R.string.leaderboard_okey_kral);
	}
	
	public String getPuanTablosuGalibiyetUzmani(){
        return anaContext.getString(R.string.leaderboard_galibiyet_uzman);
	}
	
	public String getPuanTablosuMaglubiyetManyagi(){
        return anaContext.getString(R.string.leaderboard_malubiyet_manya);
	}
}
