/*
 * Serializable record of one finished game: player count, the winner's index and name, game score
 * and activity points, stamped with its creation time.
 */
package com.selnoto.dikeyokey.verierisimi;

import java.io.Serializable;
import java.util.Date;

public class TOyunGecmisi implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Set when the object is built, not taken from the constructor; GecmisId likewise stays 0
     * until assigned directly.
     */
    public Date Tarih = new Date();
    public long GecmisId = 0;
    public int OyuncuSayisi = 4;
    public int KazananIndexi = -1;
    public String KazananAdi = "";
    public int OyunPuani = 0;
    public int AktivitePuani = 0;

    public TOyunGecmisi(int buSayi, int buIndex, String buAd, int buFark, int buAktivite) {
        OyuncuSayisi = buSayi;
        KazananIndexi = buIndex;
        KazananAdi = buAd;
        OyunPuani = buFark;
        AktivitePuani = buAktivite;
    }

    @Override
    public String toString() {
        String sonuc = KazananAdi + " - " + OyuncuSayisi + " oyuncu : " + OyunPuani + " - " + AktivitePuani;
        return sonuc;
    }
}
