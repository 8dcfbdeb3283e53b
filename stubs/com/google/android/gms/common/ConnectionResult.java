/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
