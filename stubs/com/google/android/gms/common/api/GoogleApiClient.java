// Stand-in for Google Play services, which no registry serves: a client that is connected once signed in.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        // Connects at once, with no callbacks.
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
