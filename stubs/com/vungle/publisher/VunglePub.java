// Stand-in for the Vungle video ad SDK, which no registry serves: playAd() opens a blank stand-in ad screen
// when the device is online, and tells the listeners the ad is unavailable when it is not.
package com.vungle.publisher;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    List<EventListener> listeners = Arrays.asList();
    private Context context;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        // The app id is ignored, though the SDK needs it to fetch ads.
        this.context = context;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = Arrays.asList(eventListeners);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void playAd() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            for (EventListener listener : listeners) {
                listener.onAdUnavailable("No network");
            }
            return;
        }
        context.startActivity(new Intent(context, FullScreenAdActivity.class));
    }
}
