/*
 * Stand-in for Google Play Games (play-services-games), which no registry serves: it talks to no
 * server. A signed-in account gets a leaderboards client that keeps the best score submitted per
 * leaderboard on this device, and whose leaderboard intent names the board and that score.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_HIGH_SCORE = "high_score";

    private static final Map<String, Long> sBestScores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        Long best = sBestScores.get(leaderboardId);
        if (best == null || score > best) {
            sBestScores.put(leaderboardId, score);
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        Long best = sBestScores.get(leaderboardId);
        if (best != null) {
            intent.putExtra(EXTRA_HIGH_SCORE, best.longValue());
        }
        return Tasks.forResult(intent);
    }
}
