/*
 * Plays the video at the "URL" extra in a VideoView with a MediaController anchored to it.
 * Playback waits for preparation, since start is called only from the prepared listener. That
 * listener also turns the window fullscreen through setFullscreen. The completion listener turns
 * fullscreen off again, so the window leaves fullscreen only when the video ends.
 */
package com.evvinor.tebakartisindo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evvinor.tebakartisindo.Utils.Helper.VideoInterface;

/**
 * Plays one bonus video, the extra "URL" ("NAME" is its row key), with controls. The screen goes
 * fullscreen while the video plays and leaves it when the video ends.
 */
public class BonusDetailActivity extends Activity implements VideoInterface {
    /**
     * Kept as a field because the prepared listener calls start on it after onCreate has returned.
     */
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_detail);

        videoView = (VideoView) findViewById(R.id.video_bonus);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setFullscreen(true);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setFullscreen(false);
            }
        });
        // Set last, after both listeners, so they are already registered when preparation of this
        // URI begins.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("URL")));
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // Only FLAG_FULLSCREEN is added or cleared; other window flags stay as they are.
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
