/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: it takes its size, unit and requests, shows nothing and takes no height. */
public class AdView extends View {
    public AdView(Context context) { super(context); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }

    public void setAdSize(AdSize size) { }
    public void setAdUnitId(String adUnitId) { }
    public void loadAd(AdRequest request) { }
    public void resume() { }
    public void pause() { }
    public void destroy() { }
}
