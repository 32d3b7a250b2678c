/*
 * Stand-in for Google Play Games (play-services-games), which no registry serves: it talks to no
 * server. A signed-in account gets a leaderboards client that keeps the best score submitted per
 * leaderboard on this device, and whose leaderboard intent names the board and that score.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
