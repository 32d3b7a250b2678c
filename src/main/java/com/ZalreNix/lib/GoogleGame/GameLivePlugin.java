/*
 * Handles Google Play Games sign-in for the host activity and reports the result to the native
 * side through sendNativeNotify on the "GoogleGame" channel. initPlugin builds the sign-in client
 * and, depending on LoginType, signs in at once or only when an account is already cached. signIn
 * tries a silent sign-in when a cached account exists and otherwise starts the interactive sign-in
 * activity, whose result comes back through handleActivityResult. Both paths end in
 * onSignInSucceeded or onSignInFailed. mIsSigning blocks overlapping attempts, mIsSignIn records
 * success, and signOut clears the signed-in state once the client confirms.
 */
package com.ZalreNix.lib.GoogleGame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixPlugin;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLivePlugin implements ZalreNixPlugin {

    private GoogleSignInClient 		mGoogleSignInClient = null;
    /**
     * Set from a successful silent or interactive sign-in, and used to build the games clients and
     * the success notification.
     */
    private GoogleSignInAccount 	mSignedInAccount = null;
    private AchievementsClient 		mAchievementsClient = null;
    private LeaderboardsClient 		mLeaderboardsClient = null;

    private boolean					mDebugLog = false;				// Enables debug logging.
    private boolean					mIsSignIn = false;				// Signed-in state.
    /**
     * True from the start of an attempt until the silent callback or handleActivityResult clears
     * it, so signIn cannot start a second attempt meanwhile.
     */
    private boolean					mIsSigning= false;

    /**
     * Identifies the interactive sign-in result when handleActivityResult receives it.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD_UI = 9004;


    @Override
    public String getCategory () { return "GameLive"; }
    @Override
    public String getTypeName () { return "GoogleGame"; }
    @Override
    public void initPlugin(String params) {
        // Create the client used to sign in to Google services.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestId().requestProfile().build();
        // Must be created before signIn or signOut, since both use this client.
        mGoogleSignInClient = GoogleSignIn.getClient(ZalreNixActivity.getInstance(), options);
        int loginType = 0;

        try {
            JSONObject json = new JSONObject(params);
            // optInt defaults to 0, and a malformed config also leaves 0, which means no automatic
            // sign-in.
            loginType = json.optInt("LoginType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 1 always tries to sign in and may show the sign-in UI. 2 signs in only when a cached
        // account exists, so the attempt stays silent. Any other value does nothing.
        switch ( loginType ) {
            case 1: signIn(); break;
            case 2:
                if (GoogleSignIn.getLastSignedInAccount(ZalreNixActivity.getInstance()) != null)
                    signIn();
                break;
        }
    }
    @Override
    public void flushData () { }

    public void signIn() {
        if (mIsSignIn || mIsSigning)
            return;

        mIsSigning = true;

        // A cached account means a silent sign-in can be tried without any UI.
        if (GoogleSignIn.getLastSignedInAccount(ZalreNixActivity.getInstance()) != null) {
            // Silently sign in.
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(ZalreNixActivity.getInstance(),
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                mSignedInAccount = task.getResult();
                                onSignInSucceeded();
                            } else
                                onSignInFailed();

                            // Cleared after success and after failure, so a later signIn call can
                            // retry.
                            mIsSigning = false;
                        }
                    });
        } else {
            // No previously signed-in account; start the interactive sign-in flow.
            ZalreNixActivity.getInstance().startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        }
    }

    public void signOut() {
        // Does nothing when not signed in, including while an attempt is still running.
        if ( !mIsSignIn )
            return;

        mGoogleSignInClient.signOut()
                .addOnCompleteListener(ZalreNixActivity.getInstance(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // On failure the state is left as is, so the plugin still counts as signed
                        // in.
                        if (task.isSuccessful()) {
                            mIsSignIn = false;
                            mSignedInAccount = null;
                        } else {
                            Log.d("ccLOG", "signOut() failed!");
                        }
                    }
                });
    }

    public void submitHighScore(long score, String leaderBoardId) {
        Log.d("ccLOG", "submitHighScore " + leaderBoardId + " Score " + score);
        Log.d("ccLOG", "submitHighScore " + leaderBoardId);

        if (isSignedIn()) {
            Log.d("ccLOG", "Games.Leaderboards.submitScore");
            mLeaderboardsClient.submitScore(leaderBoardId, score);
        }
    }

    public void showLeaderboard(String leaderBoardId) {
        Log.d("ccLOG", "showLeaderboard " + leaderBoardId);

        if (isSignedIn()) {
            mLeaderboardsClient.getLeaderboardIntent(leaderBoardId).addOnSuccessListener(intent ->
                    ZalreNixActivity.getInstance().startActivityForResult(intent, RC_LEADERBOARD_UI));
        }
    }

    @Override
    public void onResume() {  }

    @Override
    public void onPause() {  }

    @Override
    public boolean handleActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws ApiException when sign-in did not succeed, for example when the
                // user cancels, which sends control to onSignInFailed.
                mSignedInAccount = task.getResult(ApiException.class);
                onSignInSucceeded();
            } catch (ApiException apiException) {
                String message = apiException.getMessage();

                if (message != null && !message.isEmpty())
                    Log.d("ccLOG", "GoogleGame.handleActivityResult Failed: " + message);

                onSignInFailed();
            }

            // Ends the interactive attempt, so signIn can run again.
            mIsSigning = false;
        }

        // True for every request code, not only RC_SIGN_IN.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { }

    @Override
    public void onDestroy() { }

    /**
     * Reports only the local flag, which onSignInSucceeded sets and a confirmed signOut clears.
     */
    protected boolean isSignedIn() {
        return mIsSignIn;
    }

    protected String getInvitationId() {
        return "";
    }

    protected void showAlert(String message) {
    }

    protected void showAlert(String title, String message) {
    }

    protected void enableDebugLog(boolean enabled) {

    }

    /**
     * Sends {"action":"sign","result":1}. It does not change mIsSignIn, so an earlier successful
     * sign-in still counts.
     */
    public void onSignInFailed() {
        Log.d("ccLOG", "onSignInFailed");

        try {
            JSONObject json = new JSONObject();
            json.put("action", "sign");
            json.put("result", 1);

            ZalreNixActivity.getInstance().sendNativeNotify("GoogleGame", json.toString());
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void onSignInSucceeded() {
        Log.d("ccLOG", "onSignInSucceeded");
        // Set before the clients and the notification, so the plugin counts as signed in even if
        // building the JSON fails.
        mIsSignIn = true;

        mAchievementsClient = Games.getAchievementsClient(ZalreNixActivity.getInstance(), mSignedInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(ZalreNixActivity.getInstance(), mSignedInAccount);

        // result 0 marks success and carries the account id and display name. If any put throws,
        // the catch only prints the trace and no notification is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("action", "sign");
            json.put("result", 0);
            json.put("user_id", mSignedInAccount.getId());
            json.put("user_name", mSignedInAccount.getDisplayName());

            ZalreNixActivity.getInstance().sendNativeNotify("GoogleGame", json.toString());
            Log.d("ccLOG", "UserId [" + mSignedInAccount.getId()  + "] UserName [" + mSignedInAccount.getDisplayName() + "]");
        } catch (Exception e) { e.printStackTrace(); }
    }
}
