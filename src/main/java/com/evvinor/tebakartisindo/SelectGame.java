/*
 * Category menu. onCreate shows the coin balance from tb_hints in DBGame and fetches a banner list
 * from a server to fill an image slider. It also wires three tiles that each send a Google
 * Analytics event and an AppsFlyer event, open SelectLevel, SelectLevel2 or SelectBonus, and
 * finish this activity. The back image and the three tiles share one click-sound MediaPlayer,
 * which plays only while the "data" preferences hold "on" (the default) under key "1". Tapping a
 * slide opens its redirect URL with ACTION_VIEW; tapping the coin count opens StoreActivity.
 */
package com.evvinor.tebakartisindo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.evvinor.tebakartisindo.Utils.Banner;
import com.evvinor.tebakartisindo.Utils.Helper.Sounds;
import com.evvinor.tebakartisindo.Utils.View.TextViewMedium;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectGame extends Activity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    TextViewMedium txtCoins;
    RelativeLayout b1, b2, b3;
    /**
     * sharedPreferences ("data_ads") supplies the server base address for banner requests;
     * sharedPreferencesSound ("data") holds the sound switch.
     */
    SharedPreferences sharedPreferencesSound, sharedPreferences;
    SQLiteDatabase dba;
    SliderLayout slider;
    AsyncHttpClient client;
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

        setContentView(R.layout.activity_select_game);
        bt = MediaPlayer.create(this, R.raw.button_click);
        txtCoins = (TextViewMedium) findViewById(R.id.txt_coins_pilih_game);
        slider = (SliderLayout) findViewById(R.id.slider_ads);
        sharedPreferences = this.getSharedPreferences("data_ads", Context.MODE_PRIVATE);
        sharedPreferencesSound = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        String banner = sharedPreferences.getString("ads", "");

        // Must exist before loadAds, which issues its request through this client.
        client = new AsyncHttpClient();

        initView();
        loadAds();
        final ImageView back_img = (ImageView) findViewById(R.id.imageView1);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // A missing key "1" counts as "on", so sound plays unless the preference has been
                // set to something else.
                if (sharedPreferencesSound.getString("1", "on").equals("on")) {
                    bt.start();
                }

            }
        });
        txtCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent store=new Intent(SelectGame.this,StoreActivity.class);
                startActivity(store);
            }
        });

        // Final so the three tile listeners can send click events through it; the screen name is
        // set, but no screen view is sent from this screen.
        final Tracker tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        tracker.setScreenName("Select Categories");
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int wid = size.x;
        int img__wid = wid - 100;
        int i1 = img__wid * 2;
        b1 = (RelativeLayout) findViewById(R.id.selectFirst);
        b2 = (RelativeLayout) findViewById(R.id.selectSecond);
        b3 = (RelativeLayout) findViewById(R.id.selectThird);

        // Each tile follows the same order: analytics events with its own label, start the target
        // screen, finish this one, then the click sound if enabled.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Categories Page")
                        .setAction("click")
                        .setLabel("Essay Button clicked")
                        .build());
                AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "Essay Button clicked", "");
                Intent FirstCategory = new Intent(SelectGame.this, SelectLevel.class);
                startActivity(FirstCategory);
                SelectGame.this.finish();
                if (sharedPreferencesSound.getString("1", "on").equals("on")) {
                    bt.start();
                }
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Categories Page")
                        .setAction("click")
                        .setLabel("Pilihan Ganda Button clicked")
                        .build());
                AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "Pilihan Ganda Button clicked", "");
                Intent SecondCategory = new Intent(SelectGame.this, SelectLevel2.class);
                startActivity(SecondCategory);
                SelectGame.this.finish();
                if (sharedPreferencesSound.getString("1", "on").equals("on")) {
                    bt.start();
                }
            }
        });

        // SelectBonus's own back handling starts SelectGame again, since this screen has already
        // finished.
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Categories Page")
                        .setAction("click")
                        .setLabel("Video Button clicked")
                        .build());
                AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "Video Button clicked", "");
                Intent ThirdCategory = new Intent(SelectGame.this, SelectBonus.class);
                startActivity(ThirdCategory);
                SelectGame.this.finish();
                if (sharedPreferencesSound.getString("1", "on").equals("on")) {
                    bt.start();
                }
            }
        });

    }

    private void loadAds() {
        // GET to the base address stored under "server" (falling back to the built-in default)
        // plus the GetBanner path. Failures are ignored, leaving the slider with whatever slides
        // it already has.
        client.get(getApplicationContext(), sharedPreferences.getString("server", "http://203.0.113.10") + "/TebakAdmin/GetBanner.aspx?user=USERNAME&pass=PASSWORD", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Expects the body to be a JSON array; each element is mapped by Gson onto Banner
                // in order, and the finished list is passed to updateBanner.
                ArrayList<Banner> banners = new ArrayList<>();
                Gson gson = new GsonBuilder().create();
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(s).getAsJsonArray();

                for (JsonElement obj : array) {
                    Banner banner = gson.fromJson(obj, Banner.class);
                    banners.add(banner);
                }

                updateBanner(banners);
            }
        });
    }

    /**
     * Removes existing slides first, so a repeated load replaces the slides rather than appending
     * to them. Each slide loads the banner URL lowercased, scaled to fit, and carries the redirect
     * URL in its bundle under "RedirectUrl", which onSliderClick reads back. An empty list leaves
     * the slider with no slides.
     */
    private void updateBanner(ArrayList<Banner> banners) {
        HashMap<Character, ArrayList<String[]>> contentImg = new HashMap<>();
        slider.invalidate();
        slider.removeAllSliders();
        for (int i = 0; i < banners.size(); i++) {

            TextSliderView textSliderView = new TextSliderView(this);
            Log.d("BANNER URL", banners.get(i).getBannerUrl());
            textSliderView
                    .image(banners.get(i).getBannerUrl().toLowerCase())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            Bundle bund = new Bundle();
            bund.putString("RedirectUrl", banners.get(i).getRedirectUrl());

            textSliderView.bundle(bund);
            slider.addSlider(textSliderView);
        }
        // Indicator position, page listener, animation and a 6000 ms cycle duration are applied
        // after the slides are added.
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.addOnPageChangeListener(this);
        Log.e("SLIDER", "SIZE : " + contentImg.size());
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(6000);
    }

    /**
     * Same reading as in SelectBonus: every tb_hints row writes column 0 into txtCoins, so the
     * last row's value is shown, and an empty table leaves the text as laid out.
     */
    private void initView() {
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

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Uses the slider's current slide rather than the argument, reading its "RedirectUrl"
        // bundle entry and handing it to whatever app handles ACTION_VIEW for that URI.
        TextSliderView txtSlider = (TextSliderView) this.slider.getCurrentSlider();

        String redirect = txtSlider.getBundle().getString("RedirectUrl");

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(redirect));
        startActivity(i);
    }

    /**
     * Page callbacks are required by OnPageChangeListener, which updateBanner registers; they do
     * nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sounds.release(bt);
    }
}
