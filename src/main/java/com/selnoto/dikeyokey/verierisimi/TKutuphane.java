/*
 * Mutable pair of a title string and a value string, both set by the constructor and replaceable
 * through setters; either may be null.
 */
package com.selnoto.dikeyokey.verierisimi;

public class TKutuphane {
    private String baslik = null;
    private String deger = null;

    public TKutuphane(String buBaslik, String buDeger) {
        baslik = buBaslik;
        deger = buDeger;
    }

    //region Getters / Setters
    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String buStr) {
        baslik = buStr;
    }

    public String getDeger() {
        return deger;
    }

    public void setDeger(String buStr) {
        deger = buStr;
    }
    //endregion
}
