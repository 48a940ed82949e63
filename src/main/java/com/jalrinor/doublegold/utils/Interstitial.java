/*
 * This short-lived activity loads one interstitial ad through the Google Mobile Ads library, shows
 * it, then closes itself. The ad unit comes from the AdmobInterstitialid intent extra, or from
 * AD_UNIT_ID when that extra is missing. Loading starts in onCreate, and the listener shows the ad
 * as soon as it loads. The activity finishes when the ad closes or fails to load, and a
 * five-second check also finishes it if nothing has loaded by then.
 */
package com.jalrinor.doublegold.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Interstitial extends Activity {

    private static final String LOG_TAG = "DfpInterstitialSample";

    /**
     * The Ad unit ID.
     */
    private static final String AD_UNIT_ID = "YOUR_DEFAULT_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Created once in onCreate; every later method assumes it is already set.
     */
    private PublisherInterstitialAd interstitialAd;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create an interstitial.
        interstitialAd = new PublisherInterstitialAd(this);
        String adUnitId = getIntent().getStringExtra("AdmobInterstitialid");

        // A null extra, as on the leaderboard's cancel path, selects the default unit.
        if (adUnitId!=null){
            interstitialAd.setAdUnitId(adUnitId);
        }
        else{
            interstitialAd.setAdUnitId(AD_UNIT_ID);
        }
        // Set an AdListener on the interstitial to listen for various ad lifecycle
        // events, such as load and close events.
        interstitialAd.setAdListener(new InterstitialAdListener());

        loadInterstitial();
    }


    /**
     * The timeout check is scheduled before the request, so the five seconds start just before
     * loading begins.
     */
    public void loadInterstitial() {
        finishIfAdNotLoaded();
        // Create ad request.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Called from onAdLoaded; if no ad is ready, the isLoaded check turns the call into a log line
     * only.
     */
    public void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
        }
    }

    // Closes this activity if no ad has loaded within five seconds.
    public void finishIfAdNotLoaded(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!interstitialAd.isLoaded()){
                    finish();
                }
            }
        }, 5000);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Controls how long the activity lives: it shows the ad on load and finishes the activity on
     * failure or close.
     */
    private class InterstitialAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            Log.d(LOG_TAG, "onAdLoaded");
            showInterstitial();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String errorReason = getErrorReason(errorCode);
            String errorMessage = String.format("onAdFailedToLoad (%s)", errorReason);
            Log.d(LOG_TAG, errorMessage);
            finish();
        }

        @Override
        public void onAdOpened() {
            Log.d(LOG_TAG, "onAdOpened");
        }

        @Override
        public void onAdClosed() {
            Log.d(LOG_TAG, "onAdClosed");
            finish();
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(LOG_TAG, "onAdLeftApplication");
        }

        /**
         * Maps AdRequest error codes to text used only in the log; any code other than the four
         * listed becomes Unknown error.
         */
        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
            }
            return errorReason;
        }
    }
}
