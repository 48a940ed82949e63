// Stand-in for Google Play Games, which no registry serves: leaderboards that keep the submitted scores here.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final class Leaderboards {
        /** The last score submitted to each leaderboard, by leaderboard id. */
        public static final Map<String, Long> SCORES = new HashMap<String, Long>();

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            // Each submission overwrites the last, whereas Play Games keeps a player's best score.
            SCORES.put(leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }
    }
}
