/*
 * Stand-in for the Play Games sample helper (not served by any registry). Sign-in is a Google
 * service that is not rebuilt here, so its client is never connected.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** The games client; never connected in this stand-in. */
    public static class ApiClient {
        public boolean isConnected() {
            return false;
        }
    }

    private final ApiClient mApiClient = new ApiClient();
    private int mMaxAutoSignInAttempts = 3;

    public GameHelper(Activity activity) {
    }

    public void setMaxAutoSignInAttempts(int max) {
        mMaxAutoSignInAttempts = max;
    }

    public ApiClient getApiClient() {
        return mApiClient;
    }
}
