/*
 * Static helpers that turn strings into numbers without throwing, format a byte count as short
 * size text, and percent-decode URL text, falling back to zero, false or the input when parsing or
 * decoding fails.
 */
package com.selnoto.dikeyokey.verierisimi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

public class GenelFonksiyonlar {
    /**
     * A null or non-numeric string gives false, since Integer.parseInt throws
     * NumberFormatException for both.
     */
    public static boolean isIntNumber( String num ) {
        boolean sonuc = true;
        try {
            Integer.parseInt( num );
        }
        catch( NumberFormatException e ) {
            sonuc = false;
        }
        return sonuc;
    }

    /**
     * Null or unparsable input yields 0, which callers cannot tell apart from a real "0".
     */
    public static int GuvenliInt(String buStr) {
        int sonuc = 0;
        if(null != buStr)
            try {
                sonuc = Integer.parseInt(buStr);
            } catch (NumberFormatException ex) {
            }
        return sonuc;
    }

    public static float GuvenliFloat(String buStr) {
        float sonuc = 0;
        if(null != buStr)
            try {
                sonuc = Float.parseFloat(buStr);
            } catch (NumberFormatException ex) {
            }
        return sonuc;
    }

    /**
     * Thresholds are strict, so 1024 prints as "1024 B", 1536 as "1.5 KB" and 1048576 as "1024.0
     * KB"; the decimal separator follows the default locale.
     */
    public static String BuyuklugeGore(int size) {

        Locale buLokal = Locale.getDefault();

        if(size > 1024 * 1024) {
            return String.format(buLokal, "%.1f MB", size / (1024f * 1024f));
        }
        else if(size > 1024) {
            return String.format(buLokal, "%.1f KB", size / 1024f);
        }
        else
            return String.format(buLokal, "%d B", size);
    }

    public static String UrlCoz(String buStr) {
        return UrlCoz(buStr, "UTF-8");
    }

    /**
     * On an unknown charset name the input is returned unchanged.
     */
    public static String UrlCoz(String buStr, String buKarakterSeti) {
        String sonuc = buStr;
        if (null != buStr)
            try {
                sonuc = URLDecoder.decode(buStr, buKarakterSeti);
            } catch (UnsupportedEncodingException e) {

            }
        return sonuc;
    }
}
