/*
 * Runs one essay-style quiz question. It reads the level from the launching intent and takes the
 * stage from DBAdapter's stored stage count. It loads the picture, question and answer from
 * tb_question, and the coin, life and hint counts from tb_hints. A typed answer is compared
 * case-insensitively: a right one advances the stored stage or level and reopens this page or
 * SelectLevel, and a wrong one spends a life and ends the game at the last life. Hints, a store
 * link, Facebook screenshot sharing and Play Games achievements hang off the same screen, and the
 * coin, life and hint labels serve as working state that every database update reads back, with
 * "+" standing for zero.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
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

public class QuestionPage extends BaseGameActivity implements OnClickListener,AnimationListener {
	
	/**
	 * Both animations report to this activity's empty AnimationListener methods; only animFadein
	 * is started, on the life and hint labels after their counts change.
	 */
	Animation animBlink,animFadein;

	ImageView imgQuestion;
	/**
	 * btnInfoLife and btnInfoHint show the current life and hint counts and are parsed back as
	 * numbers whenever those counts are updated, so their text must stay a decimal number or "+".
	 */
	Button btnJawaban,btnInfoLife,btnInfoHint,btnHint,btnLife,btnFb;
	ImageView fb_share;
	
	
	/**
	 * Opened and closed inside initView only; every other database access goes through a fresh
	 * DBAdapter.
	 */
	SQLiteDatabase dba;
	DBAdapter dbs;
	Tracker tracker;
	
	CallbackManager callbackManager;
	ShareDialog shareDialog;

	private ProgressDialog mProgressDialog;
	/**
	 * Answer text from column 4 of the matching tb_question row. If no row matches it stays null,
	 * equalsIgnoreCase(null) is false, and every submission is then judged wrong.
	 */
	String JAWABAN;
	View layouttoast_correct,layouttoast_wrong;
	RecyclerView recIndicator;
	/**
	 * Wrong-answer, correct-answer and button-click sounds, created in onCreate and passed to
	 * Sounds.release in onDestroy.
	 */
	MediaPlayer slh,bnr,bt;
	
	/**
	 * LEVEL comes from the intent and CURRENT_STAGE from the database; both are fixed for the life
	 * of this page, and a new stage is shown by starting a new QuestionPage.
	 */
	int LEVEL,CURRENT_STAGE;
	EditText etJawaban;
	TextView txtQuestion, txtInfoLevel,txtInfoCoins;
	
	/**
	 * Points first at the "data_ads" file and is reassigned to the "data" file on each answer
	 * click, whose "1" key holds the sound setting.
	 */
	SharedPreferences sharedPreferences;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both window settings come before setContentView, which requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		// With zero automatic attempts no sign-in is started here, so checkAchievement unlocks
		// only when the Games client is already connected.
		getGameHelper().setMaxAutoSignInAttempts(0);
		// The Facebook SDK is initialised before fb_SDK builds the ShareDialog at the end of
		// onCreate.
		FacebookSdk.sdkInitialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uraian_detail);
		
		slh = MediaPlayer.create(QuestionPage.this, R.raw.wrong);
		bnr = MediaPlayer.create(QuestionPage.this, R.raw.correct);

		sharedPreferences = getSharedPreferences("data_ads", Activity.MODE_PRIVATE);
		sharedPreferences.getString("ads", "");

		bt = MediaPlayer.create(QuestionPage.this,
				R.raw.button_click);
		ImageView back_img = (ImageView) findViewById(R.id.imageView1);

		// The back arrow behaves like the system back key, going to SelectLevel, and plays the
		// click sound only when the sound setting is "on".
		back_img.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				onBackPressed();
				if (getSharedPreferences("data", MODE_PRIVATE).getString("1", "").equals("on")) {

					bt.start();
				}

			}
		});

		dbs = new DBAdapter(QuestionPage.this);

		tracker = GoogleAnalytics.getInstance(QuestionPage.this).newTracker("UA-00000000-0");
		
		Intent intent = getIntent();

		dbs.open();

		// The launching intent must carry "level" as a decimal string extra, for example "2"; a
		// missing or non-numeric value makes parseInt throw and the page fails to start.
		LEVEL = Integer.parseInt(intent.getStringExtra("level"));
		
		Log.e("LEVEL",""+LEVEL);
		
		// The stored stage count for this level is the stage the page shows, for example "7" gives
		// CURRENT_STAGE 7. It must be read before setupRecyler and initView, which both use it.
		CURRENT_STAGE = Integer.parseInt(dbs.getTotalStage(String.valueOf(LEVEL)));

		dbs.close();
		
		
		
		tracker.setScreenName("Essay Question");
		
		btnHint = (Button) findViewById(R.id.btn_hint_uraian_detail);
		btnInfoHint = (Button) findViewById(R.id.btn_info_hint_uraian_detail);
		btnLife = (Button) findViewById(R.id.btn_life_uraian_detail);
		btnInfoLife = (Button) findViewById(R.id.btn_info_life_uraian_detail);
		btnFb = (Button) findViewById(R.id.btn_fb_uraian_detail);
		btnJawaban=(Button) findViewById(R.id.btn_cek_jawaban_uraian_detail);
		
		imgQuestion = (ImageView) findViewById(R.id.img_uraian_detail);
		txtQuestion=  (TextView) findViewById(R.id.txt_uraian_detail);
		txtInfoLevel = (TextView) findViewById(R.id.txt_info_level_uraian_detail);
		txtInfoCoins = (TextView) findViewById(R.id.txt_coins_uraian_detail);
		etJawaban = (EditText) findViewById(R.id.et_jawaban_uraian_detail);
		recIndicator = (RecyclerView) findViewById(R.id.rec_count_indicator_soal_uraian);
	

		// Typed letters are forced to upper case for display only; the answer check ignores case
		// anyway.
		etJawaban.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

		// Toast ketika jawab nya benar & salah
		LayoutInflater inflater = getLayoutInflater();
		// Both result views are inflated once and reused as the custom view of each answer toast.
		layouttoast_correct = inflater.inflate(
				R.layout.popup_result_true, null);

		layouttoast_wrong = inflater.inflate(
				R.layout.popup_result_false, null);
		
		// Tapping the coin count opens the store without finishing this page.
		txtInfoCoins.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent store = new Intent(QuestionPage.this, StoreActivity.class);
				startActivity(store);
				
			}
		});
		
		// The indicator and the question are set up only after LEVEL and CURRENT_STAGE are known.
		setupRecyler();
		initView();
		
		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);
		
		animFadein.setAnimationListener(this);
		animBlink.setAnimationListener(this);
		
		fb_SDK();

	}

	/**
	 * Fills the stage label, question, picture and counters from the database, then wires the hint
	 * and answer buttons.
	 */
	private void initView() {
		if (CURRENT_STAGE > -1) {
			
				// For LEVEL 2 and stage 7 the label reads "STAGE 2-7".
				txtInfoLevel.setText("STAGE " + LEVEL + "-"
						+ CURRENT_STAGE);
		} else {
			
			txtInfoLevel.setText("STAGE " + LEVEL + "-"
					+ CURRENT_STAGE);
		}
		
		/*
		 * Untuk database
		 */
		
		try {
			// If opening throws it is only logged, and the queries below then run on whatever dba
			// holds.
			dba = openOrCreateDatabase("DBGame", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
		} catch (SQLException e) {
			Log.d("Error","Error while Opening Database");
			e.printStackTrace();
		}

		// LEVEL and CURRENT_STAGE are ints, so they are concatenated without quoting.
		Cursor c = dba.rawQuery("SELECT * FROM tb_question WHERE level = "
				+ LEVEL + " AND stage = " + CURRENT_STAGE, null);
		Cursor d = dba.rawQuery("SELECT * FROM tb_hints", null);
		
		/*
		 * Untuk pertanyaan, jawaban, dan hints
		 */
		try{
			// If several rows match, the last one's values win; if none match, the text and
			// picture keep their layout defaults.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				txtQuestion.setText(c.getString(3));
				JAWABAN = c.getString(4);
				// Column 2 names a drawable resource in the app package, looked up by name at run
				// time.
				imgQuestion.setImageResource(getResources().getIdentifier(
						c.getString(2), "drawable","com.evvinor.tebakartisindo"));
				c.moveToNext();
				
			}
			c.close();
		} catch (Exception e) {
			Log.d("Error","error in cursor");
			e.printStackTrace();
		}
		
		try {
			// tb_hints columns are read as 0 coins, 1 lives and 2 hints.
			d.moveToFirst();
			while (!d.isAfterLast()) {
				txtInfoCoins.setText(d.getString(0));
				// A stored count of "0" is shown as "+"; the answer and hint code treats "+" as
				// none left.
				if (d.getString(1).equals("0")) {
					btnInfoLife.setText("+");
				} else {

					btnInfoLife.setText(d.getString(1));
				}
				
				if (d.getString(2).equals("0")) {
					btnInfoHint.setText("+");
				} else {

					
					btnInfoHint.setText(d.getString(2));
				}
				
				d.moveToNext();
			}
			d.close();
		} catch (Exception e) {
			Log.d("Error","error in cursor");
			e.printStackTrace();
		}
		dba.close();

		// Each hint tap sends an analytics event and then either spends a hint or, with none left,
		// offers to buy more.
		btnHint.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Essay Question Page")
				.setAction("click")
				.setLabel("Hints Button clicked")
				.build());
				
				AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "Hints Button clicked", "");
				
				if (btnInfoHint.getText().toString().equals("+")) {
					
					// The purchase offer cannot be dismissed by touching outside it but can be
					// closed with back, because setCancelable(true) is applied after
					// setCanceledOnTouchOutside(false).
					final Dialog dialog = new Dialog(QuestionPage.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					
					LayoutInflater inflater = (LayoutInflater) getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);

					View LoadingView = inflater.inflate(R.layout.popup_dialog_two_button,
							null, false);
					
					dialog.setCanceledOnTouchOutside(false);
					
					dialog.setContentView(LoadingView);
					
					TextView titleDialog = (TextView)dialog.findViewById(R.id.dialogtitle);
					titleDialog.setText("Maaf Bantuan Sudah Habis\nMau Beli Bantuan Lagi");
					
					Button iya = (Button)dialog.findViewById(R.id.imgbtnIYA);
					iya.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							
					        // Page, level and stage are written to the "databuycoins" file before
					        // the store opens with "buy_store" set to "hints", and this page then
					        // finishes.
					        SharedPreferences sharedPreferences = 
					                QuestionPage.this.getSharedPreferences("databuycoins",MODE_PRIVATE);
					        SharedPreferences.Editor editor = sharedPreferences.edit();
					        editor.putString("page", "question");
					        editor.putString("level", String.valueOf(LEVEL));
					        editor.putString("stage", String.valueOf(CURRENT_STAGE));
					        editor.commit();
							
							Intent intent = new Intent(QuestionPage.this, StoreActivity.class);
							intent.putExtra("buy_store", "hints");
							startActivity(intent);
							dialog.dismiss();
							finish();
							
						}
					});
					
					Button tidak = (Button)dialog.findViewById(R.id.imgbtnTIDAK);
					tidak.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setCancelable(true);
					
						dialog.show();
					
					
				}else{
					// The label holds a number in this branch, for example "3" gives 2 hints left.
					int new_hints = Integer.parseInt(btnInfoHint.getText().toString()) -1;
					DBAdapter dbs = new DBAdapter(QuestionPage.this);
					dbs.open();

					// The hint text is read for the current level and stage before the count is
					// changed, and it is shown as a long centred toast.
					String data = dbs.getDataHints(String.valueOf(LEVEL),
							String.valueOf(CURRENT_STAGE));
					// Arguments are coins, life and hints, in that order, taken from the labels as
					// currently shown, a "+" life label as "0".
					dbs.updateHints(txtInfoCoins.getText().toString(),
							countOf(btnInfoLife),
							Integer.toString(new_hints));
					// The label is refreshed from the value read back from the database, not from
					// new_hints; a read-back of "0" turns it into "+".
					String num_of_hints = dbs.getNewHints(btnInfoLife.getText()
							.toString());
					dbs.close();
					Toast toas = Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG);
					toas.setGravity(Gravity.CENTER, 0, 0);
					toas.show();

					if (num_of_hints.equals("0")) {
						btnInfoHint.setText("+");
						btnInfoHint.startAnimation(animFadein);
					} else {
						btnInfoHint.setText(num_of_hints);
						btnInfoHint.startAnimation(animFadein);
					}
				}
				
			}
		});
		
		// The answer check has three cases. If the stored stage count no longer matches the stage
		// shown, a right answer only opens SelectLevel. Stage 20 is the last of a level. Any other
		// stage advances by one. In every case a wrong answer spends a life.
		btnJawaban.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String filename = "data";
				// The sound setting "1" is kept in the "data" file, as the back-button click reads it.
				sharedPreferences = getSharedPreferences(filename,
						MODE_PRIVATE);

				// Stage and level totals are read fresh on each click so the comparison below sees
				// the current database.
				DBAdapter dbs = new DBAdapter(QuestionPage.this);
				dbs.open();
				String datas = dbs.getTotalStage(String.valueOf(LEVEL));
				String totLevel = dbs.getTotalLevel();
				
				dbs.close();

				// The stored stage count here is compared with CURRENT_STAGE, which was read from
				// the same call when the page was created.
				int stg = Integer.parseInt(datas);

				
				if(CURRENT_STAGE != stg){
					if (etJawaban.getText().toString()
							.equalsIgnoreCase(JAWABAN)) {
						
					
						if (sharedPreferences.getString("1", "")
								.equals("on")) {

							bnr.start();

						}
						Toast tos = new Toast(getBaseContext());
						tos.setView(layouttoast_correct);
						tos.setGravity(Gravity.CENTER, 0, 0);
						tos.setDuration(Toast.LENGTH_SHORT);
						tos.show();
						
						
						Intent intent = new Intent(QuestionPage.this,
								SelectLevel.class);
						startActivity(intent);
						finish();

					} else if (!etJawaban.getText().toString()
							.equalsIgnoreCase(JAWABAN)) {

						// A life count of "1" means this wrong answer spends the last life, and "+"
						// that none is left. The player is sent to MainActivity with "animate" set
						// to "no".
						if (btnInfoLife.getText().toString().equals("1") || btnInfoLife.getText().toString().equals("+")) {

							if (sharedPreferences.getString("1", "")
									.equals("on")) {

								slh.start();

							}
							wrongAnswer();

							Toast.makeText(
									getApplicationContext(),
									"G A M E - O V E R, PLEASE PURCHASE LIFE TO CONTINUE",
									Toast.LENGTH_LONG).show();
							btnInfoLife.startAnimation(animFadein);
							Intent intent = new Intent(QuestionPage.this,
									MainActivity.class);
							intent.putExtra("animate", "no");
							startActivity(intent);
							finish();

						} else {
							if (sharedPreferences.getString("1", "")
									.equals("on")) {

								slh.start();

							}
							wrongAnswer();
							
							btnInfoLife.startAnimation(animFadein);
							Toast tos = new Toast(getBaseContext());
							tos.setView(layouttoast_wrong);
							tos.setGravity(Gravity.CENTER, 0, 0);
							tos.setDuration(Toast.LENGTH_SHORT);
							tos.show();

						}
					
					}
				}else if (CURRENT_STAGE == Integer.parseInt(datas)) {
					// Stage 20 is treated as the last stage of a level.
					if (CURRENT_STAGE == 20) {

						if (etJawaban.getText().toString()
								.equalsIgnoreCase(JAWABAN)) {
						
							// For example LEVEL 4 gives new_level 5, which unlocks the all-levels
							// achievement. When LEVEL equals the stored level total, the next
							// level and its stage 1 are stored and achievement (new_level, "1") is
							// checked, so LEVEL 1 gives ("2", "1") for level 1 completed.
							int new_level = LEVEL + 1;
							
							//LEVEL UP SAAT STAGE TERAKHIR
							if(new_level == 5){
								checkAchievement("4", "20");
							}
							
							//SAAT STAGE == 20 DAN LEVEL == TOTAL LEVEL
							if (LEVEL == Integer.parseInt(totLevel)) {

								if (sharedPreferences.getString("1", "")
										.equals("on")) {

									bnr.start();

								}
								Toast tos = new Toast(getBaseContext());
								tos.setView(layouttoast_correct);
								tos.setGravity(Gravity.CENTER, 0, 0);
								tos.setDuration(Toast.LENGTH_SHORT);
								tos.show();
								jawabanBenar();
								MasukkanDataLevel(Integer.toString(new_level));
								MasukkanDataStage(Integer.toString(new_level), "1");
								checkAchievement(Integer.toString(new_level), "1");
								Intent intent = new Intent(QuestionPage.this,
										SelectLevel.class);
								startActivity(intent);
								finish();

							} else {
								// When stage 20 of an earlier level is replayed, nothing is stored
								// and no coins are added; the same level reopens and its stage is
								// read again from the database.
								if (sharedPreferences.getString("1", "")
										.equals("on")) {

									bnr.start();

								}
								Toast tos = new Toast(getBaseContext());
								tos.setView(layouttoast_correct);
								tos.setGravity(Gravity.CENTER, 0, 0);
								tos.setDuration(Toast.LENGTH_SHORT);
								tos.show();
								
								Intent intent = new Intent(QuestionPage.this,
										QuestionPage.class);
								intent.putExtra("level", "" + LEVEL);
								startActivity(intent);
								finish();
							}
						} else if (!etJawaban.getText().toString()
								.equalsIgnoreCase(JAWABAN)) {

							// On the stage-20 wrong-answer path the game-over message has no
							// purchase hint, and the life label is not animated before leaving.
							if (btnInfoLife.getText().toString().equals("1") || btnInfoLife.getText().toString().equals("+")) {

								if (sharedPreferences.getString("1", "")
										.equals("on")) {

									slh.start();

								}

								wrongAnswer();
								Toast.makeText(getApplicationContext(),
										"G A M E - O V E R",
										Toast.LENGTH_LONG).show();
								
								Intent intent = new Intent(QuestionPage.this,
										MainActivity.class);
								intent.putExtra("animate", "no");
								startActivity(intent);
								finish();

							} else {

								if (sharedPreferences.getString("1", "")
										.equals("on")) {

									slh.start();

								}
								wrongAnswer();
								
								btnInfoLife.startAnimation(animFadein);
								Toast tos = new Toast(getBaseContext());
								tos.setView(layouttoast_wrong);
								tos.setGravity(Gravity.CENTER, 0, 0);
								tos.setDuration(Toast.LENGTH_SHORT);
								tos.show();

							}
						}
					} else {
						if (etJawaban.getText().toString()
								.equalsIgnoreCase(JAWABAN)) {
							// For example stage 7 stores 8 and reaches the half-level achievement
							// check when new_stage is 10.
							final int new_stage = CURRENT_STAGE + 1;
							// One answer per page: a second click in the next 500 ms does nothing.
							btnJawaban.setEnabled(false);

							if (sharedPreferences.getString("1", "")
									.equals("on")) {

								bnr.start();

							}
							Toast tos = new Toast(getBaseContext());
							tos.setView(layouttoast_correct);
							tos.setGravity(Gravity.CENTER, 0, 0);
							tos.setDuration(Toast.LENGTH_SHORT);
							tos.show();
							
							Handler handler = new Handler();
							// The 500 ms delay lets the correct toast and sound start before this
							// page is replaced. Coins and the next stage are written inside the
							// delayed block, not at click time; the next page opens only if the
							// player has not left this one meanwhile.
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									
									jawabanBenar();
									MasukkanDataStage(String.valueOf(LEVEL),
											Integer.toString(new_stage));
									
									//STAGE UP SAAT STAGE 10
									if(new_stage == 10 ){
										checkAchievement(String.valueOf(LEVEL), "10");
									}
									if (isFinishing()) {
										return;
									}
									
									finish();
									Intent intent = new Intent(QuestionPage.this,
											QuestionPage.class);
									intent.putExtra("level", String.valueOf(LEVEL));
									startActivity(intent);
									
								}
							}, 500);

							
						} else if (!etJawaban.getText().toString()
								.equalsIgnoreCase(JAWABAN)) {

							if (btnInfoLife.getText().toString().equals("1") || btnInfoLife.getText().toString().equals("+")) {

								if (sharedPreferences.getString("1", "")
										.equals("on")) {

									slh.start();

								}

								wrongAnswer();
								Toast.makeText(getApplicationContext(),
										"G A M E - O V E R",
										Toast.LENGTH_LONG).show();
								
								Intent intent = new Intent(QuestionPage.this,
										MainActivity.class);
								intent.putExtra("animate", "no");
								startActivity(intent);
								finish();

							} else {

								if (sharedPreferences.getString("1", "")
										.equals("on")) {

									slh.start();

								}
								wrongAnswer();
								
								btnInfoLife.startAnimation(animFadein);
								Toast tos = new Toast(getBaseContext());
								tos.setView(layouttoast_wrong);
								tos.setGravity(Gravity.CENTER, 0, 0);
								tos.setDuration(Toast.LENGTH_SHORT);
								tos.show();

							}

						}
					}
				}
			}
		});
		
		
	}
	
	/*
	 * Untuk indikator jumlah pertanyaan yang sudah dijawab
	 */

	private void setupRecyler() {
		// Ten indicator cells per row; the adapter gets the current stage and level to mark
		// progress.
		recIndicator.setLayoutManager(new GridLayoutManager(getApplicationContext(), 10));
		recIndicator.setAdapter(new UraianMainAdapter(QuestionPage.this,CURRENT_STAGE,LEVEL,1));
	}

	/**
	 * Required by the OnClickListener interface; every button on this page uses its own anonymous
	 * listener instead.
	 */
	@Override
	public void onClick(View v) {
		
		
	}
	/*
	 * FB SDK
	 */
	private void fb_SDK(){
		// The callback manager must be created before the ShareDialog registers with it, and
		// onActivityResult forwards to it.
		callbackManager = CallbackManager.Factory.create();

		shareDialog = new ShareDialog(QuestionPage.this);
		// Share results, errors and cancels are only logged.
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
		
		// The share button captures the whole screen, saves it as a PNG and opens the Facebook
		// photo share dialog with a level and stage caption.
		btnFb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View view) {
				
				tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Essay Question Page")
				.setAction("click")
				.setLabel("Facebook Share Button clicked")
				.build());
				
				AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "Facebook Share Button clicked", "");

				// The progress dialog is shown on the UI thread and closed from the worker thread
				// after sharing.
				final ProgressDialog ringProgressDialog = ProgressDialog.show(QuestionPage.this, null, "Please wait ...", true);
			    ringProgressDialog.setCancelable(true);

				// The screen is captured here on the UI thread, which owns the views.
				View ct = view.getRootView();
				// The drawing cache is switched on just long enough to take a bitmap from it, so
				// later redraws are not cached.
				ct.setDrawingCacheEnabled(true);
				final Bitmap bitmap = Bitmap.createBitmap(ct.getDrawingCache());
				ct.setDrawingCacheEnabled(false);

				
				// File writing and decoding run off the UI thread.
				new Thread(new Runnable() {

				       @Override
				       public void run() {
				           try {
				        	   	//for facebook screenshot 
				        	   try {

				     		      // Screenshots go to a folder on external storage, created on
				     		      // first use.
				     		      String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tebak ScreenShot/";

				     		      File fileDir = new File(dir);
				     		      if (!fileDir.exists())
				     		        fileDir.mkdirs();

				     		     // Each level and stage has one file, for example essai_2-7.png,
				     		     // and an older copy is deleted so the new one replaces it.
				     		     File file = new File(fileDir + "/essai_" + LEVEL + "-" + CURRENT_STAGE + ".png");
				     		      if (file.exists())
				     		        file.delete();

				     		      FileOutputStream out = null;
				     		      try {
				     		        out = new FileOutputStream(file);
				     		        // PNG is lossless, so the quality value 100 has no effect on
				     		        // the output.
				     		        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

				     		      } catch (Exception e) {
				     		        e.printStackTrace();
				     		      } finally {
				     		        try {
				     		          out.flush();
				     		          out.close();
				     		        } catch (IOException e) {
				     		          e.printStackTrace();
				     		        }
				     		      }
				     		      
				     		      // The saved file is decoded again, and that decoded bitmap is
				     		      // what gets shared.
				     		      Bitmap image = BitmapFactory.decodeFile(file.toString());

				     		     SharePhoto photo = new SharePhoto.Builder()
				     		     .setBitmap(image)
				     		     .setCaption("LEVEL "+LEVEL+" STAGE "+CURRENT_STAGE)
				     		     .build();
				     		     SharePhotoContent content = new SharePhotoContent.Builder()
				     		     .addPhoto(photo)
				     		     .build();
				     		     shareDialog.show(content);
				     		     
				     		    // The 1.5 s sleep keeps the progress dialog up after the share
				     		    // dialog is asked to show. The dialog is dismissed even when
				     		    // saving or sharing throws.
				     		    Thread.sleep(1500);
				     		    
				        	   } catch (Exception e) {
				     		      e.printStackTrace();
				     		   }
				           } catch (Exception e) {
				           }
				           ringProgressDialog.dismiss();
				       }
				   }).start();

			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // The result is forwarded to the Facebook callback manager, which is how the ShareDialog
	    // callbacks above are reached.
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    callbackManager.onActivityResult(requestCode, resultCode, data);
	    
	}

	/**
	 * Adds the correct-answer reward to the stored coins while keeping the shown life and hint
	 * counts.
	 */
	public void jawabanBenar() {
		// Each correct answer adds 20 coins, for example 140 becomes 160. A "+" hint or life label
		// is written back as "0" so the stored value stays numeric.
		int new_coins = Integer.parseInt(txtInfoCoins.getText().toString()) + 20;
		
		DBAdapter dbs = new DBAdapter(QuestionPage.this);
		dbs.open();
		
		
		
		// Arguments are coins, life and hints, in that order.
		dbs.updateHints(Integer.toString(new_coins),
				countOf(btnInfoLife),
				countOf(btnInfoHint));
		dbs.close();
		
	}

	/**
	 * Records a stage as reached for a level through DBAdapter.enterStage; on failure the
	 * exception text is shown in a short toast and the caller goes on.
	 */
	public void MasukkanDataStage(String level ,String stage ) {

		try {

			// A new adapter is opened and closed within this call, so it shares no open connection
			// with other methods.
			DBAdapter entry = new DBAdapter(QuestionPage.this);
			entry.open();
			entry.enterStage(level,stage);
			entry.close();
		} catch (Exception e) {

			String error = e.toString();

			Toast.makeText(QuestionPage.this, error, Toast.LENGTH_SHORT).show();

		}

	}
	
	/**
	 * Records a newly reached level through DBAdapter.enterLevel, reporting any failure in a toast
	 * like MasukkanDataStage.
	 */
	public void MasukkanDataLevel(String level ) {

		try {

			DBAdapter entry = new DBAdapter(QuestionPage.this);
			entry.open();
			entry.enterLevel(level);
			entry.close();
		} catch (Exception e) {

			String error = e.toString();

			Toast.makeText(QuestionPage.this, error, Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Spends one life, keeping coins and hints as shown, and refreshes the life label.
	 */
	public void wrongAnswer() {
		// Lives drop by one, for example "3" becomes 2, and "+" (none left) stays 0. The label then
		// shows the value read back from the database, not the computed one.
		int new_life = Math.max(0, Integer.parseInt(countOf(btnInfoLife)) - 1);

		DBAdapter dbs = new DBAdapter(QuestionPage.this);
		dbs.open();
		// Arguments are coins, lives and hints, in that order; the hint count is passed through
		// countOf so a "+" label is stored as "0".
		dbs.updateLife(txtInfoCoins.getText()
				.toString(), Integer.toString(new_life), countOf(btnInfoHint));
		// This read-back value becomes the label text, so a stored 0 is shown as "0" here rather
		// than "+".
		String num_of_life = dbs.getNewLife(countOf(btnInfoHint));
		dbs.close();

		btnInfoLife.setText(num_of_life);
	}

	/** The count a life or hint label stands for: "+" is shown for none left, so it counts as "0". */
	private String countOf(Button label) {
		return label.getText().toString().equals("+") ? "0" : label.getText().toString();
	}

	
	/**
	 * Back always goes to SelectLevel and finishes this page instead of returning to the previous
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), SelectLevel.class);
		startActivity(i);
		finish();
	}

	/**
	 * These three animation callbacks are empty; the activity is registered as listener only to
	 * satisfy the interface.
	 */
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
	 * Unlocks at most one achievement per call, matched on exact string pairs: (L, "10") for half
	 * of level L, (L+1, "1") for level L completed, and ("4", "20") for all levels. Any other
	 * pair, or a disconnected client, does nothing and is not retried.
	 */
	public void checkAchievement(String level , String stage) {
		if (getApiClient().isConnected()) {
			if(level.equals("1") && stage.equals("10")){
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_essai_pass_half_level_1));
			}else if(level.equals("2") && stage.equals("1")){
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_essai_level_1_completed));
			} else if(level.equals("2") && stage.equals("10")){
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_essai_pass_half_level_2));
			}else if(level.equals("3") && stage.equals("1")){
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_essai_level_2_completed));
			} else if(level.equals("3") && stage.equals("10")){
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_essai_pass_half_level_3));
			}else if(level.equals("4") && stage.equals("1")){
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_essai_level_3_completed));
			} else if(level.equals("4") && stage.equals("10")){
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_essai_pass_half_level_4));
			}else if(level.equals("4") && stage.equals("20")){
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_essai_all_level_completed));
			} 
		}
	}

	/**
	 * Sign-in outcomes need no handling on this page; achievements just check the connection when
	 * unlocked.
	 */
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The three MediaPlayers created in onCreate are passed to Sounds.release once the
		// activity is destroyed.
		Sounds.release(bt, slh, bnr);
	}
}
