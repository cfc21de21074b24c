/*
 * Builds the level picker for the essay-style mode: it shows the coin count, four level buttons
 * and a grid of stage indicators under each level. onCreate first gives every level button the
 * locked-level listener. It then reads the reached level from DBAdapter and replaces the listeners
 * of levels 1 through that number with ones that open QuestionPage for that level. initTextCoins
 * fills the coin text from the DBGame table tb_hints, and setupRecycler fills the four grids from
 * per-level stage totals. One click-sound player is created in onCreate, shared by several
 * listeners and released in onDestroy.
 */
package com.evvinor.tebakartisindo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvinor.tebakartisindo.Adapter.UraianMainAdapter;
import com.evvinor.tebakartisindo.Utils.Helper.Sounds;
import com.evvinor.tebakartisindo.Utils.View.TextViewMedium;

public class SelectLevel extends Activity implements OnClickListener {
	LinearLayout btn1, btn2, btn3, btn4;
	Button btnIndicatorLvl1, btnIndicatorLvl2, btnIndicatorLvl3, btnIndicatorLvl4;
	TextViewMedium txtCoins;
	RecyclerView recLevel1, recLevel2, recLevel3, recLevel4;
	
	/**
	 * Stores the "1" key that switches the click sound; a missing key counts as "on", so the sound
	 * plays until it is turned off.
	 */
	SharedPreferences prefsSound;
	SharedPreferences sharedPreferences;
	
	SQLiteDatabase dba;
	/**
	 * Shared by the back arrow and every unlocked level listener, and kept until onDestroy
	 * releases it.
	 */
	MediaPlayer buttonSound;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_uraian);
		
		prefsSound = getSharedPreferences("data", MODE_PRIVATE);
		sharedPreferences = getSharedPreferences("data_ads", MODE_PRIVATE);
		
		sharedPreferences.getString("ads", "");
		
		// sound click
		buttonSound  = MediaPlayer.create(this, R.raw.button_click);
		
		// init all variable
		ImageView back_img = (ImageView)findViewById(R.id.imageView1);
		// The back arrow plays the click when sound is on, then goes through the overridden
		// onBackPressed, so it ends on SelectGame just like the hardware back key.
		back_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( prefsSound.getString("1", "on").equals( "on" )){
					buttonSound.start();
				}
				onBackPressed();
			}
		});
		btn1 = (LinearLayout)findViewById(R.id.holder_title_item_uraian_lvl1);
		btn2 = (LinearLayout)findViewById(R.id.holder_title_item_uraian_lvl2);
		btn3 = (LinearLayout)findViewById(R.id.holder_title_item_uraian_lvl3);
		btn4 = (LinearLayout)findViewById(R.id.holder_title_item_uraian_lvl4);
		
		txtCoins = (TextViewMedium) findViewById(R.id.txt_coins_pilih_uraian);
		// The store opens without finishing this screen, so pressing back in the store returns
		// here.
		txtCoins.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent store = new Intent(SelectLevel.this, StoreActivity.class);
				startActivity(store);
			}
		});
		
		btnIndicatorLvl1 = (Button)findViewById(R.id.btn_item_uraian_lvl1);
		btnIndicatorLvl2 = (Button)findViewById(R.id.btn_item_lvl2);
		btnIndicatorLvl3 = (Button)findViewById(R.id.btn_item_lvl3);
		btnIndicatorLvl4 = (Button)findViewById(R.id.btn_item_lvl4);
		
		recLevel1 = (RecyclerView)findViewById(R.id.rec_count_indicator_uraian_lvl1);
		recLevel2 = (RecyclerView)findViewById(R.id.rec_count_indicator_uraian_lvl2);
		recLevel3 = (RecyclerView)findViewById(R.id.rec_count_indicator_uraian_lvl3);
		recLevel4 = (RecyclerView)findViewById(R.id.rec_count_indicator_uraian_lvl4);
		
		// Every level starts locked. The unlock loop below swaps in a new listener for each level
		// already reached, so it must run after these calls; registering them later would lock
		// those levels again.
		btnIndicatorLvl1.setOnClickListener(this);
		btnIndicatorLvl2.setOnClickListener(this);
		btnIndicatorLvl3.setOnClickListener(this);
		btnIndicatorLvl4.setOnClickListener(this);
		
		// This call needs txtCoins to be looked up already, because it writes straight into that
		// view.
		initTextCoins();
		
		// This is half the screen width after 40 px are taken off; a 1080 px wide display gives
		// (1080 - 40) / 2 = 520.
		Display display = getWindowManager().getDefaultDisplay(); 
    	Point size = new Point();
    	display.getSize(size);
    	int wid = size.x;
    	wid = wid-40;
    	final int width = wid/2;
		
		DBAdapter dbs = new DBAdapter(this);
		dbs.open();
		String data = dbs.getTotalLevel();
		dbs.close();
		
		// The stored level is text, and parseInt throws on a null or non-numeric value. For
		// example, "2" unlocks buttons 1 and 2 while 3 and 4 keep the locked toast. "0" leaves all
		// four locked, and values above 4 reach no case in the switch.
		int lvl = Integer.parseInt(data);
		
		// unlock every level reached so far
		for (int i = 1; i <= lvl; i++) {			
			switch (i) {
			case 1:
				btnIndicatorLvl1.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_level1_played));
				btnIndicatorLvl1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if( prefsSound.getString("1", "on").equals( "on" )){
							buttonSound.start();
						}
						Intent intent = new Intent(getApplicationContext(), QuestionPage.class);
			            intent.putExtra("level", "1");
			            startActivity(intent);
			            // Finishing after the launch keeps this picker off the back stack behind
			            // the game screen.
			            finish();
					}
				});
				break;
			case 2:
				btnIndicatorLvl2.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_level2_played));
				btnIndicatorLvl2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if( prefsSound.getString("1", "on").equals( "on" )){
							buttonSound.start();
						}
						Intent intent = new Intent(getApplicationContext(), QuestionPage.class);
			            intent.putExtra("level", "2");
			            startActivity(intent);
			            finish();
					}
				});
				break;
			case 3:
				btnIndicatorLvl3.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_level3_played));
				btnIndicatorLvl3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if( prefsSound.getString("1", "on").equals( "on" )){
							buttonSound.start();
						}
						Intent intent = new Intent(getApplicationContext(), QuestionPage.class);
			            intent.putExtra("level", "3");
			            startActivity(intent);
			            finish();
					}
				});
				break;
			case 4:
				btnIndicatorLvl4.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_level4_played));
				btnIndicatorLvl4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if( prefsSound.getString("1", "on").equals( "on" )){
							buttonSound.start();
						}
						Intent intent = new Intent(getApplicationContext(), QuestionPage.class);
			            intent.putExtra("level", "4");
			            startActivity(intent);
			            finish();
					}
				});
				break;
			}

		}
		
		setupRecycler();
	}
	
	/**
	 * Opens DBGame, creating it if needed, and writes column 0 of each tb_hints row into txtCoins
	 * in turn. With several rows the last one stays on screen, and an empty table leaves the text
	 * as laid out.
	 */
	private void initTextCoins(){
		try{
			dba = this.openOrCreateDatabase("DBGame", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}catch(SQLException e){
				Log.d("Error","Error while Opening Database"); 
				e.printStackTrace();
		}
		
		Cursor cursor = dba.rawQuery("SELECT * FROM tb_hints", null);
		try{ 
    		cursor.moveToFirst(); 
    		while(cursor.isAfterLast() == false) { 
    			txtCoins.setText(cursor.getString(0));
        		cursor.moveToNext(); 
    		}
    		cursor.close(); 
 	      
		}catch(Exception e){
		 	  Log.d("Error","error in cursor");
		 	  e.printStackTrace();
		}
		dba.close();
	}
	/**
	 * Reads the stage total of each level from DBAdapter, closes it, and then gives every grid a
	 * layout ten cells wide.
	 */
	private void setupRecycler(){
		
		DBAdapter dbs = new DBAdapter(this);
		dbs.open();
		int data1 = Integer.parseInt(dbs.getTotalStage("1"));
		int data2 = Integer.parseInt(dbs.getTotalStage("2"));
		int data3 = Integer.parseInt(dbs.getTotalStage("3"));
		int data4 = Integer.parseInt(dbs.getTotalStage("4"));
		dbs.close();
		
		recLevel1.setLayoutManager(new GridLayoutManager(getApplicationContext(), 10));
		recLevel2.setLayoutManager(new GridLayoutManager(getApplicationContext(), 10));
		recLevel3.setLayoutManager(new GridLayoutManager(getApplicationContext(), 10));
		recLevel4.setLayoutManager(new GridLayoutManager(getApplicationContext(), 10));
		
		// Each adapter gets this screen, the stage total, the level number and 1; SelectLevel2
		// passes 2 in the last place.
		recLevel1.setAdapter(new UraianMainAdapter(SelectLevel.this, data1, 1, 1));
		recLevel2.setAdapter(new UraianMainAdapter(SelectLevel.this, data2, 2, 1));
		recLevel3.setAdapter(new UraianMainAdapter(SelectLevel.this, data3, 3, 1));
		recLevel4.setAdapter(new UraianMainAdapter(SelectLevel.this, data4, 4, 1));
		
	}
	/**
	 * This runs only for buttons whose listener the unlock loop left in place, that is, levels
	 * above the stored one. The toast asks the player to complete the previous stage first.
	 */
	@Override
	public void onClick(View arg0) {
		final MediaPlayer buttonSound  = MediaPlayer.create(this, R.raw.button_click);
		buttonSound.release();
		Toast.makeText(this, "Lengkapi dulu Tahap sebelumnya!", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Instead of the default finish-only behaviour, back always starts SelectGame and then closes
	 * this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), SelectGame.class);
        startActivity(intent);
        finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the click player created in onCreate.
		Sounds.release(buttonSound);
	}
}
