/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.common.api;

import android.os.Bundle;

/** Connects when asked. */
public final class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    private final ConnectionCallbacks callbacks;
    private boolean connected;

    public GoogleApiClient(ConnectionCallbacks callbacks) { this.callbacks = callbacks; }
    public boolean isConnected() { return connected; }
    public void disconnect() { connected = false; }

    public void connect() {
        connected = true;
        callbacks.onConnected(null);
    }
}
