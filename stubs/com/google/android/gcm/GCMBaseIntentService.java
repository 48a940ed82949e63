// Stand-in for Google Cloud Messaging, which no registry serves: an IntentService that hands each message
// intent delivered to it to onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every intent goes to onMessage, whereas GCM's dispatches by action.
        onMessage(this, intent);
    }

    protected abstract void onMessage(Context context, Intent intent);
}
