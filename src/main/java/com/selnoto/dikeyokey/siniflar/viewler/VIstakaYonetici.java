/*
 * Shows a rack on screen as registered row layouts whose child cells each hold one tile view or
 * none. Groups from a TIstaka model are laid into the rows, starting from the last row, and middle
 * tiles go into the gaps left over. A dragged tile dropped on a cell makes room by shifting its
 * neighbours left or right with an animation. Tiles can be marked as discard candidates, and the
 * screen can be read back into groups, with each okey given a concrete value, to build a new
 * TIstaka. The row list is the shared state: a row's index in it is the row number stored on each
 * tile. Rows must be registered and the touch listener set before tiles are loaded.
 */
package com.selnoto.dikeyokey.siniflar.viewler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnoto.dikeyokey.animasyonlar.AnimasyonTaslar;
import com.selnoto.dikeyokey.siniflar.TIstaka;
import com.selnoto.dikeyokey.siniflar.TOkey;
import com.selnoto.dikeyokey.siniflar.TTas;
import com.selnoto.dikeyokey.siniflar.TTasGrubu;
import com.selnoto.dikeyokey.siniflar.TTasRanking;

import java.util.ArrayList;

public class VIstakaYonetici {
    /**
     * Used to create every VTasUretici and AnimasyonTaslar in this class.
     */
    private Context anaContext = null;
    /**
     * Cell width and height are given to every tile built here. The width is also the distance a
     * shifted tile slides in the animations.
     */
    private int hucreGenisligi = 0;
    private int hucreYuksekligi = 0;
    /**
     * Holds rows in the order they were registered. Each child of a registered row is cast to
     * VIstakaHucresi, so a row must hold only such cells.
     */
    private ArrayList<LinearLayout> istakaSatirlari = new ArrayList<LinearLayout>();

    /**
     * Given to each tile built in buHucreyeTasYukle. A tile keeps the listener that was set when
     * it was built.
     */
    private View.OnTouchListener dokunmaDinleyici = null;

    public VIstakaYonetici(Context buContext, int buHucreGenisligi, int buHucreYuksekligi) {
        anaContext = buContext;
        hucreGenisligi = buHucreGenisligi;
        hucreYuksekligi = buHucreYuksekligi;
    }

    /**
     * Returns -1 for a row that was never registered.
     */
    private int buSatirinIndexi(LinearLayout buSatir) {
        return istakaSatirlari.indexOf(buSatir);
    }

    public void setDokunmaDinleyici(View.OnTouchListener buDinleyici) {
        dokunmaDinleyici = buDinleyici;
    }

    /**
     * Every method here walks only the registered rows, so rows must be added before any loading,
     * moving or marking.
     */
    public void IstakaSatiriEkle(LinearLayout buSatir) {
        istakaSatirlari.add(buSatir);
    }

    //**********************************************************************************************************
    // Grupları İstakaya Ekleme Başlangıcı
    //**********************************************************************************************************
    private ArrayList<TTasGrubu> perleriHazirla(ArrayList<TTasGrubu> buPerler, int istakaGenisligi) {
        // Splits each group longer than the row width into two pieces; groups that fit pass
        // through as the same objects and keep their order. Example: a group of 13 tiles on a row
        // of 12 cells becomes a group of 6 followed by a group of 7.
        ArrayList<TTasGrubu> sonuc = new ArrayList<>();

        for (TTasGrubu tmpGrup : buPerler) {
            if (tmpGrup.KacTane() > istakaGenisligi) {
                TTasGrubu grup1 = new TTasGrubu();
                TTasGrubu grup2 = new TTasGrubu();

                int buSayac = 0;
                // Integer division puts the smaller half first when the count is odd.
                int hedefSayac = (tmpGrup.KacTane() / 2);

                for (TTas tmpTas :
                        tmpGrup.Taslar()) {
                    if (buSayac < hedefSayac) grup1.Taslar().add(tmpTas);
                    else grup2.Taslar().add(tmpTas);
                    buSayac++;
                }
                sonuc.add(grup1);
                sonuc.add(grup2);
            } else {
                sonuc.add(tmpGrup);
            }
        }

        return sonuc;
    }

    /**
     * Refills the rows from the last registered row down to index 0, placing groups left to right
     * with one empty cell between them. The model's middle tiles then go into whatever cells are
     * still empty.
     */
    public void IstakayaGruplariEkle(TIstaka buIstaka) {
        LinearLayout simdikiSatir = null;
        int satirIndexi = 0;
        int simdikiIndex = 0;
        int perIndexi = 0;
        int i = 0;

        TTasGrubu tmpGrup = null;

        satirIndexi = istakaSatirlari.size() - 1;

        while (satirIndexi > -1) {
            simdikiSatir = istakaSatirlari.get(satirIndexi);
            // Each row is cleared before filling, so no tile from an earlier layout stays behind.
            satiriTemizle(simdikiSatir);
            int istakaGenisligi = simdikiSatir.getChildCount();

            // Groups are re-split for each row using that row's own cell count, so rows of
            // different widths each get pieces that fit them.
            ArrayList<TTasGrubu> yuklenecekPerler = perleriHazirla(buIstaka.getPerler(), istakaGenisligi);

            // perIndexi carries over between rows, so groups already placed on a later row are
            // skipped here.
            i = perIndexi;
            while (i < yuklenecekPerler.size()) {
                tmpGrup = yuklenecekPerler.get(i);

                // A group may end exactly on the last cell. Example with 14 cells and groups of 3,
                // 4 and 5: they take cells 0–2 (next 4), 4–7 (next 9) and 9–13, since 5 + 9 = 14
                // is not over 14. A group that does not fit ends this row and starts at column 0
                // of the next row filled.
                if ((tmpGrup.KacTane() + simdikiIndex) > istakaGenisligi) {
                    simdikiIndex = 0;
                    break;
                }
                simdikiIndex = buIstakayaTasYukle(simdikiIndex, simdikiSatir, tmpGrup);
                perIndexi = (i + 1);

                i++;
            }
            satirIndexi--;
        }

        // Middle tiles are placed only after all groups, so they take only the gaps the groups
        // left.
        ArrayList<TTas> ortadakiTaslar = buIstaka.getOrtadakiTaslar();
        if (ortadakiTaslar.size() > 0) {
            // With fewer empty cells than middle tiles, only as many tiles as cells are placed,
            // because the loop runs over the cell list.
            ArrayList<VIstakaHucresi> bosListe = bosHucreler(ortadakiTaslar.size());
            VIstakaHucresi buHucre;

            for (i = 0; i < bosListe.size(); i++) {
                buHucre = bosListe.get(i);
                // The tag holds the row index set by bosHucreler. It is turned back into a number
                // here, and a missing or unparseable tag gives row 0.
                buHucreyeTasYukle(buHucre, ortadakiTaslar.get(i), guvenliInt(buHucre.getTag().toString()));
            }
        }
    }

    /**
     * Collects empty cells from row 0 onward, left to right in each row, and stops once buLimit
     * cells are found. As a side effect, each collected cell's tag is set to its row index.
     */
    private ArrayList<VIstakaHucresi> bosHucreler(int buLimit) {
        ArrayList<VIstakaHucresi> sonuc = new ArrayList<>();
        LinearLayout simdikiSatir;
        VIstakaHucresi buHucre;

        for (int i = 0; i < istakaSatirlari.size(); i++) {
            simdikiSatir = istakaSatirlari.get(i);
            for (int k = 0; k < simdikiSatir.getChildCount(); k++) {
                buHucre = (VIstakaHucresi) simdikiSatir.getChildAt(k);
                if (buHucre.getTasHucresi() == null) {
                    buHucre.setTag(istakaSatirlari.indexOf(simdikiSatir));
                    sonuc.add(buHucre);
                }
                if (sonuc.size() >= buLimit) {
                    return sonuc;
                }
            }
        }

        return sonuc;
    }

    private int eklenecekIlkHucreIndexi(LinearLayout buSatir) {
        int sonuc = -1;
        int i = 0;
        VIstakaHucresi buHucre;

        while (i < buSatir.getChildCount()) {
            buHucre = (VIstakaHucresi) buSatir.getChildAt(i);
            if (buHucre.getTasHucresi() != null) {
                i++;
            } else {
                if (i > 0) sonuc = (i + 1);
                break;
            }
        }

        return sonuc;
    }

    /**
     * Clears both the child views and the cell's tile reference, so the view tree and
     * getTasHucresi agree for later emptiness checks.
     */
    private void satiriTemizle(LinearLayout simdikiSatir) {
        VIstakaHucresi buHucre;

        for (int i = 0; i < simdikiSatir.getChildCount(); i++) {
            buHucre = (VIstakaHucresi) simdikiSatir.getChildAt(i);
            buHucre.removeAllViews();
            buHucre.setTasHucresi(null);
        }
    }

    /**
     * Puts the group's tiles in consecutive cells from buradanBasla and returns the index after
     * the cell that follows the last tile. Example: starting at 4 with 4 tiles fills cells 4–7 and
     * returns 9. The caller checks that the group fits before calling.
     */
    private int buIstakayaTasYukle(int buradanBasla, LinearLayout buIstakaya, TTasGrubu buGrubu) {
        int sonuc = buradanBasla;
        VIstakaHucresi buHucre;

        for (TTas tmpTas : buGrubu.Taslar()) {
            buHucre = (VIstakaHucresi) buIstakaya.getChildAt(sonuc);
            buHucreyeTasYukle(buHucre, tmpTas, buSatirinIndexi(buIstakaya));
            sonuc++;
        }
        // This extra step leaves one empty cell after the group, so EkraninGruplari later reads
        // neighbouring groups back as separate groups.
        sonuc++;
        return sonuc;
    }

    /**
     * Builds a fresh tile view in the Normal look for each placement. The row index stored on it
     * is what later drops compare to tell a same-row move.
     */
    private void buHucreyeTasYukle(VIstakaHucresi buHucreye, TTas buTasi, int satirinIndexi) {
        VTasUretici buUret = new VTasUretici(anaContext);
        VTasHucresi buTasHucresi = buUret.TastanUret(buTasi, hucreGenisligi, hucreYuksekligi, VTasUretici.EGostermeSecenegi.Normal);
        buTasHucresi.setHangiIstakada(satirinIndexi);
        buTasHucresi.setOnTouchListener(dokunmaDinleyici);
        buHucreye.addView(buTasHucresi);
        buHucreye.setTasHucresi(buTasHucresi);
    }

    //**********************************************************************************************************
    // Taşı İstakada Yerleştirme Başlangıcı
    //**********************************************************************************************************
    public boolean IstakaninBuHucresineBuTasiEkle(LinearLayout buSatir, VIstakaHucresi buHucreye, VTasHucresi buTas) {
        // Moves a dragged tile into buHucreye, shifting other tiles when that cell is full.
        // Returns true only when the tile ends up in buHucreye.
        boolean sonuc = false;

        int hedefSatirinIndexi = buSatirinIndexi(buSatir);

        int hedefIndex = buHucreye.getIstakaIndexi();
        // For a tile from another row, or one not held by a rack cell, tasinContainerIndexi stays
        // -1. That is below every cell index, so such a tile is handled as if it came from the
        // left.
        boolean ayniSatirdaMi = (hedefSatirinIndexi == buTas.getHangiIstakada());

        ViewGroup tasinContaineri = (ViewGroup) buTas.getParent();
        int tasinContainerIndexi = -1;

        if (ayniSatirdaMi && (tasinContaineri instanceof VIstakaHucresi)) {
            tasinContainerIndexi = ((VIstakaHucresi) tasinContaineri).getIstakaIndexi();
        }

        // Dropping a tile on its own cell moves nothing, and the method returns false.
        if (buHucreye != tasinContaineri) {
            if (!buHucreye.DoluMu()) {
                sonuc = true;
            } else {
                // With the source to the left of the target, the target's tile and its full
                // neighbours are pushed one cell right, toward the nearest empty cell right of the
                // target.
                if (tasinContainerIndexi < buHucreye.getIstakaIndexi()) { // Sağa Öteleme Gerekli
                    sonuc = taslariUygunYerlereKaydirSagaDogru(buSatir, buHucreye, buTas);
                    // On the same row, a left shift is tried only when an empty cell lies strictly
                    // between target and source. Without one, the leftward search would pass the
                    // source cell, which still holds the dragged tile, so that case is left to
                    // yapisikTasHareketleri. A tile from another row is not in this row, so the
                    // left shift is tried directly.
                    if (!sonuc) { // Sola Öteleme gerekli
                        if (ayniSatirdaMi) {
                            if (ikiHucreArasiBosluk(buSatir, hedefIndex, tasinContainerIndexi) > -1)
                                sonuc = taslariUygunYerlereKaydirSolaDogru(buSatir, buHucreye, buTas);
                        } else sonuc = taslariUygunYerlereKaydirSolaDogru(buSatir, buHucreye, buTas);
                    }
                } else {
                    // Mirror of the branch above for a source to the right of the target: shift
                    // left first, then right as the fallback, with the same gap condition.
                    if (tasinContainerIndexi > buHucreye.getIstakaIndexi()) { // Sola Öteleme Gerekli
                        sonuc = taslariUygunYerlereKaydirSolaDogru(buSatir, buHucreye, buTas);
                        if (!sonuc) {
                            if (ayniSatirdaMi) {
                                if (ikiHucreArasiBosluk(buSatir, hedefIndex, tasinContainerIndexi) > -1)
                                    // Sağa Öteleme Gerekli
                                    sonuc = taslariUygunYerlereKaydirSagaDogru(buSatir, buHucreye, buTas);
                            } else sonuc = taslariUygunYerlereKaydirSagaDogru(buSatir, buHucreye, buTas);
                        }
                    }
                }
            }
        }

        if (sonuc) {    // Hareketler başarılı olduysa taşı yerine yerleştir
            // On success, the tile's stored row changes to the target row before the view is
            // moved.
            buTas.setHangiIstakada(hedefSatirinIndexi);
            buContainereBuTasiEkle(tasinContaineri, buHucreye, buTas);
        } else {
            // A same-row move that found no room by shifting gets one more try, which frees the
            // source cell first.
            if (ayniSatirdaMi && buHucreye != tasinContaineri) {
                sonuc = yapisikTasHareketleri(buSatir, buHucreye, buTas, tasinContaineri, hedefIndex, tasinContainerIndexi, hedefSatirinIndexi);
            }
        }
        return sonuc;
    }

    /**
     * Runs only when no empty cell lies between source and target. The dragged tile is detached
     * first, so its own cell becomes the gap the shift fills. Example: in a row A B C _, dropping
     * A (cell 0) on C (cell 2) frees cell 0. The left shift then moves B to 0 and C to 1, and A
     * goes into 2, giving B C A.
     */
    private boolean yapisikTasHareketleri(LinearLayout buSatir, VIstakaHucresi buHucreye, VTasHucresi buTas, ViewGroup tasinContaineri, int hedefIndex, int tasinContainerIndexi, int hedefSatirinIndexi) {
        boolean sonuc = false;

        if (ikiHucreArasiBosluk(buSatir, hedefIndex, tasinContainerIndexi) == -1) {
            ((VIstakaHucresi) tasinContaineri).setTasHucresi(null);
            tasinContaineri.removeView(buTas);

            if (tasinContainerIndexi < buHucreye.getIstakaIndexi()) {
                sonuc = taslariUygunYerlereKaydirSolaDogru(buSatir, buHucreye, buTas);
            } else if (tasinContainerIndexi > buHucreye.getIstakaIndexi()) {
                sonuc = taslariUygunYerlereKaydirSagaDogru(buSatir, buHucreye, buTas);
            }

            if (sonuc) {
                buHucreye.addView(buTas);
                buHucreye.setTasHucresi(buTas);
                buTas.setVisibility(View.VISIBLE);
            }
        }
        return sonuc;
    }

    /**
     * Returns the first empty cell strictly between the two indices, scanning upward from the
     * lower one, or -1 when there is none. Adjacent or equal indices give -1. Example: target 5
     * and tile 2 checks cells 3 and then 4.
     */
    private int ikiHucreArasiBosluk(LinearLayout buSatir, int hedefIndex, int tasIndexi) {
        int sonuc = -1;

        int buFark = (hedefIndex - tasIndexi);

        if (buFark > 0) {
            for (int i = (tasIndexi + 1); i < hedefIndex; i++) {
                if (satirinTasi(buSatir, i) == null) {
                    sonuc = i;
                    break;
                }
            }
        } else {
            for (int i = (hedefIndex + 1); i < tasIndexi; i++) {
                if (satirinTasi(buSatir, i) == null) {
                    sonuc = i;
                    break;
                }
            }
        }

        return sonuc;
    }

    private VTasHucresi satirinTasi(LinearLayout buSatir, int buIndexte) {
        VIstakaHucresi buHucre = (VIstakaHucresi) buSatir.getChildAt(buIndexte);
        return buHucre.getTasHucresi();
    }

    /**
     * The tile may have no parent, or sit in a container that is not a rack cell; only a rack cell
     * has its tile reference cleared. The tile is detached before addView because Android throws
     * IllegalStateException when adding a view that already has a parent.
     */
    private void buContainereBuTasiEkle(ViewGroup tasinContaineri, VIstakaHucresi buHucreye, VTasHucresi buTas) {
        if (tasinContaineri != null) {
            tasinContaineri.removeView(buTas);

            if (tasinContaineri instanceof VIstakaHucresi) {
                ((VIstakaHucresi) tasinContaineri).setTasHucresi(null);
            }
        }

        buHucreye.addView(buTas);
        buHucreye.setTasHucresi(buTas);
        // The tile is shown whatever its visibility was before the move.
        buTas.setVisibility(View.VISIBLE);
    }

    /**
     * Empties buHucreye by moving each tile from the nearest empty cell on its left up to the
     * target one cell to the left. buTas itself is not placed; the caller does that. Example: with
     * cell 2 empty and target 5, tiles move 3→2, 4→3 and 5→4, leaving cell 5 empty.
     */
    private boolean taslariUygunYerlereKaydirSolaDogru(LinearLayout buSatir, VIstakaHucresi buHucreye, VTasHucresi buTas) {
        boolean sonuc = false;
        // For a target at index 0 the search starts at -1, finds nothing, and the method returns
        // false without moving anything.
        int bosIndex = buSatirdakiBosIndexSolaDogru(buSatir, buHucreye.getIstakaIndexi() - 1);

        if (bosIndex > -1) {
            ArrayList<View> animeEdilecekTaslar = new ArrayList<>();

            VIstakaHucresi hedefHucre;
            VIstakaHucresi gonderenHucre;
            VTasHucresi kaydirilanHucre;

            sonuc = true;
            // Each cell from bosIndex + 1 up to the target was judged full by the search, so each
            // step has a tile to move.
            for (int i = bosIndex; i < buHucreye.getIstakaIndexi(); i++) {
                hedefHucre = (VIstakaHucresi) buSatir.getChildAt(i);
                gonderenHucre = (VIstakaHucresi) buSatir.getChildAt(i + 1);

                kaydirilanHucre = gonderenHucre.getTasHucresi();
                gonderenHucre.removeView(kaydirilanHucre);
                gonderenHucre.setTasHucresi(null);

                hedefHucre.addView(kaydirilanHucre);
                hedefHucre.setTasHucresi(kaydirilanHucre);

                animeEdilecekTaslar.add(kaydirilanHucre); // Kaydırılan taşlar animasyon için listeye eklenir
            }

            // The animation receives the moved views in left-to-right order and one cell width as
            // the slide distance.
            AnimasyonTaslar buAnim = new AnimasyonTaslar(anaContext, null);
            buAnim.TasiSolaKaydir(animeEdilecekTaslar, hucreGenisligi);
        }

        return sonuc;
    }

    /**
     * Scans leftward from buIndexten, including it, and returns the first cell that is not full. A
     * negative start returns -1.
     */
    private int buSatirdakiBosIndexSolaDogru(LinearLayout buSatir, int buIndexten) {
        int sonuc = -1;

        VIstakaHucresi buHucre;
        for (int i = buIndexten; i > -1; i--) {
            buHucre = (VIstakaHucresi) buSatir.getChildAt(i);
            if (!buHucre.DoluMu()) {
                sonuc = i;
                break;
            }
        }

        return sonuc;
    }

    /**
     * Mirror of the left shift. Example: with target 3 and the nearest empty cell on its right at
     * 6, tiles move 5→6, 4→5 and 3→4, leaving cell 3 empty for the caller.
     */
    private boolean taslariUygunYerlereKaydirSagaDogru(LinearLayout buSatir, VIstakaHucresi buHucreye, VTasHucresi buTas) {
        boolean sonuc = false;

        int bosIndex = buSatirdakiBosIndexSagaDogru(buSatir, buHucreye.getIstakaIndexi() + 1);

        if (bosIndex > -1) {
            ArrayList<View> animeEdilecekTaslar = new ArrayList<>();

            VIstakaHucresi hedefHucre;
            VIstakaHucresi gonderenHucre;
            VTasHucresi kaydirilanHucre;

            sonuc = true;
            for (int i = bosIndex; i > buHucreye.getIstakaIndexi(); i--) {
                hedefHucre = (VIstakaHucresi) buSatir.getChildAt(i);
                gonderenHucre = (VIstakaHucresi) buSatir.getChildAt(i - 1);

                kaydirilanHucre = gonderenHucre.getTasHucresi();
                gonderenHucre.removeView(kaydirilanHucre);
                gonderenHucre.setTasHucresi(null);

                hedefHucre.addView(kaydirilanHucre);
                hedefHucre.setTasHucresi(kaydirilanHucre);

                // Inserting at the front keeps the list in left-to-right order, the same as in the
                // left shift.
                animeEdilecekTaslar.add(0, kaydirilanHucre); // En başa ekle hareket ettireceğiz.
            }

            AnimasyonTaslar buAnim = new AnimasyonTaslar(anaContext, null);
            buAnim.TasiSagaKaydir(animeEdilecekTaslar, hucreGenisligi);
        }

        return sonuc;
    }

    /**
     * A start at or past the row's last cell gives -1.
     */
    private int buSatirdakiBosIndexSagaDogru(LinearLayout buSatir, int buIndexten) {
        int sonuc = -1;
        int buAdet = buSatir.getChildCount();

        VIstakaHucresi buHucre;
        for (int i = buIndexten; i < buAdet; i++) {
            buHucre = (VIstakaHucresi) buSatir.getChildAt(i);
            if (!buHucre.DoluMu()) {
                sonuc = i;
                break;
            }
        }

        return sonuc;
    }

    //**********************************************************************************************************
    // İstaka İşaretleme İşlemleri
    //**********************************************************************************************************
    public void GereksizTaslariNormaleCevir() {
        // Returns every highlighted tile to the Normal look. The drawable of a freshly built tile
        // is copied into the existing view, so that view keeps its cell, listener and stored row;
        // the built view only supplies the image.
        VTasUretici buUret = new VTasUretici(anaContext);
        VTasHucresi hucreTasi;
        VTasHucresi yeniHucre;

        int hucreAdedi;
        for (LinearLayout buSatir : istakaSatirlari) {
            hucreAdedi = buSatir.getChildCount();

            for (int i = 0; i < hucreAdedi; i++) {
                VIstakaHucresi buHucre = (VIstakaHucresi) buSatir.getChildAt(i);
                hucreTasi = buHucre.getTasHucresi();

                if (hucreTasi != null && hucreTasi.getZeminSecenegi() != VTasUretici.EGostermeSecenegi.Normal) {
                    yeniHucre = buUret.TastanUret(hucreTasi.getTas(), hucreGenisligi, hucreYuksekligi, VTasUretici.EGostermeSecenegi.Normal);
                    hucreTasi.setImageDrawable(yeniHucre.getDrawable());
                    hucreTasi.setZeminSecenegi(VTasUretici.EGostermeSecenegi.Normal);
                }
            }
        }
    }

    /**
     * Gets discard candidates from the model, marks each rack tile similar to a non-okey candidate
     * as Atilabilir, and resets other highlighted tiles to Normal. Returns the number of
     * candidates, not the number of marked tiles; several rack tiles can match one candidate.
     */
    public int GereksizTaslariIsaretle(TIstaka buIstaka) {
        int sonuc = 0;
        VTasUretici buUret = new VTasUretici(anaContext);
        ArrayList<TTasRanking> buGereksizler = buIstaka.AtilabilecekTaslar_Ogretici();

        VTasHucresi yeniHucre;
        int hucreAdedi;

        for (LinearLayout buSatir : istakaSatirlari) {
            hucreAdedi = buSatir.getChildCount();

            for (int i = 0; i < hucreAdedi; i++) {

                VIstakaHucresi buHucre = (VIstakaHucresi) buSatir.getChildAt(i);
                VTasHucresi hucreTasi = buHucre.getTasHucresi();

                if (hucreTasi != null) {
                    // Candidates that do not match may reset a tile to Normal before a later
                    // candidate matches. The match then sets Atilabilir, and break ends the scan.
                    // With no candidates this loop does not run, so every tile keeps its current
                    // look.
                    for (TTasRanking tmpGereksiz :
                            buGereksizler) {
                        if (gereksizMi_ogretici(hucreTasi, tmpGereksiz.getTas())) {
                            yeniHucre = buUret.TastanUret(hucreTasi.getTas(), hucreGenisligi, hucreYuksekligi, VTasUretici.EGostermeSecenegi.Atilabilir);
                            hucreTasi.setImageDrawable(yeniHucre.getDrawable());
                            hucreTasi.setZeminSecenegi(VTasUretici.EGostermeSecenegi.Atilabilir);
                            break;
                        } else {
                            if (hucreTasi.getZeminSecenegi() != VTasUretici.EGostermeSecenegi.Normal) {
                                yeniHucre = buUret.TastanUret(hucreTasi.getTas(), hucreGenisligi, hucreYuksekligi, VTasUretici.EGostermeSecenegi.Normal);
                                hucreTasi.setImageDrawable(yeniHucre.getDrawable());
                                hucreTasi.setZeminSecenegi(VTasUretici.EGostermeSecenegi.Normal);
                            }
                        }
                    }
                }
            }
        }

        sonuc = buGereksizler.size();
        return sonuc;
    }

    /**
     * A candidate that is an okey never matches. Otherwise the result comes from BenzerTasMi on
     * the rack tile.
     */
    private boolean gereksizMi_ogretici(VTasHucresi buHucreTasi, TTas buTas) {
        boolean sonuc = false;

        if (!buTas.getOkeyMi()) {
            TTas kontrolEdilecekTas = buHucreTasi.getTas();

            if (kontrolEdilecekTas.BenzerTasMi(buTas)) {
                sonuc = true;
            }
        }

        return sonuc;
    }

    //**********************************************************************************************************
    // İstakayı Grup İstakasına Dönüştürme
    //**********************************************************************************************************
    public TIstaka EkranaGoreIstaka(TTas atilanTas, int buOyuncu, boolean yorumla) {
        // Builds the player's model rack from the current screen layout, with atilanTas removed;
        // yorumla is passed straight to TIstaka.
        TIstaka sonuc;

        ArrayList<TTasGrubu> ekranaGoreGruplar = EkraninGruplari(atilanTas);

        sonuc = new TIstaka(buOyuncu, ekranaGoreGruplar, yorumla);
        return sonuc;
    }

    /**
     * A group is a run of adjacent filled cells inside one row. An empty cell or the row's end
     * closes it. For example, a row A B _ C gives two groups, A B and C. Rows are read from the last
     * one upward, the order IstakayaGruplariEkle fills them, so a saved rack is laid out the same.
     */
    public ArrayList<TTasGrubu> EkraninGruplari(TTas atilanTas) {
        ArrayList<TTasGrubu> ekranaGoreGruplar = new ArrayList<>();
        TTas eklenecekTas;
        TTasGrubu simdikiGrup = null;

        for (int s = istakaSatirlari.size() - 1; s > -1; s--) {
            LinearLayout buSatir = istakaSatirlari.get(s);
            for (int i = 0; i < buSatir.getChildCount(); i++) {
                VIstakaHucresi buHucre = (VIstakaHucresi) buSatir.getChildAt(i);
                if (buHucre.getTasHucresi() != null) {
                    eklenecekTas = buHucre.getTasHucresi().getTas();

                    if (simdikiGrup != null) {
                        simdikiGrup.Taslar().add(eklenecekTas);
                    } else {
                        simdikiGrup = new TTasGrubu();
                        simdikiGrup.Taslar().add(eklenecekTas);

                        ekranaGoreGruplar.add(simdikiGrup);
                    }
                } else {
                    simdikiGrup = null;
                }
            }
            simdikiGrup = null;
        }

        // This second pass runs after all groups are read, so each okey sees its whole group when
        // its value is chosen.
        for (TTasGrubu tmpGrup :
                ekranaGoreGruplar) {
            for (TTas tmpTas :
                    tmpGrup.Taslar()) {
                if (tmpTas.getOkeyMi()) {
                    gruptakiOkeyiGerekliTasOlarakKullan(tmpGrup, tmpTas);
                }
            }
        }

        // atilanTas is removed only from the first group whose TasSil reports success; later
        // groups are not searched.
        if (atilanTas != null) {
            TTasGrubu tekliGrup = null;
            for (TTasGrubu tmpGrup : ekranaGoreGruplar) {
                if (tmpGrup.TasSil(atilanTas)) {
                    tekliGrup = new TTasGrubu();
                    tekliGrup.Taslar().add(atilanTas);
                    break;
                }
            }
        }

        return ekranaGoreGruplar;
    }

    /**
     * Chooses the tile an okey stands for from its neighbours and stores it with
     * setBuTasOlarakKullan. The okey is left unset when no rule applies, such as a lone okey, a
     * group of two, or a value outside the allowed range.
     */
    private void gruptakiOkeyiGerekliTasOlarakKullan(TTasGrubu buGrup, TTas buOkey) {
        // indexOf finds the first element equal to buOkey.
        int okeyIndexi = buGrup.Taslar().indexOf(buOkey);
        TTas oncekiTas = null;
        TTas sonrakiTas = null;
        int kullanilmayanRenk;
        int kullanilacakSayi;
        TTas buOlsun;
        int oncekiSayi, sonrakiSayi;

        if (okeyIndexi > 0) oncekiTas = buGrup.Taslar().get(okeyIndexi - 1);
        if ((okeyIndexi + 1) < buGrup.KacTane()) sonrakiTas = buGrup.Taslar().get(okeyIndexi + 1);

        if ((oncekiTas != null) && (sonrakiTas != null)) {  // Önceki ve sonraki var ise arada kullan
            oncekiSayi = oncekiTas.getKullanilanSayi();
            sonrakiSayi = sonrakiTas.getKullanilanSayi();

            // Rising neighbours are read as a run: the okey takes the previous number plus one, in
            // the previous tile's colour. Example: 5, okey, 7 gives 6.
            if (oncekiSayi < sonrakiSayi) {
                kullanilacakSayi = oncekiSayi + 1;
                if (kullanilacakSayi <= TOkey.MaksimumSayi) {
                    buOlsun = new TTas(oncekiTas.getKullanilanRenk(), kullanilacakSayi);
                    buOkey.setBuTasOlarakKullan(buOlsun);
                }
            } else if (oncekiSayi == sonrakiSayi) { // 3 taş erkek demektir. Kullanılmayan renk tespit edilmeli
                kullanilmayanRenk = kullanilmayanErkekRengi(buGrup);

                if (kullanilmayanRenk > -1) {
                    buOlsun = new TTas(kullanilmayanRenk, oncekiSayi);
                    buOkey.setBuTasOlarakKullan(buOlsun);
                }
            } else {
                if ((oncekiSayi == 12) && (sonrakiSayi == 1)) { // Dizi sonu ve başı birleşiyor
                    // Example: 12, okey, 1 gives 13 in the colour of the 12. Any other falling
                    // pair leaves the okey unset.
                    buOlsun = new TTas(oncekiTas.getKullanilanRenk(), 13);
                    buOkey.setBuTasOlarakKullan(buOlsun);
                }
            }
        } else if (oncekiTas != null) { // Yalnızca önceki taş var
            if ((okeyIndexi - 2) > -1) {    // Önceki taş bir diziyi sürdürüyor olabilir.
                TTas birOncekiTas = buGrup.Taslar().get(okeyIndexi - 2);

                // Two earlier tiles of one colour are read as a run, and the okey takes the next
                // number, wrapping past MaksimumSayi to MinimumSayi. Example: 3, 4, okey in one
                // colour gives 5.
                if (oncekiTas.getKullanilanRenk() == birOncekiTas.getKullanilanRenk()) {
                    kullanilacakSayi = oncekiTas.getKullanilanSayi();
                    kullanilacakSayi++;
                    if (kullanilacakSayi > TOkey.MaksimumSayi) kullanilacakSayi = TOkey.MinimumSayi;
                    buOlsun = new TTas(oncekiTas.getKullanilanRenk(), kullanilacakSayi);
                    buOkey.setBuTasOlarakKullan(buOlsun);
                } else {    // Kesinlikle 3 taş erkek olmalı. Öncekini yan kabul et
                    kullanilmayanRenk = kullanilmayanErkekRengi(buGrup);
                    if (kullanilmayanRenk > -1) {
                        buOlsun = new TTas(kullanilmayanRenk, oncekiTas.getKullanilanSayi());
                        buOkey.setBuTasOlarakKullan(buOlsun);
                    }
                }
            }
        } else if (sonrakiTas != null) { // Yalnızca sonraki taş var
            if (((okeyIndexi + 2) < buGrup.KacTane())) {    // Sonraki taş bir diziyi sürdürüyor olabilir.
                TTas birSonrakiTas = buGrup.Taslar().get(okeyIndexi + 2);
                // Mirror case: okey, 6, 7 in one colour gives 5, and a result below MinimumSayi
                // wraps to MaksimumSayi.
                if (sonrakiTas.getKullanilanRenk() == birSonrakiTas.getKullanilanRenk()) {
                    kullanilacakSayi = sonrakiTas.getKullanilanSayi();
                    kullanilacakSayi--;
                    if (kullanilacakSayi < TOkey.MinimumSayi) kullanilacakSayi = TOkey.MaksimumSayi;
                    buOlsun = new TTas(sonrakiTas.getKullanilanRenk(), kullanilacakSayi);
                    buOkey.setBuTasOlarakKullan(buOlsun);
                } else {    // Kesinlikle 3 taş erkek olmalı. Sonrakini yan kabul et
                    kullanilmayanRenk = kullanilmayanErkekRengi(buGrup);
                    if (kullanilmayanRenk > -1) {
                        buOlsun = new TTas(kullanilmayanRenk, sonrakiTas.getKullanilanSayi());
                        buOkey.setBuTasOlarakKullan(buOlsun);
                    }
                }
            }
        }
    }

    /**
     * Returns the ordinal of the first colour not held by any non-okey tile in the group, or -1
     * when every colour is present. Okeys are skipped so a wild tile does not hide a free colour.
     * Example: colours with ordinals 0, 1 and 3 give 2.
     */
    private int kullanilmayanErkekRengi(TTasGrubu buGrup) {
        int[] rnk = new int[TOkey.RenkSayisi];
        int sonuc = -1;

        for (TTas tmpTas :
                buGrup.Taslar()) {
            if (!tmpTas.getOkeyMi()) {
                rnk[tmpTas.getKullanilanRenk().ordinal()] = 1;
            }
        }

        for (int i = 0; i < rnk.length; i++) {
            if (rnk[i] == 0) {
                sonuc = i;
                break;
            }
        }

        return sonuc;
    }

    /**
     * A null or unparseable string gives 0, so a bad tag places the tile's row number at 0.
     */
    private int guvenliInt(String buStr) {
        int sonuc = 0;

        if (buStr != null) {
            try {
                sonuc = Integer.parseInt(buStr);
            } catch (NumberFormatException e) {
                // Geçersiz sayı ise 0 döner
            }
        }
        return sonuc;
    }

    /**
     * Makes every tile view in every registered row visible; empty cells are not touched.
     */
    public void IstakadakiTaslariGoster() {
        LinearLayout simdikiSatir;
        VIstakaHucresi buHucre;

        for (int i = 0; i < istakaSatirlari.size(); i++) {
            simdikiSatir = istakaSatirlari.get(i);

            for (int k = 0; k < simdikiSatir.getChildCount(); k++) {
                buHucre = (VIstakaHucresi) simdikiSatir.getChildAt(k);

                if (buHucre.getTasHucresi() != null) {
                    buHucre.getTasHucresi().setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
