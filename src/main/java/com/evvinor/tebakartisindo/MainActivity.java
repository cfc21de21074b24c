/*
 * Start screen of the game. It hides the title and status bar, opens and closes the database once,
 * and fades the menu in unless the intent says otherwise. It then wires the play, tutorial and
 * sound buttons. The play and tutorial buttons check the sound preference before playing the
 * shared click player bt, and the sound toggle writes that same preference. bt is freed through
 * Sounds.release when the screen is destroyed.
 */
package com.evvinor.tebakartisindo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.evvinor.tebakartisindo.Utils.Helper.Sounds;

/**
 * The game's start screen. It creates the database on first start, opens the game and the tutorial,
 * and switches the sound (preference "1" in "data", read by every screen). Game over sends the extra
 * "animate" = "no", which skips the entrance animation.
 */
public class MainActivity extends Activity {
    SharedPreferences prefsSound;
    MediaPlayer bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu);

        // Opening the database once creates it, with its starting values, on first start.
        DBAdapter dbs = new DBAdapter(this);
        dbs.open();
        dbs.close();

        prefsSound = getSharedPreferences("data", MODE_PRIVATE);
        bt = MediaPlayer.create(this, R.raw.button_click);

        // Comparing from the literal copes with a missing extra: null is not "no", so a normal
        // start still animates.
        if (!"no".equals(getIntent().getStringExtra("animate"))) {
            findViewById(R.id.menu_root).startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        }

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default "on", the click plays until the player turns sound off; the
                // tutorial button repeats this check.
                if (prefsSound.getString("1", "on").equals("on")) {
                    bt.start();
                }
                startActivity(new Intent(MainActivity.this, SelectGame.class));
            }
        });
        findViewById(R.id.btn_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefsSound.getString("1", "on").equals("on")) {
                    bt.start();
                }
                startActivity(new Intent(MainActivity.this, TutorialActivity.class));
            }
        });

        ToggleButton sound = (ToggleButton) findViewById(R.id.btn_sound);
        // The toggle is set from the stored value before its listener is attached, so this
        // setChecked does not write the preference back.
        sound.setChecked(prefsSound.getString("1", "on").equals("on"));
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                // commit stores the value before returning, so the new setting is saved by the
                // time the handler ends.
                prefsSound.edit().putString("1", on ? "on" : "off").commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click player after the activity's own teardown; Sounds.release also covers a
        // click still sounding at this point.
        Sounds.release(bt);
    }
}
