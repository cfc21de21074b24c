/*
 * Stand-in for the Play Games sample base activity (not served by any registry). It only holds the
 * members this game calls; its GameHelper never signs in.
 */
package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

public abstract class BaseGameActivity extends FragmentActivity implements GameHelper.GameHelperListener {

    private GameHelper mHelper;

    /** Usable before super.onCreate, as the game's screens call it there. */
    public GameHelper getGameHelper() {
        if (mHelper == null) {
            mHelper = new GameHelper(this);
        }
        return mHelper;
    }

    protected GameHelper.ApiClient getApiClient() {
        return getGameHelper().getApiClient();
    }
}
