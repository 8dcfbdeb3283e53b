/*
 * Serializable game settings holding the player count, DusulecekPuan and three mode enums from
 * TOyunYonetici, defaulting to four players, 21, Normal, Tekli and IlkSifir.
 */
package com.selnoto.dikeyokey.verierisimi;

import com.selnoto.dikeyokey.siniflar.TOyunYonetici;

import java.io.Serializable;

public class TOyunSecenekleri implements Serializable {
    private static final long serialVersionUID = 1L;

    public int OyuncuSayisi = 4;
    public int DusulecekPuan = 21;

    public TOyunYonetici.EPuanModu PuanModu = TOyunYonetici.EPuanModu.Normal;
    public TOyunYonetici.EOyunModu OyunModu = TOyunYonetici.EOyunModu.Tekli;
    public TOyunYonetici.EBitisModu BitisModu = TOyunYonetici.EBitisModu.IlkSifir;
}
