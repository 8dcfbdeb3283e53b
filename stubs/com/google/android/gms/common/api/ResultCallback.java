/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
