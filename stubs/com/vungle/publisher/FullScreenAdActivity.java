// Stand-in for the Vungle video ad SDK, which no registry serves: a blank ad screen that tells the listeners
// the ad started, plays for a second, tells them it ended and closes.
package com.vungle.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class FullScreenAdActivity extends Activity {
    private static final int VIDEO_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (EventListener listener : VunglePub.getInstance().listeners) {
            listener.onAdStart();
        }
        // Always reports a full one-second view, whereas the SDK reports what was actually
        // watched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : VunglePub.getInstance().listeners) {
                    listener.onVideoView(true, VIDEO_MS, VIDEO_MS);
                    listener.onAdEnd(true);
                }
                finish();
            }
        }, VIDEO_MS);
    }
}
