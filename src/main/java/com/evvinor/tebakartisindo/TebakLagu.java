/*
 * Runs one multiple-choice question screen of the quiz. onCreate reads the level from the
 * launching intent and the reached stage from DBAdapter. initView then loads that stage's question
 * and four answers from the local DBGame database, shuffles them onto buttons A to D, and fills
 * coins, lives and hints from tb_hints. Each answer button is wired through fourButton, which
 * compares the button text with tepat, plays sounds, changes coins or lives through DBAdapter,
 * records progress, and moves on to this screen again, the stage list or the main menu. The coin,
 * life and hint labels act as the working copy of those counts, since each database update is
 * built from their current text.
 */
package com.evvinor.tebakartisindo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.evvinor.tebakartisindo.Adapter.UraianMainAdapter;
import com.evvinor.tebakartisindo.Utils.Helper.Sounds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Extends the game-service base activity so getApiClient is available for achievements. The two
 * listener interfaces have empty bodies here; the real click and animation handling is done by
 * anonymous listeners.
 */
public class TebakLagu extends BaseGameActivity implements View.OnClickListener,Animation.AnimationListener {
    TextView txtQuestion, txtInfoLevel, txtCoins;
    Button btnHint, btnInfoHint, btnLife, btnInfoLife, btnFb;
    Button A, B, C, D;
    /**
     * Players for the click sound, the wrong-answer sound and the correct-answer sound; all three
     * are released in onDestroy.
     */
    MediaPlayer bt, slh, bnr;
    /**
     * Stage indicator grid, filled in setupRecyler.
     */
    RecyclerView recIndicator;
    /**
     * prefSound ("data") holds the sound switch under key "1". sharedPreferences ("data_ads") is
     * only read once, in onCreate.
     */
    SharedPreferences prefSound, sharedPreferences;

    /**
     * Opened and closed inside initView for the question query and the tb_hints query.
     */
    SQLiteDatabase dba;
    DBAdapter dbs;
    Animation animFadein, animBlink;
    /**
     * LEVEL comes from the intent extra. STAGE is the stage reached for that level, according to
     * DBAdapter.getTotalStage2. Together they pick the question row, the indicator state and the
     * screenshot name.
     */
    int LEVEL, STAGE;
    /**
     * Text of the correct answer, which is the third "/"-separated part of the answer column. The
     * hint button compares it exactly, while the answer buttons ignore case.
     */
    String tepat;
    Tracker tracker;
    /**
     * Recreated by each fb_SDK call; onActivityResult forwards results to whichever instance was
     * made last.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * Sets up the screen in a fixed order: window flags, the game helper and the Facebook SDK
     * before super.onCreate, then the views, then LEVEL and STAGE. Only after that come the
     * indicator and the question, which depend on both values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls run ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Zero attempts turns off automatic sign-in to the game service for this screen.
        getGameHelper().setMaxAutoSignInAttempts(0);
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pilgan_detail);

        this.prefSound = getSharedPreferences("data", MODE_PRIVATE);
        this.sharedPreferences = getSharedPreferences("data_ads", MODE_PRIVATE);
        this.sharedPreferences.getString("ads", "");

        bt = MediaPlayer.create(this,R.raw.button_click);
        ImageView back_img = (ImageView) findViewById(R.id.imageView1);
        back_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
                // The default here is "on", so the back click sounds even when the key is unset.
                // The answer sounds use a default of "" and stay silent in that case.
                if(prefSound.getString("1", "on").equals("on")){
                    bt.start();
                }
            }
        });
        // Screen name attached to the analytics events sent later by the hint and share buttons.
        tracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        tracker.setScreenName("Pilihan ganda Question");

        txtQuestion = (TextView) findViewById(R.id.txt_pilgan_detail);
        btnHint = (Button) findViewById(R.id.btn_hint_pilgan_detail);
        btnInfoHint = (Button) findViewById(R.id.btn_info_hint_pilgan_detail);
        btnLife = (Button) findViewById(R.id.btn_life_pilgan_detail);
        btnInfoLife = (Button) findViewById(R.id.btn_info_life_pilgan_detail);
        btnFb = (Button) findViewById(R.id.btn_fb_pilgan_detail);
        txtInfoLevel = (TextView) findViewById(R.id.txt_info_level_pilgan_detail);
        txtCoins = (TextView) findViewById(R.id.txt_coins_pilgan_detail);
        recIndicator = (RecyclerView) findViewById(R.id.rec_count_indicator_soal_pilgan);

        // Tapping the coin count opens the store with no extras.
        txtCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent store = new Intent(TebakLagu.this, StoreActivity.class);
                startActivity(store);
            }
        });

        dbs = new DBAdapter(this);
        dbs.open();

        // Integer.parseInt throws if the "level" extra is missing or not a number, so this screen
        // must be started with the level as a string extra.
        LEVEL = Integer.parseInt(getIntent().getStringExtra("level"));
        // The stored stage for this level becomes the question to show. For example, level 2 with
        // stored stage "4" loads the row where level2 = 2 and stage2 = 4.
        STAGE = Integer.parseInt(dbs.getTotalStage2(String.valueOf(LEVEL)));
        dbs.close();

        // Both animations report to this activity's empty listener methods. animFadein is played
        // on the lives label after a wrong answer.
        animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        animFadein.setAnimationListener(this);
        animBlink.setAnimationListener(this);

        setupRecyler();
        initView();
    }

    /**
     * Loads the question for LEVEL and STAGE, deals its answers onto A to D, reads the counters
     * from tb_hints, and wires the hint and answer buttons. The counters are on screen before any
     * click can happen, and every click handler builds its database update from those label texts.
     */
    private void initView() {
        if (STAGE > -1) {
            txtInfoLevel.setText("STAGE " + LEVEL + "-" + STAGE);
        } else {
            txtInfoLevel.setText("STAGE " + LEVEL + "-" + STAGE);
        }
        // The two result layouts are inflated once and reused as toast views by all four answer
        // buttons.
        LayoutInflater inflater = getLayoutInflater();
        final View layouttoast_correct = inflater.inflate(R.layout.popup_result_true, null);
        final View layouttoast_wrong = inflater.inflate(R.layout.popup_result_false, null);
        getResources().getIdentifier("wrong","raw", getPackageName());
        // Created here and passed into fourButton for every button; released in onDestroy.
        slh = MediaPlayer.create(this,R.raw.wrong);
        bnr = MediaPlayer.create(this,R.raw.correct);

        try {
            // Opens the app's DBGame database by name, creating an empty file if none exists.
            dba = openOrCreateDatabase("DBGame", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        } catch (SQLException e) {
            Log.d("Error", "Error while Opening Database");
            e.printStackTrace();
        }

        // LEVEL and STAGE are ints, so the query text holds only numbers. If several rows match,
        // the loop leaves the last one on screen.
        Cursor c = dba.rawQuery("SELECT * FROM tb_question2 WHERE level2 = " + LEVEL + " AND stage2 = " + STAGE, null);
        Cursor d = dba.rawQuery("SELECT * FROM tb_hints", null);
        A = (Button) findViewById(R.id.button1);
        B = (Button) findViewById(R.id.button2);
        C = (Button) findViewById(R.id.button3);
        D = (Button) findViewById(R.id.button4);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Column 2 holds the question text; column 3 holds the answers joined by "/".
                txtQuestion.setText(c.getString(2));
                final String str = c.getString(3);
                String[] jawabans = str.split("/");
                // At least four "/"-separated parts are needed. With fewer, the index throws and
                // the catch below logs it and closes the cursor. Parts after the fourth are ignored.
                String[] rombak= {jawabans[0],jawabans[1],jawabans[2],jawabans[3]};
                // The third part is the correct answer. The shuffle below hides that position from
                // the player.
                tepat = jawabans[2];

                // Deal the four answers to the buttons in random order
                Random random = new Random();
                // Each pick takes a random element from the still-unused front of the array, shows
                // it, then swaps it to the back so it can't be picked again. Example with
                // [w,x,y,z]: index 1 shows x on A and leaves [w,z,y,x]; nextInt(3)=0 shows w on B
                // and leaves [y,z,w,x]; nextInt(2)=1 shows z on C; nextInt(1) is always 0, so D
                // shows y.
                int index = random.nextInt(rombak.length);
                A.setText(rombak[index]);
                String temp = rombak[3];
                rombak[3] = rombak[index];
                rombak[index] = temp;
                index = random.nextInt(rombak.length - 1);
                B.setText(rombak[index]);
                temp = rombak[2];
                rombak[2] = rombak[index];
                rombak[index] = temp;
                index = random.nextInt(rombak.length - 2);
                C.setText(rombak[index]);
                temp = rombak[1];
                rombak[1] = rombak[index];
                rombak[index] = temp;
                index = random.nextInt(rombak.length - 3);
                D.setText(rombak[index]);

                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            Log.d("Error", "error in cursor");
            e.printStackTrace();
            c.close();
        }
        // Spends one hint to hide two of the three wrong answers.
        btnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each hint tap is reported to both analytics services before the count is
                // checked, so taps made with no hints left are counted too.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Pilihan Ganda Question Page")
                        .setAction("click")
                        .setLabel("Hints Button clicked")
                        .build());

                AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "Hints Button clicked", "");

                // A hint count shown as "0" or "+" means none are left. A dialog then offers the
                // store instead, and the return keeps the count from being parsed or lowered.
                if (btnInfoHint.getText().toString().equals("0")||btnInfoHint.getText().toString().equals("+")) {

                    final Dialog dialog = new Dialog(TebakLagu.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.dialogpopup, null, false);

                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(view);

                    TextView title = (TextView)dialog.findViewById(R.id.dialogtitle);
                    title.setText("Maaf Bantuan Sudah Habis");

                    Button iya = (Button) dialog.findViewById(R.id.imgbtnIYA);
                    iya.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records which page, level and stage were open in the "databuycoins"
                            // preferences, then opens the store with buy_store set to "hints" and
                            // finishes this screen.
                            SharedPreferences sharedPreferences = getSharedPreferences("databuycoins", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("page","question2");
                            editor.putString("level",String.valueOf(LEVEL));
                            editor.putString("stage",String.valueOf(STAGE));
                            editor.commit();
                            Intent intent = new Intent(TebakLagu.this,StoreActivity.class);
                            intent.putExtra("buy_store","hints");
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        }
                    });
                    Button tidak = (Button) dialog.findViewById(R.id.imgbtnTIDAK);
                    tidak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    // Back dismisses the dialog, but a touch outside it does not, as set above.
                    dialog.setCancelable(true);
                    dialog.show();
                    return;

                }

                // Move the correct answer's button to the end, then hide two of the others
                Button[] shapel = {A,B,C,D};
                Random random = new Random();
                 // The buttons' texts are compared with the answer. Any case that doesn't match
                 // falls through to the final else, which treats D's slot as the one to keep.
                 if (A.getText().toString().equals(tepat)){

                     // Swapping A into slot 3 keeps the correct button out of reach of both picks.
                     // nextInt(3) hides one of slots 0 to 2 and moves it to slot 2, then
                     // nextInt(2) hides one of slots 0 and 1. For example, picks 1 then 0 hide B
                     // and then D, leaving A and C visible.
                     Button temp = shapel[0];
                     shapel[0]= shapel[3];
                     shapel[3]= temp;

                     int index = random.nextInt(shapel.length - 1);
                     shapel[index].setVisibility(View.INVISIBLE);

                     temp = shapel[2];
                     shapel[2] = shapel[index];
                     shapel[index] = temp;
                     index = random.nextInt(shapel.length - 2);
                     shapel[index].setVisibility(View.INVISIBLE);


                }else if(B.getText().toString().equals(tepat)){

                     // Same steps, with B moved to slot 3 first.
                     Button temp = shapel[1];
                     shapel[1]= shapel[3];
                     shapel[3]= temp;

                     int index = random.nextInt(shapel.length - 1);
                     shapel[index].setVisibility(View.INVISIBLE);

                     temp = shapel[2];
                     shapel[2] = shapel[index];
                     shapel[index] = temp;
                     index = random.nextInt(shapel.length - 2);
                     shapel[index].setVisibility(View.INVISIBLE);
            
                }else if(C.getText().toString().equals(tepat)){

                     // Same steps, with C moved to slot 3 first. The swap after the first hide
                     // uses slot 2, which at that point holds D.
                     Button temp = shapel[2];
                     shapel[2]= shapel[3];
                     shapel[3]= temp;

                     int index = random.nextInt(shapel.length - 1);
                     shapel[index].setVisibility(View.INVISIBLE);

                     temp = shapel[2];
                     shapel[2] = shapel[index];
                     shapel[index] = temp;
                     index = random.nextInt(shapel.length - 2);
                     shapel[index].setVisibility(View.INVISIBLE);
                     
                }else{
                    int index = random.nextInt(shapel.length - 1);
                    shapel[index].setVisibility(View.INVISIBLE);

                    Button temp = shapel[2];
                    shapel[2] = shapel[index];
                    shapel[index] = temp;
                    index = random.nextInt(shapel.length - 2);
                    shapel[index].setVisibility(View.INVISIBLE);

            }

                // Reached only when the count is not "0" or "+"; for example, "3" is stored as 2.
                int new_hints = Integer.parseInt(btnInfoHint.getText().toString()) - 1;
                DBAdapter dbs = new DBAdapter(TebakLagu.this);
                dbs.open();
                dbs.getDataHints2(String.valueOf(LEVEL),String.valueOf(STAGE));
                // updateHints also rewrites coins and lives from their labels, so those labels
                // must hold the current values. The hint label is then set from the count read
                // back.
                dbs.updateHints(txtCoins.getText().toString(), btnInfoLife.getText().toString(), Integer.toString(new_hints));
                String num_of_hints = dbs.getNewHints(btnInfoLife.getText().toString());
                dbs.close();

                btnInfoHint.setText(num_of_hints);
                // Disabled so one question can use at most one hint.
                btnHint.setEnabled(false);

            }
        });
        // Each tb_hints row fills coins, lives and hints from columns 0, 1 and 2. If there are
        // several rows, the last one wins.
        try {
            d.moveToFirst();
            while (!d.isAfterLast()) {
                txtCoins.setText(d.getString(0));
                btnInfoLife.setText(d.getString(1));
                btnInfoHint.setText(d.getString(2));
                d.moveToNext();
            }
            d.close();
        } catch (Exception e) {
            Log.d("Error", "error in cursor");
            e.printStackTrace();
        }
        // Both cursors are finished, so the database is closed before the answer buttons are
        // wired; their handlers use DBAdapter instead.
        dba.close();
        // Every button gets the same views, players and stage string; only the button differs.
        fourButton(String.valueOf(STAGE), layouttoast_correct, layouttoast_wrong,slh,bnr,A);
        fourButton(String.valueOf(STAGE), layouttoast_correct, layouttoast_wrong,slh,bnr,B);
        fourButton(String.valueOf(STAGE), layouttoast_correct, layouttoast_wrong,slh,bnr,C);
        fourButton(String.valueOf(STAGE), layouttoast_correct, layouttoast_wrong,slh,bnr,D);
    }
    /**
     * Ten columns per row, the same number as stage 10, which fourButton treats as the end of a
     * level.
     */
    private void setupRecyler() {
        recIndicator.setLayoutManager(new GridLayoutManager(getApplicationContext(), 10));
        recIndicator.setAdapter(new UraianMainAdapter(this, STAGE, LEVEL,2));
    }


    /**
     * Sets btn's click handler, which compares its text with tepat ignoring case and branches on
     * the stage. If stage_question differs from the stored stage, a correct answer only returns to
     * the stage list. A stored stage below 10 earns 20 coins and advances one stage. Stage 10 of
     * the last level earns coins, unlocks an achievement and opens the next level, while stage 10
     * of any other level just reopens this screen. Every miss costs one life through wrongAnswer2.
     */
    private void fourButton(final String stage_question, final View layouttoast_correct, final View layouttoast_wrong, final MediaPlayer slh, final MediaPlayer bnr, final Button btn) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBAdapter dbs = new DBAdapter(TebakLagu.this);
                dbs.open();
                // The stored stage and the level count are read fresh on each tap, so any change
                // made since onCreate is seen here.
                String datas2 = dbs.getTotalStage2(String.valueOf(LEVEL));
                String totLevel2 = dbs.getTotalLevel2();
                dbs.close();

                int stg = Integer.parseInt(datas2);
                // Taken when the stored stage no longer matches the one shown. A correct answer
                // here earns nothing and records no progress.
                if (Integer.parseInt(stage_question) != stg) {
                    if (btn.getText().toString().equalsIgnoreCase(tepat)) {

                        if(prefSound.getString("1", "").equals("on")) {
                            bnr.start();
                        }
                        final Toast tos = new Toast(getBaseContext());
                        tos.setView(layouttoast_correct);
                        tos.setGravity(Gravity.CENTER, 0, 0);
                        tos.setDuration(Toast.LENGTH_SHORT);
                        tos.show();
                        // Cancelling after 750 ms shortens the toast below Toast.LENGTH_SHORT.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tos.cancel();
                            }
                        }, 750);
                        // Returns to the stage list for this level.
                        Intent intent = new Intent(TebakLagu.this, SelectLevel2.class);
                        intent.putExtra("level", String.valueOf(LEVEL));
                        startActivity(intent);
                        finish();
                    } else if (!btn.getText().toString().equalsIgnoreCase(tepat)) {
                        // A life count of "1" means this miss uses the last life, and "0" that
                        // none is left. The count is saved before returning to the main menu.
                        if (btnInfoLife.getText().toString().equals("1") || btnInfoLife.getText().toString().equals("0")) {

                            if(prefSound.getString("1", "").equals("on")) {
                                slh.start();
                            }
                            wrongAnswer2();
                            Toast.makeText(getApplicationContext(), "G A M E - O V E R"+", PLEASE PURCHASE LIFE TO CONTINUE", Toast.LENGTH_LONG).show();
                            btnInfoLife.startAnimation(animFadein);
                            Intent intent = new Intent(TebakLagu.this, MainActivity.class);
                            intent.putExtra("animate", "no");
                            startActivity(intent);
                            finish();
                        } else {
                            if(prefSound.getString("1", "").equals("on")) {
                                slh.start();
                            }
                            wrongAnswer2();
                            btnInfoLife.startAnimation(animFadein);
                            final Toast tos = new Toast(getBaseContext());
                            tos.setView(layouttoast_wrong);
                            tos.setGravity(Gravity.CENTER, 0, 0);
                            tos.setDuration(Toast.LENGTH_SHORT);
                            tos.show();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tos.cancel();
                                }
                            }, 750);
                        }
                    }
                } else if (stage_question.equals(datas2)) {
                    // Stage 10 is handled as the last stage of a level.
                    if (stage_question.equals("10")) {

                        if (btn.getText().toString().equalsIgnoreCase(tepat)) {
                            final int new_level = LEVEL + 1;

                            // Coins, the achievement and the next level are granted only when
                            // LEVEL matches the level count from DBAdapter. For example, with
                            // totLevel2 "3", finishing stage 10 of level 3 gives new_level 4,
                            // recorded together with its stage 1.
                            if (String.valueOf(LEVEL).equals(totLevel2)) {
                                checkAchievement(String.valueOf(LEVEL));

                                if(prefSound.getString("1", "").equals("on")) {
                                    bnr.start();
                                }
                                final Toast tos = new Toast(getBaseContext());
                                tos.setView(layouttoast_correct);
                                tos.setGravity(Gravity.CENTER, 0, 0);
                                tos.setDuration(Toast.LENGTH_SHORT);
                                tos.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tos.cancel();
                                    }
                                }, 750);
                                // Coins are written first, then the new level and stage; each
                                // write opens its own DBAdapter session.
                                jawabanBenar2();
                                MasukkanDataLevel2(Integer.toString(new_level));
                                MasukkanDataStage2(Integer.toString(new_level), "1");
                                // No level extra is passed to the stage list here, unlike the
                                // other returns to it.
                                Intent intent = new Intent(TebakLagu.this, SelectLevel2.class);
                                startActivity(intent);
                                finish();
                            } else {

                                if(prefSound.getString("1", "").equals("on")) {
                                    bnr.start();
                                }
                                final Toast tos = new Toast(getBaseContext());
                                tos.setView(layouttoast_correct);
                                tos.setGravity(Gravity.CENTER, 0, 0);
                                tos.setDuration(Toast.LENGTH_SHORT);
                                tos.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tos.cancel();
                                    }
                                }, 750);
                                // For any other level, a correct answer on stage 10 reopens this
                                // screen for the same level, with no coins and no recorded
                                // progress.
                                Intent intent = new Intent(TebakLagu.this, TebakLagu.class);
                                intent.putExtra("level", String.valueOf(LEVEL));
                                startActivity(intent);
                                finish();
                            }

                        } else if (!btn.getText().toString().equalsIgnoreCase(tepat)) {
                            // Same life rule as the other misses: the last life ends the game and
                            // returns to the main menu.
                            if (btnInfoLife.getText().toString().equals("1") || btnInfoLife.getText().toString().equals("0")) {

                                if(prefSound.getString("1", "").equals("on")) {
                                    slh.start();
                                }
                                wrongAnswer2();
                                Toast.makeText(getApplicationContext(), "G A M E - O V E R", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(TebakLagu.this, MainActivity.class);
                                intent.putExtra("animate", "no");
                                startActivity(intent);
                                finish();
                            } else {

                                if(prefSound.getString("1", "").equals("on")) {
                                    slh.start();
                                }
                                wrongAnswer2();
                                btnInfoLife.startAnimation(animFadein);
                                final Toast tos = new Toast(getBaseContext());
                                tos.setView(layouttoast_wrong);
                                tos.setGravity(Gravity.CENTER, 0, 0);
                                tos.setDuration(Toast.LENGTH_SHORT);
                                tos.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tos.cancel();
                                    }
                                }, 750);
                            }
                        }


                    } else if (btn.getText().toString().equalsIgnoreCase(tepat)) {
                        // For example, stage_question "3" gives new_stage 4, and the reopened
                        // screen then reads 4 as its stage from the database.
                        int new_stage = Integer.parseInt(stage_question) + 1;

                        if(prefSound.getString("1", "").equals("on")) {
                            bnr.start();
                        }
                        final Toast tos = new Toast(getBaseContext());
                        tos.setView(layouttoast_correct);
                        tos.setGravity(Gravity.CENTER, 0, 0);
                        tos.setDuration(Toast.LENGTH_SHORT);
                        tos.show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tos.cancel();
                            }
                        }, 750);
                        jawabanBenar2();
                        MasukkanDataStage2(String.valueOf(LEVEL), Integer.toString(new_stage));
                        Intent intent = new Intent(TebakLagu.this, TebakLagu.class);
                        intent.putExtra("level", String.valueOf(LEVEL));
                        startActivity(intent);
                        finish();

                    } else if (!btn.getText().toString().equalsIgnoreCase(tepat)) {
                        // Same life handling as the other misses; only the game-over toast text
                        // differs from the first branch.
                        if (btnInfoLife.getText().toString().equals("1") || btnInfoLife.getText().toString().equals("0")) {

                            if(prefSound.getString("1", "").equals("on")) {
                                slh.start();
                            }
                            wrongAnswer2();
                            Toast.makeText(getApplicationContext(), "G A M E - O V E R", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(TebakLagu.this, MainActivity.class);
                            intent.putExtra("animate", "no");
                            startActivity(intent);
                            finish();
                        } else {

                            if(prefSound.getString("1", "").equals("on")) {
                                slh.start();
                            }
                            wrongAnswer2();
                            btnInfoLife.startAnimation(animFadein);
                            final Toast tos = new Toast(getBaseContext());
                            tos.setView(layouttoast_wrong);
                            tos.setGravity(Gravity.CENTER, 0, 0);
                            tos.setDuration(Toast.LENGTH_SHORT);
                            tos.show();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tos.cancel();
                                }
                            }, 750);
                        }
                    }
                }

            }
        });
        // Called once per answer button, so the callback manager and share dialog are created four
        // times and the last set is kept.
        fb_SDK();
    }
    /**
     * Adds 20 coins to the shown total and stores it with the current life and hint labels; for
     * example, "150" becomes 170. The coin label itself is not updated here, and each caller
     * leaves the screen right after.
     */
    public void jawabanBenar2() {

        int new_coins = Integer.parseInt(txtCoins.getText().toString()) + 20;
        DBAdapter dbs = new DBAdapter(TebakLagu.this);
        dbs.open();
        dbs.updateHints(Integer.toString(new_coins), btnInfoLife.getText().toString(), btnInfoHint.getText().toString());
        dbs.close();


    }

    /**
     * Records the given stage as reached for the level. Any error is shown as a toast with the
     * exception text instead of being thrown.
     */
    public void MasukkanDataStage2(String level, String stage) {

        try {
            DBAdapter entry = new DBAdapter(TebakLagu.this);
            entry.open();
            entry.enterStage2(level, stage);
            entry.close();

        } catch (Exception e) {

            String error = e.toString();
            Toast.makeText(TebakLagu.this, error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Records the given level as unlocked, with the same toast-on-error handling as
     * MasukkanDataStage2.
     */
    public void MasukkanDataLevel2(String level) {

        try {
            DBAdapter entry = new DBAdapter(TebakLagu.this);
            entry.open();
            entry.enterLevel2(level);
            entry.close();

        } catch (Exception e) {

            String error = e.toString();
            Toast.makeText(TebakLagu.this, error, Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Called on every wrong answer, before the toast or the game-over route. updateLife also
     * writes coins and hints from their labels, and the count read back is looked up with the hint
     * label's text. For example, "3" becomes 2, and "0" stays 0.
     */
    public void wrongAnswer2() {

        // Lives drop by one from the value on screen, but not below 0. The label then shows the
        // count read back from the database.
        int new_life = Math.max(0, Integer.parseInt(btnInfoLife.getText().toString()) - 1);
        DBAdapter dbs = new DBAdapter(TebakLagu.this);
        dbs.open();
        dbs.updateLife(txtCoins.getText().toString(), Integer.toString(new_life), btnInfoHint.getText().toString());
        String num_of_life = dbs.getNewLife(btnInfoHint.getText().toString());
        dbs.close();
        btnInfoLife.setText(num_of_life);



    }



    /**
     * Registers a share callback that only logs the result, then sets the Facebook button to share
     * a screenshot of this screen captioned with the level and stage.
     */
    private void fb_SDK() {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("shareDialogCallBack", result.toString());
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("shareDialogCallBack", error.toString());
            }

            @Override
            public void onCancel() {
                Log.d("shareDialogCallBack", "onCancel");
            }
        });
        btnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Every share tap is reported to both analytics services before the screenshot is
                // taken.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Pilihan Ganda Question Page")
                        .setAction("click")
                        .setLabel("Facebook Share Button clicked")
                        .build());

                AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "Facebook Share Button clicked", "");

                // Cancelable, so the user can back out while the screenshot is saved and shared off
                // the UI thread.
                final   ProgressDialog ringProgressDialog = ProgressDialog.show(TebakLagu.this, null, "Please wait ...", true);
                ringProgressDialog.setCancelable(true);
                // Screenshot the whole screen to share it, here on the UI thread that owns the views
                View ct = view.getRootView();
                ct.setDrawingCacheEnabled(true);
                // createBitmap copies the cache, so turning the drawing cache off right after
                // leaves the copy intact for the worker thread.
                final Bitmap bitmap1 = Bitmap.createBitmap(ct.getDrawingCache());
                ct.setDrawingCacheEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The picture goes to a "Tebak ScreenShot" folder on external storage,
                            // named like pilgan_2-4.png for level 2 stage 4. An older file with
                            // that name is deleted first.
                            File fileDir = new File(
                                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tebak ScreenShot/");
                            if (!fileDir.exists()) {
                                fileDir.mkdirs();
                            }
                            FileOutputStream ostream = null;
                            File file = new File(fileDir + "/pilgan_" + LEVEL + "-" + STAGE+ ".png");
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                ostream = new FileOutputStream(file);
                                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    ostream.flush();
                                    ostream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The saved file is decoded again and handed to the share dialog as a
                            // single photo.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                            SharePhoto photo = new SharePhoto.Builder()
                                    .setBitmap(bitmap)
                                    .setCaption("LEVEL " + LEVEL + " STAGE " + STAGE)
                                    .build();
                            SharePhotoContent content = new SharePhotoContent.Builder()
                                    .addPhoto(photo)
                                    .build();
                            shareDialog.show(content);

                            // Keeps the progress dialog up for 1.5 seconds after the share dialog
                            // is asked to show.
                            Thread.sleep(1500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try as well, so the progress dialog is dismissed even
                        // when the saving or share throws.
                        ringProgressDialog.dismiss();
                    }
                }).start();

            }
        });

    }



    /**
     * The share dialog reports back through activity results, so they must reach callbackManager
     * as well as the base activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sign-in outcomes need no handling here, because checkAchievement checks the connection
     * itself before unlocking.
     */
    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Back always goes to the stage list, passing LEVEL as an int extra instead of the string used
     * by the other returns.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(),SelectLevel2.class);
        i.putExtra("level",LEVEL);
        startActivity(i);
        finish();

    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Unlocks only while the game client is connected. Levels "1" to "3" each have their own
     * achievement, "4" unlocks the all-levels one, and any other value does nothing.
     */
    public void checkAchievement(String level) {
        if (getApiClient().isConnected()) {
            if (level.equals("1")) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_pilihan_ganda_level_1_completed));
            } else if (level.equals("2")) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_pilihan_ganda_level_2_completed));
            } else if (level.equals("3")) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_pilihan_ganda_level_3_completed));
            } else if (level.equals("4")) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_pilihan_ganda_all_level_completed));
            }
        }
    }

    /**
     * Sounds.release receives all three players, created in onCreate and initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sounds.release(bt, slh, bnr);
    }
}
