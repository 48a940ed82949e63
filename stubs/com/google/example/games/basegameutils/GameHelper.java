// Stand-in for Google Play Games' sign-in helper, which no registry serves: sign-in succeeds at once for a
// stand-in player.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setMaxAutoSignInAttempts(int max) {
    }

    public void beginUserInitiatedSignIn() {
        // Succeeds at once with no sign-in screen and never calls onSignInFailed, unlike the
        // library's sign-in flow.
        apiClient.connect();
        listener.onSignInSucceeded();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
