/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
