/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() { }
}
