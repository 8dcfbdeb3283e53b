/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** Loaded after loadAd; show() counts as shown and closed at once. */
public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context) { }
    public void setAdUnitId(String adUnitId) { }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void loadAd(AdRequest request) { loaded = true; }
    public boolean isLoaded() { return loaded; }
    public int getShownCount() { return shownCount; }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shownCount++;
        if (listener != null) listener.onAdClosed();
    }
}
