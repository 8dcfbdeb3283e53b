/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.common.api;

/** A result that is ready at once: the callback gets it when it is set. */
public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) { this.result = result; }
    public void setResultCallback(ResultCallback<? super R> callback) { callback.onResult(result); }
}
