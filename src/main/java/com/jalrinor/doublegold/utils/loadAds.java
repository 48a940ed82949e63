/*
 * Callback that the video prompt runs when Watch video is pressed while online.
 */
package com.jalrinor.doublegold.utils;

public interface loadAds {
    public void onLoadAd();
}
