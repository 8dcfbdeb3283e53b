/*
 * Plain holder of six public string fields, each starting as an empty string; the constructor sets
 * only id and baslik and leaves the rest for callers.
 */
package com.selnoto.dikeyokey.basegameutils;

public class TQuest {
    //region Değişkenler
    public String id = "";
    public String baslik = "";
    public String aciklama = "";
    public String ikonUri = "";
    public String gorselUri = "";
    public String odulStr = "";
    //endregion Değişkenler
    //region Oluşturucuları
    public TQuest(String buId, String buBaslik) {
        super();
        id = buId;
        baslik = buBaslik;
    }
    //endregion Oluşturucuları
}
