package com.evvinor.tebakartisindo.Utils.Helper;

import android.media.MediaPlayer;

/**
 * Frees a screen's sound players when the screen is destroyed. A player still playing, such as the
 * click started just before the screen finished, is freed when its sound ends.
 */
public final class Sounds {
    private Sounds() {
    }

    public static void release(MediaPlayer... players) {
        for (MediaPlayer player : players) {
            if (player == null) {
                continue;
            }
            if (player.isPlaying()) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } else {
                player.release();
            }
        }
    }
}
