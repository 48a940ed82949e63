// Stand-in for Google Cloud Messaging, which no registry serves: registers nothing, so there is nothing to undo.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    /**
     * Empty; GCM's releases its receiver.
     */
    public static void onDestroy(Context context) {
    }
}
