/*
 * Stand-in for the Play Games achievements API (not served by any registry). Unlocking needs a
 * connected client, which the stand-in GameHelper never has.
 */
package com.google.android.gms.games;

import com.google.example.games.basegameutils.GameHelper;

public final class Games {

    public static final AchievementsApi Achievements = new AchievementsApi();

    public static class AchievementsApi {
        public void unlock(GameHelper.ApiClient apiClient, String id) {
            if (!apiClient.isConnected()) {
                throw new IllegalStateException("Games client is not connected");
            }
        }
    }
}
