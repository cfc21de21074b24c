/*
 * Runs a fourteen-page full-screen tutorial in one frame, stepping through pages with Next and
 * Prev buttons. The int Counter is the only record of the current page. showFrame reads it, swaps
 * in the fragment for the neighbouring page, moves Counter by one and has updateCounter refresh
 * the page indicator. Prev is hidden on page 0 and Next on page 13, which keeps Counter within 0
 * to 13. Every step plays a click sound unless the stored sound setting is off, and the click
 * player is released when the activity is destroyed.
 */
package com.evvinor.tebakartisindo;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.evvinor.tebakartisindo.Utils.Helper.Sounds;
import com.evvinor.tebakartisindo.Utils.View.TextViewMedium;

public class TutorialActivity extends FragmentActivity {
    TextViewMedium txtCoins,txtindicator;
    ImageButton btnPrev, btnNext;
    Button btnExit,btnInfoLife,btnInfoHint;
    FrameLayout mainFrame;
    FragmentManager fm;
    MediaPlayer bt;
    SharedPreferences prefsSound;


    /** The actions that showFrame takes from the Next and Prev buttons. */
    final int NEXT = 2;
    final int PREV = 3;
    /**
     * Index of the page on screen, from 0 (HomepageTutorFragment) to 13
     * (BonusSelectLockTutorFragment); each switch case in showFrame assumes the fragment on screen
     * matches it.
     */
    int Counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request must come before setContentView, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tutorial);

        fm= getSupportFragmentManager();
        // One click player is created here and reused for every page change in showFrame;
        // onDestroy releases it.
        bt=MediaPlayer.create(TutorialActivity.this, R.raw.button_click);


        // The "data" preferences hold the sound switch that showFrame reads under key "1".
        prefsSound = getSharedPreferences("data",MODE_PRIVATE);
        mainFrame =(FrameLayout)findViewById(R.id.frame_tutorial);
        btnPrev = (ImageButton) findViewById(R.id.btn_prev_tutorial);
        btnNext = (ImageButton) findViewById(R.id.btn_next_tutorial);
        btnExit = (Button) findViewById(R.id.btn_exit_tutor);
        txtindicator=(TextViewMedium)findViewById(R.id.txt_indicator);
        //default
        if (Counter == 0) {
            fm.beginTransaction().replace(mainFrame.getId(), HomepageTutorFragment.newInstance()).commit();
            updateCounter(Counter);
            btnPrev.setVisibility(View.INVISIBLE);
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrame(NEXT);
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrame(PREV);
            }
        });
        // Exit finishes the activity from any page.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Maps a page index to the indicator text. The pages form four sections: pages 0-3 and 4-7 are
     * counted out of 4, and pages 8-10 and 11-13 out of 3. For example, page 9 is the second page
     * of its section and shows "2/3". Any other index leaves the text unchanged.
     */
    void updateCounter(int count){
        switch (count){
            case 0:
                txtindicator.setText("1/4");
                break;
            case 1:
                txtindicator.setText("2/4");
                break;
            case 2:
                txtindicator.setText("3/4");
                break;
            case 3:
                txtindicator.setText("4/4");
                break;
            case 4:
                txtindicator.setText("1/4");
                break;
            case 5:
                txtindicator.setText("2/4");
                break;
            case 6:
                txtindicator.setText("3/4");
                break;
            case 7:
                txtindicator.setText("4/4");
                break;
            case 8:
                txtindicator.setText("1/3");
                break;
            case 9:
                txtindicator.setText("2/3");
                break;
            case 10:
                txtindicator.setText("3/3");
                break;
            case 11:
                txtindicator.setText("1/3");
                break;
            case 12:
                txtindicator.setText("2/3");
                break;
            case 13:
                txtindicator.setText("3/3");
                break;
        }
    }

    /**
     * Plays the click, then moves one page from Counter. For Counter 1 to 12, NEXT shows page
     * Counter+1 and any other action shows page Counter-1; Counter then moves the same way and the
     * indicator follows. On page 0 only NEXT acts and on page 13 only PREV acts, so a stray call
     * at either end changes nothing. Adding a page means adding a case here, adjusting the
     * neighbours' fragments and extending updateCounter.
     */
    private void showFrame(int action){
        // A missing key reads as "on", so sound plays until the setting is stored as something
        // else.
        if(prefsSound.getString("1","on").equals("on")){
            bt.start();
        }
        // Each transaction replaces the frame's content without being added to the back stack, so
        // the page position exists only in Counter.
        switch (Counter) {
            case 0:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), SelectGameTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                    // Leaving page 0 is the only step that brings back Prev, which onCreate hid.
                    btnPrev.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), EssaySelectTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), HomepageTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                    // Returning to page 0 hides Prev again; an invisible button takes no clicks,
                    // so the button cannot ask for a page below 0.
                    btnPrev.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), EssaySelectYetTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), SelectGameTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
            case 3:
                // Going from page 3 to 4 the indicator wraps from "4/4" to "1/4", as page 4 starts
                // the second section.
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), EssayJawabTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), EssaySelectTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
            case 4:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), EssayCekTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), EssaySelectYetTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
            case 5:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), EssayHintTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), EssayJawabTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
            case 6:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), EssayFbTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), EssayCekTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
            case 7:
                if (action == NEXT) {
                    // Page 8 starts the three-page sections, so the indicator turns to "1/3" here.
                    fm.beginTransaction().replace(mainFrame.getId(), PilganMainTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), EssayHintTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
            case 8:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), PilganHintTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), EssayFbTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
            case 9:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), PilganFbTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), PilganMainTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
                case 10:
                    if (action == NEXT) {
                        fm.beginTransaction().replace(mainFrame.getId(), BonusSelectTutorFragment.newInstance()).commit();
                        Counter++;
                        updateCounter(Counter);
                    } else {
                        fm.beginTransaction().replace(mainFrame.getId(), PilganHintTutorFragment.newInstance()).commit();
                        Counter--;
                        updateCounter(Counter);
                    }
                    break;
                case 11:
                    if (action == NEXT) {
                        fm.beginTransaction().replace(mainFrame.getId(), BonusSelectYetTutorFragment.newInstance()).commit();
                        Counter++;
                        updateCounter(Counter);
                    } else {
                        fm.beginTransaction().replace(mainFrame.getId(), PilganFbTutorFragment.newInstance()).commit();
                        Counter--;
                        updateCounter(Counter);
                    }
                    break;
            case 12:
                if (action == NEXT) {
                    fm.beginTransaction().replace(mainFrame.getId(), BonusSelectLockTutorFragment.newInstance()).commit();
                    Counter++;
                    updateCounter(Counter);
                    // Page 13 is the last, so Next is hidden once it is reached; the PREV branch
                    // of case 13 shows it again.
                    btnNext.setVisibility(View.INVISIBLE);
                } else {
                    fm.beginTransaction().replace(mainFrame.getId(), BonusSelectTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                }
                break;
            case 13:
                // Only PREV is handled on the last page; NEXT falls through to the break.
                if (action == PREV) {
                    fm.beginTransaction().replace(mainFrame.getId(), BonusSelectYetTutorFragment.newInstance()).commit();
                    Counter--;
                    updateCounter(Counter);
                    btnNext.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the click player from onCreate to Sounds.release once the activity is going away.
        Sounds.release(bt);
    }
}
