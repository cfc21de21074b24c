/*
 * Lists bonus videos in a vertical RecyclerView backed by BonusAdapter and shows the coin balance
 * read from the tb_hints table of the DBGame database. The adapter reports row actions through the
 * ButtonClick callbacks. toUnlock confirms a 500-coin purchase, deducts the coins through
 * DBAdapter and stores "unlock" under the video key in the "UNLOCK VIDEO" preferences. toView
 * stores "view" under the key in "VIEW VIDEO" and then hands off to toPlay, which opens
 * BonusDetailActivity. A balance below 500 leads to a dialog that sends the player to
 * StoreActivity, and back navigation returns to SelectGame.
 */
package com.evvinor.tebakartisindo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinor.tebakartisindo.Adapter.BonusAdapter;
import com.evvinor.tebakartisindo.Utils.Helper.ButtonClick;
import com.evvinor.tebakartisindo.Utils.Helper.Sounds;
import com.evvinor.tebakartisindo.Utils.View.TextViewMedium;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.net.HttpURLConnection;

public class SelectBonus extends Activity implements ButtonClick {
    protected static final String TAG = null;
    File dir;
    File file;
    File exportDirs;
    String file_name;
    String file_extension;
    TextViewMedium txtCoins;
    /**
     * sharedPreferencesLock and sharedPreferencesView are keyed by the video key passed to the
     * callbacks, and hold "unlock" or "view" once that action has happened for the video.
     */
    SharedPreferences sharedPreferences, sharedPreferencesView, sharedPreferencesLock;
    SQLiteDatabase dba;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    Dialog dialog2;
    Dialog dialog;
    TextView dialog_title;
    String videofile;
    public HttpURLConnection connection = null;

    Button iya;
    Button tidak;
    LayoutInflater inflater;
    View view;
    RecyclerView recBonus;

    private ProgressDialog mProgressDialog;
    Boolean cancelIsClicked;
    String imgname6,lastOne;
    BonusAdapter bonusAdapter;
    /**
     * Click sound created in onCreate and released in onDestroy through Sounds.release.
     */
    MediaPlayer bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request to hide the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hide the status bar
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bonus);

        recBonus = (RecyclerView) findViewById(R.id.rec_bonus);
        txtCoins=(TextViewMedium)findViewById(R.id.txt_coins_bonus);

        setRecAdapter();
        setCoins();

        sharedPreferences = getSharedPreferences("data_ads", Context.MODE_PRIVATE);
        sharedPreferencesLock = getSharedPreferences("UNLOCK VIDEO", Context.MODE_PRIVATE);
        sharedPreferencesView = getSharedPreferences("VIEW VIDEO", Context.MODE_PRIVATE);
        String banner = sharedPreferences.getString("ads", "");
        bt = MediaPlayer.create(this, R.raw.button_click);

        final ImageView back_img = (ImageView) findViewById(R.id.imageView1);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so this also opens SelectGame and finishes; the
                // click sound is started afterwards and plays while the screen closes.
                onBackPressed();
                bt.start();
            }
        });


        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        tracker.setScreenName("Videos Page");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The store opens without finishing this screen, and the balance is read only in onCreate,
        // so a purchase made there shows here only once the activity is created again.
        txtCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent store=new Intent(SelectBonus.this,StoreActivity.class);
                startActivity(store);
            }
        });


    }

    /**
     * Opens DBGame, creating it if absent, and walks every row of tb_hints, writing column 0 into
     * txtCoins each time, so the last row wins: rows "120" then "80" leave "80" shown. An empty
     * table makes isAfterLast true at once, the loop is skipped and the layout's text stays. The
     * database is closed before returning.
     */
    private void setCoins() {
        try {
            dba = openOrCreateDatabase("DBGame", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        } catch (SQLException e) {
            Log.d("Error", "Error while Opening Database");
            e.printStackTrace();
        }
        Cursor d = dba.rawQuery("SELECT * FROM tb_hints", null);
        try {
            d.moveToFirst();
            while (!d.isAfterLast()) {
                txtCoins.setText(d.getString(0));
                d.moveToNext();
            }
            d.close();
        } catch (Exception e) {
            Log.d("Error", "error in cursor");
            e.printStackTrace();
        }
        dba.close();
    }

    /**
     * Vertical, non-reversed list; the adapter is kept in a field so the unlock and view callbacks
     * can call notifyDataSetChanged on it.
     */
    private void setRecAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recBonus.setLayoutManager(llm);
        bonusAdapter = new BonusAdapter();
        recBonus.setAdapter(bonusAdapter);
    }

    /**
     * Tapping outside does not close this dialog, but setCancelable(true) still lets the back key
     * cancel it; only the confirm button gets a listener.
     */
    public void CoinsVideoTakCukupDialog() {
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialogpopup, null, false);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setContentView(view);
        dialog_title = (TextView) dialog2.findViewById(R.id.dialogtitle);
        dialog_title.setText("Maaf, Coins Anda Tidak Mencukupi\nSilahkan Membeli Coins Untuk Melanjutkan");

        iya=(Button)dialog2.findViewById(R.id.imgbtnIYA);
        iya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                // commit writes "page" = "video" synchronously, so the value is stored before
                // StoreActivity starts; finishing afterwards means leaving the store does not come
                // back to this screen.
                SharedPreferences sharedPreferences = SelectBonus.this.getSharedPreferences("databuycoins", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("page","video");
                editor.commit();
                Intent intent = new Intent(SelectBonus.this, StoreActivity.class);
                startActivity(intent);
                SelectBonus.this.finish();
            }
        });

        dialog2.setCancelable(true);
        dialog2.show();

    }


    @Override
    public void toPlay(String key, String url) {
        Intent play = new Intent(SelectBonus.this, BonusDetailActivity.class);
        play.putExtra("URL", url);
        play.putExtra("NAME", key);
        startActivity(play);
    }

    @Override
    public void toView(String key,String url) {
        sharedPreferencesView.edit().putString(key, "view").apply();
        bonusAdapter.notifyDataSetChanged();
        recBonus.invalidate();
        toPlay(key,url);
    }

    @Override
    public void toUnlock(final String key) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_dialog_two_button, (ViewGroup) findViewById(R.id.parentdialog), false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog_title = (TextView) dialog.findViewById(R.id.dialogtitle);
        dialog_title.setText("Membeli Video\nVideo Ini Seharga 500 Coins. Apakah Anda Ingin Membeli?");

        iya = (Button) dialog.findViewById(R.id.imgbtnIYA);
        iya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the balance as a string and parses it. Example: 650 leaves 150, written
                // back with updateCoinsForVideo before the key is marked "unlock"; 499 closes the
                // database untouched and shows the not-enough-coins dialog. In both branches the
                // confirmation dialog is dismissed at the end.
                DBAdapter dbs = new DBAdapter(SelectBonus.this);
                dbs.open();
                String totalcoins = dbs.getCoins();
                int totcoins = Integer.parseInt(totalcoins);

                if (totcoins >= 500) {
                    int coinsAfterdeduct = totcoins - 500;
                    String strcoins = Integer.toString(coinsAfterdeduct);
                    dbs.updateCoinsForVideo(strcoins);
                    dbs.close();
                    // The unlock flag is written only after the reduced balance is stored, so in
                    // this flow every unlock follows a deduction.
                    sharedPreferencesLock.edit().putString(key, "unlock").apply();
                    bonusAdapter.notifyDataSetChanged();
                    recBonus.invalidate();
                } else {
                    dbs.close();
                    CoinsVideoTakCukupDialog();
                }

                dialog.dismiss();
            }
        });
        tidak = (Button) dialog.findViewById(R.id.imgbtnTIDAK);
        tidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCancelable(true);
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(),
                SelectGame.class);
        startActivity(i);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sounds.release(bt);
    }
}
