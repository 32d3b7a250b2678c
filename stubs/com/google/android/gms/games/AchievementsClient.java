/*
 * Stand-in for Google Play Games (play-services-games), which no registry serves: it talks to no
 * server. A signed-in account gets a leaderboards client that keeps the best score submitted per
 * leaderboard on this device, and whose leaderboard intent names the board and that score.
 */
package com.google.android.gms.games;

public class AchievementsClient {
}
