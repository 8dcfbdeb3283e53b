/*
 * Tracks running statistics across games and the sessions inside them (win and loss streaks,
 * totals, overall score and per-game points) and reports changes to a listener using ids from
 * Uygulama.OyunHizmetleri. Callers drive it in order: YeniOyunBasladi when a game starts,
 * YeniSeansBasladi and TurOynandi as sessions and turns proceed, SeansKazandim or SeansKaybettim
 * after each session, then OyunKazandim or OyunKaybettim when the game ends. The public entry
 * points update counters through private helpers, which fire the callbacks. The listener is
 * transient, so after deserialization it is null until setDinleyici is called again, and every
 * notification is skipped meanwhile.
 */
package com.selnoto.dikeyokey.verierisimi;

import com.selnoto.dikeyokey.Uygulama;
import com.selnoto.dikeyokey.siniflar.TIstaka;

import java.io.Serializable;

public class TSeansAksiyonlari implements Serializable {

    private static final long serialVersionUID = 1L;


    //region ISeansAksiyonlari interface
    public interface ISeansAksiyonlari {
        void onBasariGerceklesti(TSeansAksiyonlari caller, String basariId, int streakAdet);
        void onAksiyonGerceklesti(TSeansAksiyonlari caller, String aksiyonId, int streakAdet);
        void onGorevIlerledi(TSeansAksiyonlari caller, String groupId, int miktar);
        void onPuanGuncellendi(TSeansAksiyonlari caller, String puanId, int miktar);
    }
    //endregion


    private transient ISeansAksiyonlari anaDuyurucu = null;
    private long aksiyonId = 0;
    /**
     * Signed streak: positive counts consecutive game wins, negative counts consecutive losses; it
     * flips to 1 or -1 when the result changes.
     */
    private int guncelStreakOyun = 0;
    private int guncelStreakSeans = 0;
    private int maxStreakGalibiyetOyun = 0;
    /**
     * Loss records are stored as the most negative streak reached, e.g. three losses in a row make
     * it -3, so comparisons use "<".
     */
    private int maxStreakMaglubiyetOyun = 0;
    private int maxStreakGalibiyetSeans = 0;
    private int maxStreakMaglubiyetSeans = 0;
    private int toplamOynananOyun = 0;
    private int toplamKazanilanOyun = 0;
    private int toplamPuan = 0;
    private int enBuyukFarkPuani = 0;
    private int okeyKraliPuani = 0;
    /**
     * Points gained in the current game, while toplamPuan keeps the all-time total.
     */
    private int oyundaKazanilanPuanlar = 0;
    private int kacinciSeans = 0;
    /**
     * Starts at 1 and is set back to 1 by each YeniSeansBasladi; OyunKazandim reads it to grant
     * the quick-finish bonuses.
     */
    private int kacinciTur = 1;
    /**
     * Signed result of the last finished game: +fark after a win, -fark after a loss.
     */
    private int oyunSonuFarki = 0;


    /**
     * Must be called again after deserialization because the listener field is transient; with no
     * listener, the callbacks and the bonus points granted inside the null checks are skipped.
     */
    public void setDinleyici(ISeansAksiyonlari buDinleyici) {
        this.anaDuyurucu = buDinleyici;
    }

    //region Getters / Setters
    public long getAksiyonId() {
        return aksiyonId;
    }
    public void setAksiyonId(long buId) {
        this.aksiyonId = buId;
    }

    public int getGuncelStreakOyun() {
        return guncelStreakOyun;
    }
    public void setGuncelStreakOyun(int buDeger) {
        this.guncelStreakOyun = buDeger;
    }

    public int getGuncelStreakSeans() {
        return guncelStreakSeans;
    }
    public void setGuncelStreakSeans(int buDeger) {
        this.guncelStreakSeans = buDeger;
    }

    public int getMaxStreakGalibiyetOyun() {
        return maxStreakGalibiyetOyun;
    }
    public void setMaxStreakGalibiyetOyun(int buDeger) {
        this.maxStreakGalibiyetOyun = buDeger;
    }

    public int getMaxStreakMaglubiyetOyun() {
        return maxStreakMaglubiyetOyun;
    }
    public void setMaxStreakMaglubiyetOyun(int buDeger) {
        this.maxStreakMaglubiyetOyun = buDeger;
    }

    public int getMaxStreakGalibiyetSeans() {
        return maxStreakGalibiyetSeans;
    }
    public void setMaxStreakGalibiyetSeans(int buDeger) {
        this.maxStreakGalibiyetSeans = buDeger;
    }

    public int getMaxStreakMaglubiyetSeans() {
        return maxStreakMaglubiyetSeans;
    }
    public void setMaxStreakMaglubiyetSeans(int buDeger) {
        this.maxStreakMaglubiyetSeans = buDeger;
    }

    public int getToplamOynananOyun() {
        return toplamOynananOyun;
    }
    public void setToplamOynananOyun(int buDeger) {
        this.toplamOynananOyun = buDeger;
    }

    public int getToplamKazanilanOyun() {
        return toplamKazanilanOyun;
    }
    public void setToplamKazanilanOyun(int buDeger) {
        this.toplamKazanilanOyun = buDeger;
    }

    public int getToplamPuan() {
        return toplamPuan;
    }
    public void setToplamPuan(int buDeger) {
        this.toplamPuan = buDeger;
    }

    public int getEnBuyukFarkPuani() {
        return enBuyukFarkPuani;
    }
    public void setEnBuyukFarkPuani(int buDeger) {
        this.enBuyukFarkPuani = buDeger;
    }

    public int getOkeyKraliPuani() {
        return okeyKraliPuani;
    }
    public void setOkeyKraliPuani(int buDeger) {
        this.okeyKraliPuani = buDeger;
    }

    public int getOyundaKazanilanPuanlar() {
        return oyundaKazanilanPuanlar;
    }
    public void setOyundaKazanilanPuanlar(int buDeger) {
        this.oyundaKazanilanPuanlar = buDeger;
    }

    public int getSeans() {
        return kacinciSeans;
    }
    public int getKacinciTur() {
        return kacinciTur;
    }
    //endregion

    public void YeniOyunBasladi() {
        kacinciSeans = 0;
        oyundaKazanilanPuanlar = 0;
        oyunSonuFarki = 0;
    }

    /**
     * The first session after YeniOyunBasladi becomes number 1.
     */
    public void YeniSeansBasladi() {
        ++kacinciSeans;
        kacinciTur = 1;
    }

    public void TurOynandi() {
        ++kacinciTur;
    }

    public int getOyunSonuFarki() {
        return oyunSonuFarki;
    }


    /**
     * The streak is updated before oyunKazanildi runs, so that method sees the streak including
     * this win: the third straight win gives streak 3 and the two-in-a-row bonus.
     */
    public void OyunKazandim(int buFark, boolean puanKaybedildiMi) {
        oyunSonuFarki = buFark;
        // streak
        olumluStreakOyun();
        // oynandı ve etkinlikler
        oyunOynandi();
        // oyun: kazanıldı
        oyunKazanildi(buFark, puanKaybedildiMi);
    }

    /**
     * buFark is subtracted from the point totals and stored negated, so a loss by 15 leaves
     * oyunSonuFarki at -15 and lowers toplamPuan by 15.
     */
    public void OyunKaybettim(int buFark) {
        oyunSonuFarki = buFark * -1;
        // streak
        olumsuzStreakOyun();
        // oynandı ve etkinlikler
        oyunOynandi();
        // oyun: kaybedildi
        oyunKaybedildi(buFark);
    }


    /**
     * Streak first, then a handler for NasilBitti and one for Bonus; the two are independent, so
     * one session can trigger both.
     */
    public void SeansKazandim(TSeansRaporu buRapor) {
        // streak
        olumluStreakSeans();
        // raporu kullan
        seansKazanildi(buRapor);
    }

    /**
     * Only the session streak changes; the report is not read.
     */
    public void SeansKaybettim(TSeansRaporu buRapor) {
        // streak
        olumsuzStreakSeans();
        seansKaybedildi();
    }

    /**
     * Only notifies; no counter changes here.
     */
    public void TasBitti() {
        if(null != anaDuyurucu)
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariTasBitsin(), 0);
    }

    /**
     * Adds to toplamPuan only, not to the current game's points, and reports the new total.
     */
    public void GorevPuaniKazanildi(int buKadar) {
        toplamPuan += buKadar;
        if(null != anaDuyurucu)
            anaDuyurucu.onPuanGuncellendi(this, Uygulama.OyunHizmetleri.getPuanTablosuGenel(), toplamPuan);
    }

    //region streak işlemler
    private void olumluStreakOyun() {
        // Both game-streak helpers count the game as played, so OyunKazandim and OyunKaybettim
        // each raise toplamOynananOyun once.
        toplamOynananOyun++;
        // A win after losses restarts the streak at 1 instead of adding to the negative count,
        // e.g. -3 followed by a win gives 1.
        if(guncelStreakOyun < 0)
            guncelStreakOyun = 1;
        else
            ++guncelStreakOyun;
        // The record and its callback fire only when the streak beats the previous best, so ties
        // do not notify.
        if(guncelStreakOyun > maxStreakGalibiyetOyun) {
            maxStreakGalibiyetOyun = guncelStreakOyun;
            if(null != anaDuyurucu)
                anaDuyurucu.onPuanGuncellendi(this, Uygulama.OyunHizmetleri.getPuanTablosuGalibiyetUzmani(), maxStreakGalibiyetOyun);
        }
    }

    private void olumsuzStreakOyun() {
        toplamOynananOyun++;
        if(guncelStreakOyun > 0)
            guncelStreakOyun = -1;
        else
            --guncelStreakOyun;
        // The record starts at 0, so the very first loss already sets it to -1 and reports that
        // negative value.
        if(guncelStreakOyun < maxStreakMaglubiyetOyun) {
            maxStreakMaglubiyetOyun = guncelStreakOyun;
            if(null != anaDuyurucu)
                anaDuyurucu.onPuanGuncellendi(this, Uygulama.OyunHizmetleri.getPuanTablosuMaglubiyetManyagi(), maxStreakMaglubiyetOyun);
        }
    }

    /**
     * Same sign rules as the game streak, but with no play counter and no callback.
     */
    private void olumluStreakSeans() {
        if(guncelStreakSeans < 0)
            guncelStreakSeans = 1;
        else
            ++guncelStreakSeans;
        if(guncelStreakSeans > maxStreakGalibiyetSeans)
            maxStreakGalibiyetSeans = guncelStreakSeans;
    }

    private void olumsuzStreakSeans() {
        if(guncelStreakSeans > 0)
            guncelStreakSeans = -1;
        else
            --guncelStreakSeans;
        if(guncelStreakSeans < maxStreakMaglubiyetSeans)
            maxStreakMaglubiyetSeans = guncelStreakSeans;
    }
    //endregion


    //region seans sonuç işlemleri
    private void okeyAttim() {
        // The points are added even without a listener, but okeyKraliPuani grows only when one is
        // set, because okeyKraliniGuncelle sits inside the null check.
        puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasariOkeyAtarakAc());
        if(null != anaDuyurucu) {
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariOkeyAtarakAc(), 0);
            anaDuyurucu.onGorevIlerledi(this, Uygulama.OyunHizmetleri.getEtkinlikOkeyAtarakAc(), 1);
            okeyKraliniGuncelle(Uygulama.OyunHizmetleri.getPuanBasariOkeyAtarakAc());
        }
    }

    private void ciftOkeyAttim() {
        puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasariCiftOkeyAtarakAc());
        if(null != anaDuyurucu) {
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariCifteOkeyAtarakAc(), 0);
            // Uses the same onGorevIlerledi id as a single okey.
            anaDuyurucu.onGorevIlerledi(this, Uygulama.OyunHizmetleri.getEtkinlikOkeyAtarakAc(), 1);
            okeyKraliniGuncelle(Uygulama.OyunHizmetleri.getPuanBasariCiftOkeyAtarakAc());
        }
    }

    private void cifteGiderekBittim() {
        puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasariCifteGiderekAc());
        if(null != anaDuyurucu) {
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariCifteGiderekAc(), 0);
            anaDuyurucu.onGorevIlerledi(this, Uygulama.OyunHizmetleri.getEtkinlikCifteAc(), 1);
        }
    }

    private void tekRenkIleBittim() {
        puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasariTekRenkIleBitir());
        if(null != anaDuyurucu) {
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariTekRenkIleBitir(), 0);
            anaDuyurucu.onGorevIlerledi(this, Uygulama.OyunHizmetleri.getEtkinlikTekRenkIleAc(), 1);
        }
    }

    private void tekRenkIleSiraliBittim() {
        puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasariTekRenkIleSiraliBitir());
        if(null != anaDuyurucu) {
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariTekRenkIleSiraliBitir(), 0);
            anaDuyurucu.onGorevIlerledi(this, Uygulama.OyunHizmetleri.getEtkinlikTekRenkIleAc(), 1);
        }
    }
    //endregion


    //region oyun işlemleri
    private void oyunOynandi() {
        // Each play-count id gets an increment of 1 per game; with no listener the game still
        // counts in toplamOynananOyun through the streak helpers.
        if(null != anaDuyurucu) {
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari1000oyunOyna(), 1);
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari100oyunOyna(), 1);
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari25oyunOyna(), 1);
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari10oyunOyna(), 1);
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari2oyunOyna(), 1);

            anaDuyurucu.onGorevIlerledi(this, Uygulama.OyunHizmetleri.getEtkinlikOyunOyna(), 1);
        }
    }

    private void oyunKazanildi(int buFark, boolean puanKaybedildiMi) {
        // The win count, base points and largest-margin record update whether or not a listener is
        // set; every bonus below is added only when one is set.
        toplamKazanilanOyun++;
        puanlaraEkle(buFark);
        enBuyukFarkiGuncelle(buFark);
        if(null != anaDuyurucu) {
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari100oyunKazan(), 1);
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari50oyunKazan(), 1);
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari10oyunKazan(), 1);
            anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari2oyunKazan(), 1);

            // Tiers are exclusive and checked from the top, so a 12-game streak earns only the
            // 10-streak bonus: 10 or more, 5 to 9 and 2 to 4 wins map to the 10, 5 and 2 bonuses,
            // and a first win earns none.
            if(guncelStreakOyun > 9) {
                puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasariPesPese10OyunKazan());
                anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariPesPese10oyunKazan(), 0);
            }
            else if(guncelStreakOyun > 4) {
                puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasariPesPese5OyunKazan());
                anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariPesPese5oyunKazan(), 0);
            }
            else if(guncelStreakOyun > 1) {
                puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasariPesPese2OyunKazan());
                anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasariPesPese2oyunKazan(), 0);
            }

            // kacinciTur counts turns since the last YeniSeansBasladi: 1 or 2 earns the first
            // bonus, 3 to 5 the second, 6 or more none.
            if(kacinciTur < 3) {
                puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasari2TurIcindeBitir());
                anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari2TurIcindeBitir(), 0);
            }
            else if(kacinciTur < 6) {
                puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasari5TurIcindeBitir());
                anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari5TurIcindeBitir(), 0);
            }

            // A margin of 21 or more earns this bonus; 20 does not.
            if(buFark > 20) {
                puanlaraEkle(Uygulama.OyunHizmetleri.getPuanBasari21PuanFarkAt());
                anaDuyurucu.onBasariGerceklesti(this, Uygulama.OyunHizmetleri.getBasari21PuanFarkAt(), 0);
            }

            if(!puanKaybedildiMi)
                anaDuyurucu.onGorevIlerledi(this, Uygulama.OyunHizmetleri.getEtkinlikPuanVermedenKazan(), 1);
            anaDuyurucu.onGorevIlerledi(this, Uygulama.OyunHizmetleri.getEtkinlikOyunKazan(), 1);
            // Reported last so the total includes all bonuses added above.
            anaDuyurucu.onPuanGuncellendi(this, Uygulama.OyunHizmetleri.getPuanTablosuGenel(), toplamPuan);
        }
    }

    private void oyunKaybedildi(int buFark) {
        puanlardanSil(buFark);
        if(null != anaDuyurucu)
            anaDuyurucu.onPuanGuncellendi(this, Uygulama.OyunHizmetleri.getPuanTablosuGenel(), toplamPuan);
    }
    //endregion


    //region seans işlemleri
    private void seansKazanildi(TSeansRaporu buRapor) {
        // Each switch picks at most one handler; other values of NasilBitti or Bonus add nothing.
        switch (buRapor.NasilBitti) {
            case Cifte:
                cifteGiderekBittim();
                break;
            case TumuAyniRenk:
                tekRenkIleBittim();
                break;
            case TumuAyniRenkSirali:
                tekRenkIleSiraliBittim();
                break;
            default:
                break;
        }
        switch (buRapor.Bonus) {
            case Okey:
                okeyAttim();
                break;
            case CiftOkey:
                ciftOkeyAttim();
                break;
            default:
                break;
        }
    }

    private void seansKaybedildi() {

    }
    //endregion


    //region diğer işlemler
    private void puanlaraEkle(int buPuan) {
        // The per-game and all-time totals move together; puanlardanSil mirrors this for losses.
        oyundaKazanilanPuanlar += buPuan;
        toplamPuan += buPuan;
    }
    private void puanlardanSil(int buPuan) {
        oyundaKazanilanPuanlar -= buPuan;
        toplamPuan -= buPuan;
    }

    private void enBuyukFarkiGuncelle(int buFark) {
        // Only a strictly larger margin replaces the record and notifies.
        if(buFark > enBuyukFarkPuani) {
            enBuyukFarkPuani = buFark;
            if(null != anaDuyurucu)
                anaDuyurucu.onPuanGuncellendi(this, Uygulama.OyunHizmetleri.getPuanTablosuEnBuyukFark(), enBuyukFarkPuani);
        }
    }

    /**
     * Accumulates rather than tracking a maximum, and reports the running sum.
     */
    private void okeyKraliniGuncelle(int buPuan) {
        okeyKraliPuani += buPuan;
        if(null != anaDuyurucu)
            anaDuyurucu.onPuanGuncellendi(this, Uygulama.OyunHizmetleri.getPuanTablosuOkeyKrali(), okeyKraliPuani);
    }
    //endregion
}
