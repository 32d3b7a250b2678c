package com.ZalreNix.lib;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.ZalreNix.lib.GoogleGame.GameLivePlugin;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.zalrenix.plugin.google.InAppReview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest {
    private ActivityController<MyActivity> controller;
    private ShadowActivity shadowActivity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        shadowActivity = shadowOf((Activity) controller.get());
        EngineShadow.received.clear();
    }

    private ShadowActivity.IntentForResult signInWith(GameLivePlugin plugin, Intent result) {
        plugin.signIn();
        ShadowActivity.IntentForResult signIn = shadowActivity.getNextStartedActivityForResult();
        shadowActivity.receiveResult(signIn.intent, Activity.RESULT_OK, result);
        idleMainLooper();
        return signIn;
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("ccLOG").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void signInScoresLeaderboardAndSignOut() throws InterruptedException {
        GameLivePlugin plugin = new GameLivePlugin();
        plugin.initPlugin("{\"LoginType\":0}");
        ZalreNixComponents.getInstance().addComponent(plugin);
        assertNull(shadowActivity.getNextStartedActivityForResult());

        ShadowActivity.IntentForResult signIn = signInWith(plugin, new Intent());
        assertEquals(9001, signIn.requestCode);
        assertEquals(Arrays.asList("GoogleGame {\"action\":\"sign\",\"result\":1}"), EngineShadow.received);
        plugin.submitHighScore(50, "board_a");
        plugin.showLeaderboard("board_a");
        assertNull(shadowActivity.getNextStartedActivityForResult());

        Intent account = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("hero@example.com", "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        signInWith(plugin, account);
        assertTrue(EngineShadow.received.get(1).startsWith("GoogleGame {\"action\":\"sign\",\"result\":0"));

        plugin.submitHighScore(1234, "board_a");
        plugin.submitHighScore(900, "board_a");
        plugin.showLeaderboard("board_a");
        idleMainLooper();
        ShadowActivity.IntentForResult board = shadowActivity.getNextStartedActivityForResult();
        assertEquals(9004, board.requestCode);
        assertEquals("board_a", board.intent.getStringExtra("leaderboard_id"));
        assertEquals(1234, board.intent.getLongExtra("high_score", 0));

        // This machine has no Play services, so the real client's sign-out fails, and the plugin
        // stays signed in, as its failure branch says.
        plugin.signOut();
        for (int i = 0; i < 100 && !logged("signOut() failed!"); i++) {
            Thread.sleep(50);
            idleMainLooper();
        }
        assertTrue(logged("signOut() failed!"));
        plugin.showLeaderboard("board_a");
        idleMainLooper();
        assertEquals(9004, shadowActivity.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void reviewFlowRunsToItsEnd() {
        InAppReview.launchReview();
        InAppReview.initPlugin("{\"Sandbox\":true}");
        InAppReview.launchReview();
        idleMainLooper();
        assertTrue(logged("ReviewManager::launchReviewFlow succeed."));
    }
}
