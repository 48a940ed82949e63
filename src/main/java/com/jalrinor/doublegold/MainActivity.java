/*
 * Runs a three-reel slot machine screen. A spin deducts credits and scrolls the wheels. When wheel
 * 3 stops, getResult reads all three positions, asks Winnings for a GoldType and lets Item pay
 * out, scaled by multiplier. It then picks a splash image and looping sound by the stored
 * winnings. Credits, bet, winnings, high score and launch count live in Session, while the
 * MediaPlayer fields, the pause flags, bigwincount and jackpotwin carry state between spins. A
 * watched video starts a three-minute double-payout timer; push messages and Play Games sign-in
 * each show their own dialog or leaderboard.
 */
package com.jalrinor.doublegold;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.jalrinor.doublegold.adapters.SlotAdapter;
import com.jalrinor.doublegold.gold.Credits;
import com.jalrinor.doublegold.gold.GoldType;
import com.jalrinor.doublegold.gold.Item;
import com.jalrinor.doublegold.gold.Winnings;
import com.jalrinor.doublegold.sync.NetworkManager;
import com.jalrinor.doublegold.sync.RestoreAsync;
import com.jalrinor.doublegold.utils.Alerts;
import com.jalrinor.doublegold.utils.Constants;
import com.jalrinor.doublegold.utils.Dialog;
import com.jalrinor.doublegold.utils.Interstitial;
import com.jalrinor.doublegold.utils.Reinitsounds;
import com.jalrinor.doublegold.utils.Session;
import com.jalrinor.doublegold.utils.loadAds;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MainActivity extends Activity implements View.OnClickListener,
		OnWheelChangedListener, OnWheelScrollListener, EventListener,
		loadAds, Reinitsounds, GameHelper.GameHelperListener {

	/**
	 * Results counted since the last reset; getResult increments it, offers the video at 5 (or at
	 * 26 after "not now", then resets to 6), and populateUI and reinintialisesound also overwrite
	 * it.
	 */
	public static int spinCount = 0;
	/**
	 * Passed to every Item payout setter; startcounter holds it at 2 for three minutes after a
	 * watched video, otherwise it is 1.
	 */
	public int multiplier = 1;
	private AdView adView;
	private TextView txtBet;
	private TextView txtCredit;
	private TextView txtWinning;
	private ImageButton ibtnBetOne;
	private ImageButton ibtnBetMax;
	private ImageButton ibtnSpin;
	private ImageButton ibtnHighScore;
	private MediaPlayer mSpinSound;
	private MediaPlayer mWinSound;
	private MediaPlayer mBigWinSound;
	private MediaPlayer mJackpotSound;
	private ImageView imgWin;
	private LinearLayout layout;
	private Animation mAnimation;
	/**
	 * True from the moment wheel 3 starts scrolling until its result is processed; onTouchEvent
	 * only settles a win when this is false.
	 */
	private boolean isScrolling;
	private Winnings mWinnings;
	private Item mItem;
	private Credits mCredits;
	/**
	 * Raised while a payout is handled and cleared again at the end of getResult, in
	 * handleWinnings and at the start of spinSlots.
	 */
	private boolean gotWin = false;
	private GoogleAnalytics myTracker;
	private MessageReciever reciever;
	private AlertDialog dialog;
	private String MessageNotification;
	private String ConstantHolderNotification;
	private boolean IsConstantHolderChecker;
	private boolean isSignedIn;
	private boolean AgainSignIn;

	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	AsyncTask<Void, Void, Void> mRegisterTask;
	public String regId;

	IntentFilter filter;
	/**
	 * Counts big-win results; at 1 or 5 it stops increasing, and the next spin tap shows an
	 * interstitial instead of spinning and sets it to 2. Trace: 0, first big win gives 1,
	 * interstitial gives 2, then big wins give 3, 4 and 5, then another interstitial.
	 */
	private int bigwincount = 0;
	/**
	 * Static so the video flow can set it; the next populateUI consumes it to start the
	 * double-payout timer.
	 */
	public static boolean isWatchVideoButtonPressed = false;
	/**
	 * Set by a jackpot result; the next spin tap consumes it by showing an interstitial instead of
	 * spinning.
	 */
	private boolean jackpotwin = false;
	private Dialog mDialog;
	/**
	 * Set in onPause and cleared in onResume; win sounds are only started while it is false.
	 */
	private boolean isPaused;
	/**
	 * These four flags are cleared by handleWinnings when the matching sound is reset; all must be
	 * false for getResult to offer the video.
	 */
	private boolean mWinPause;
	private boolean mBigWinPause;
	private boolean mJackpotPause;
	private boolean mSpinPause;
	private VunglePub vunglePub;
	private boolean reInitSound;
	/**
	 * True only from onCreate's non-rating branch until the end of the first onResume, so
	 * populateUI scales stored winnings once per creation.
	 */
	private boolean isAppFirstTime;
	public static String AccountNameHolder;
	public static String name = null, email = null;
	public static int type;
	public static Account account;
	final static int countdownrequest = 111;
	/**
	 * Static guard that stops onResume from opening a second notification dialog while one is up;
	 * cleared on OK or dismiss.
	 */
	public static boolean isNotificationDialogIsShowing = false;
	private int signinInCount;
	/**
	 * Built in initGame and fed every activity result; its listener callbacks are
	 * onSignInSucceeded and onSignInFailed.
	 */
	private GameHelper gameHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so both calls precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The GameHelper is created before super.onCreate with auto sign-in disabled; sign-in only
		// starts from SignInDialog.
		initGame(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		myTracker = GoogleAnalytics.getInstance(this);

		AccountNameHolder = "player@mail.example";
		filter = new IntentFilter();
		filter.addAction("com.jalrinor.wheelspin");
		reciever = new MessageReciever();
		vunglePub = VunglePub.getInstance();
		String app_id = getResources().getString(R.string.vungle_app_id);
		vunglePub.init(this, app_id);
		vunglePub.setEventListeners(this);
		// Session is initialised before any Session getter or setter below and before populateUI
		// reads it in onResume.
		Session.init(this);
		mCredits = new Credits(this);
		mWinnings = new Winnings(this);
		mItem = new Item(this);
		mDialog = new Dialog(this);
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		Constants.shuffelItems();
		initUI();

		// Launch counter: at 1 the credits are set to 250 and RestoreAsync runs; at 3 the rating
		// alert is shown. Every launch increments it, e.g. 1 becomes 2 and 3 becomes 4.
		int appCount = Session.getAppCount();

		if (appCount == 1) {

			Session.setCredits(250);
			new RestoreAsync(this).execute();
		}
		if (appCount == 3) {

			Alerts alerts = new Alerts(this);
			alerts.showRateAlert(Constants.RATE_APP);
			appCount++;
			Session.setAppCount(appCount);
		} else {

			appCount++;
			Session.setAppCount(appCount);

			// Not set on the rating launch, so populateUI does not rescale winnings on that pass.
			isAppFirstTime = true;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		vunglePub.onResume();

		// Ads and Session values are shown before the launch intent's notification extras are
		// read.
		populateUI();
		// onNewIntent calls setIntent, so this returns the latest intent and its extras.
		Intent receiveintent = getIntent();

		if (receiveintent.getStringExtra("data") != null) {
			MessageNotification = receiveintent.getStringExtra("data");
		}

		if (receiveintent.getStringExtra("constantHolder") != null) {
			ConstantHolderNotification = receiveintent
					.getStringExtra("constantHolder");
		}

		if (!isNotificationDialogIsShowing) {

			// Shows a pending push dialog when a text or link message was flagged while no dialog
			// is showing.
			if (GCMIntentService.IsTextMessage
					|| GCMIntentService.IsConstantHolder)
				showDialogNotification();
		}

		// Only broadcasts from senders holding the package's C2D_MESSAGE permission are delivered.
		// Registration here pairs with unregisterReceiver in onPause.
		registerReceiver(reciever, filter, getPackageName() + ".permission.C2D_MESSAGE", null);
		// Cleared after the first resume so the winnings scaling in populateUI does not repeat.
		isAppFirstTime = false;
	}

	@Override
	protected void onPause() {

		isPaused = true;

		// Every playing sound is stopped so nothing plays in the background.
		if (mSpinSound.isPlaying()) {
			mSpinSound.stop();

			reInitSound = true;
		}
		if (mWinSound.isPlaying()) {
			mWinSound.stop();

			reInitSound = true;
		}
		if (mBigWinSound.isPlaying()) {
			mBigWinSound.stop();
			reInitSound = true;
		}
		if (mJackpotSound.isPlaying()) {
			mJackpotSound.stop();

			reInitSound = true;
		}
		// Interrupting the Winnings threads stops any running winnings or credit count-up while
		// paused.
		if (mWinnings.getWinThread() != null) {
			mWinnings.getWinThread().interrupt();
		}
		if (mWinnings.getCreditThread() != null) {
			mWinnings.getCreditThread().interrupt();
		}
		// A stopped MediaPlayer cannot start again without being prepared, so all four players are
		// released and recreated.
		initSounds();
		unregisterReceiver(reciever);

		super.onPause();
		vunglePub.onPause();
	}

	private void initUI() {

		this.txtBet = (TextView) this.findViewById(R.id.txt_bet);
		this.txtCredit = (TextView) this.findViewById(R.id.txt_credits);
		this.txtWinning = (TextView) this.findViewById(R.id.txt_winnings);

		this.ibtnBetOne = (ImageButton) this.findViewById(R.id.btn_betone);
		this.ibtnBetMax = (ImageButton) this.findViewById(R.id.btn_betmax);
		this.ibtnSpin = (ImageButton) this.findViewById(R.id.btn_spin);
		this.ibtnHighScore = (ImageButton) this.findViewById(R.id.btn_highscore);

		this.imgWin = (ImageView) this.findViewById(R.id.img_splash);
		this.adView = (AdView) this.findViewById(R.id.adView);
		this.layout = (LinearLayout) this.findViewById(R.id.layout_slot);

		// The wheels get view ids 1, 2 and 3, which getWheel looks up. Only wheel 3 gets listeners
		// because spinSlots gives it the longest scroll, so it stops last.
		this.addSlot(1, false);
		this.addSlot(2, false);
		this.addSlot(3, true);

		this.initListeners();
	}

	private void initGame(boolean autoStart) {
		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		gameHelper.enableDebugLog(true);

		gameHelper.setup(this);
		// Zero automatic attempts means GameHelper never signs in on its own.
		gameHelper.setMaxAutoSignInAttempts(0);

		if (autoStart) {

			// autoStart is true only when SignInDialog rebuilds the helper after a failed sign-in.
			try {
				gameHelper.beginUserInitiatedSignIn();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void populateUI() {
		this.getAds();
		// A watched video is rewarded once: the flag is consumed and spinCount 6 puts it past the
		// first offer at 5.
		if (isWatchVideoButtonPressed) {
			isWatchVideoButtonPressed = false;
			spinCount = 6;
			// Double winnings for a limited time after a watched video
			this.startcounter();
		}

		txtBet.setText("" + Session.getBet());
		int winnings = Session.getWinnings();
		// On the first resume after onCreate the stored winnings are multiplied by multiplier and
		// saved back.
		if (isAppFirstTime) {
			winnings = multiplier * winnings;
			Session.setWinnings(winnings);
		}
		// If reading the credits throws, the activity is restarted with the same intent.
		try {
			txtCredit.setText("" + Session.getCredits());
		} catch (Exception e) {
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
		txtWinning.setText("" + winnings);

	}

	private void initListeners() {

		this.ibtnBetOne.setOnClickListener(this);
		this.ibtnBetMax.setOnClickListener(this);
		this.ibtnSpin.setOnClickListener(this);
		this.ibtnHighScore.setOnClickListener(this);

		this.initSounds();

	}

	private void initSounds() {
		// A null mSpinSound means this is the first call. All four players are always created
		// together, so the others are non-null whenever it is.
		if (mSpinSound != null) {
			mSpinSound.release();
			mWinSound.release();
			mBigWinSound.release();
			mJackpotSound.release();
		}
		mSpinSound = MediaPlayer.create(this, R.raw.spinning);
		mWinSound = MediaPlayer.create(this, R.raw.winning);
		mBigWinSound = MediaPlayer.create(this, R.raw.bigwin);
		mJackpotSound = MediaPlayer.create(this, R.raw.jackpot);

		// The win sounds loop until handleWinnings or another stop ends them; the spin sound plays
		// once.
		mWinSound.setLooping(true);
		mBigWinSound.setLooping(true);
		mJackpotSound.setLooping(true);
		reInitSound = false;
	}

	private void getAds() {

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("").build();
		adView.loadAd(adRequest);

	}

	private void addSlot(final int id, boolean flag) {
		WheelView wheel = addWheel(id);
		wheel.setViewAdapter(new SlotAdapter(this));
		// Each wheel starts at a random index from 0 to 9.
		wheel.setCurrentItem((int) (Math.random() * (10)));
		if (flag) {
			wheel.addChangingListener(this);
			wheel.addScrollingListener(this);
		}
		wheel.setCyclic(true);
		// Disabled so the user cannot drag the reels; only spinSlot moves them.
		wheel.setEnabled(false);
		// Weight 1 on each wheel shares the row equally among the three.
		layout.addView(wheel, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	private void spinSlot(int id, int time) {
		WheelView wheel = getWheel(id);

		// Scrolls between -350 and -301 items over time milliseconds. For example, a random value
		// of 0.5 gives 25 - 350 = -325. The cyclic wheel's final index depends on its start and
		// this distance.
		wheel.scroll(((int) (Math.random() * (50))) - 350, time);
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private WheelView addWheel(int id) {
		WheelView wheelView = new WheelView(this);
		wheelView.setId(id);
		return wheelView;
	}

	private void spinSlots() {


		gotWin = false;
		// When bigwincount is 1 or 5, this tap does not spin. It settles the win, clears the
		// splash and opens an interstitial, and bigwincount becomes 2 so the next tap spins.
		if(bigwincount==1||bigwincount==5)
		{



			handleWinnings();

			if (imgWin != null) {
				imgWin.setImageResource(0);
				imgWin.clearAnimation();
			}
			bigwincount = 2;
			Intent in = new Intent(MainActivity.this, Interstitial.class);
			in.putExtra("AdmobInterstitialid",
					"ca-app-pub-0000000000000000/0000000000");
			startActivity(in);
		} else {

			// A pending jackpot likewise turns the next tap into an interstitial instead of a
			// spin.
			if (jackpotwin) {
				jackpotwin = false;
				handleWinnings();

				if (imgWin != null) {
					imgWin.setImageResource(0);
					imgWin.clearAnimation();
				}

				Intent in = new Intent(MainActivity.this, Interstitial.class);
				in.putExtra("AdmobInterstitialid",
						"ca-app-pub-0000000000000000/0000000000");
				startActivity(in);

			} else {

				// With no credits left, the wheels do not move.
				if (Session.getCredits() <= 0) {
					
					Toast.makeText(this, "You have 0 credits", Toast.LENGTH_LONG)
							.show();
					

				} else {
					
					imgWin.setImageResource(0);
					
					if (mBigWinSound.isPlaying()) {
						mBigWinSound.stop();
					}
					if (mJackpotSound.isPlaying()) {
						mJackpotSound.stop();
					}
					
					// Credits are deducted and the winnings zeroed before the wheels start, so the
					// display shows the new balance during the spin.
					txtCredit.setText(mCredits.reduceCredits());
					Session.setWinnings(0);
					txtWinning.setText(Session.getWinnings() + "");
					// Rising durations make wheel 3, the one with listeners, stop last so all
					// three positions are final in getResult.
					spinSlot(1, 1500);
					spinSlot(2, 2000);
					spinSlot(3, 2600);
					mSpinSound.start();
					
					// Any count-up from the previous win is stopped, then both numbers are redrawn
					// from Session.
					if (mWinnings.getWinThread() != null) {
						mWinnings.getWinThread().interrupt();
					}
					if (mWinnings.getCreditThread() != null) {
						mWinnings.getCreditThread().interrupt();
					}
					
					txtWinning.setText(Session.getWinnings() + "");
					txtCredit.setText(Session.getCredits() + "");
				}
			}

		
		}

	}

	/**
	 * Disables the buttons while the wheels scroll, so no second spin or bet change starts
	 * mid-spin.
	 */
	private void changeState(boolean flag) {
		ibtnBetOne.setEnabled(flag);
		ibtnBetMax.setEnabled(flag);
		ibtnSpin.setEnabled(flag);
		ibtnHighScore.setEnabled(flag);
	}

	private void getResult() {
		int slotOnePos = getWheel(1).getCurrentItem();
		int slotTwoPos = getWheel(2).getCurrentItem();
		int slotThreePos = getWheel(3).getCurrentItem();
		// Winnings maps the three indices to a GoldType; a null result means no win, and the
		// payout block below is skipped.
		GoldType gold = mWinnings.getGold(slotOnePos, slotTwoPos, slotThreePos);
		spinCount++;

		// Video offer: at the 5th result, or at the 26th after "not now", all sounds and the
		// splash are stopped and the dialog shown. spinCount then returns to 6, so the next offer
		// comes 20 results later.
		if (!Dialog.isDontOfferClick) {
			if (!Dialog.isNotNowClick && !Dialog.isDontOfferClick && !gotWin
					&& !mWinPause && !mBigWinPause && !mJackpotPause
					&& !mSpinPause && spinCount == 5) {
				mSpinSound.stop();
				mBigWinSound.stop();
				mJackpotSound.stop();
				mWinSound.stop();
				mAnimation.cancel();
				mDialog.watchvideo(this, this);
				handleWinnings();
			}
			if (Dialog.isNotNowClick && !Dialog.isDontOfferClick && !gotWin
					&& !mWinPause && !mBigWinPause && !mJackpotPause
					&& !mSpinPause && spinCount == 26) {
				mSpinSound.stop();
				mBigWinSound.stop();
				mJackpotSound.stop();
				mWinSound.stop();
				mAnimation.cancel();
				mDialog.watchvideo(this, this);
				handleWinnings();
				spinCount = 6;
			}
		}
		if (gold != null) {

			// The current credits are saved into Winnings before the Item setter changes them.
			mWinnings.oldCredits = Session.getCredits();
			switch (gold) {

			case DIAMOND:
				gotWin = true;

				mItem.setDiamond(multiplier);
				break;
			case SEVEN:
				gotWin = true;
				mItem.setSeven(multiplier);
				break;
			case TRIPLE_BAR:
				gotWin = true;
				mItem.setTripleBar(multiplier);
				break;
			case DOUBLE_BAR:
				gotWin = true;
				mItem.setDoubleBar(multiplier);
				break;
			case SINGLE_BAR:
				gotWin = true;
				mItem.setBarCherry(multiplier);
				break;
			case CHERRY:
				gotWin = true;
				mItem.setBarCherry(multiplier);
				break;
			case ANY_BAR:
				gotWin = true;
				mItem.setBarCherry2(multiplier);
				break;
			case DOUBLE_CHERRY:
				gotWin = true;
				mItem.setBarCherry2(multiplier);
				break;
			case SINGLE_CHERRY:
				gotWin = true;
				mItem.setSingleCherry(multiplier);
				break;
			case DOUBLEBAR1_DIAMOND2:
				gotWin = true;
				mItem.setDoubleBar1Diamond2(multiplier);
				break;
			case DOUBLEBAR2_DIAMOND1:
				gotWin = true;
				mItem.setDoubleBar2Diamond1(multiplier);
				break;
			case SEVEN1_DIAMOND2:
				gotWin = true;
				mItem.setSeven1Diamond2(multiplier);
				break;
			case SINGLEBAR1_DIAMOND2:
				gotWin = true;
				mItem.setSingleBarCherry1Diamond2(multiplier);
				break;
			case SINGLEBAR2_DIAMOND1:
				gotWin = true;
				mItem.setSingleBarCherry2Diamond1(multiplier);
				break;
			case TRIPLEBAR1_DIAMOND2:
				gotWin = true;
				mItem.setTripleBar1Diamond2(multiplier);
				break;
			case TRIPLEBAR2_DIAMOND1:
				gotWin = true;
				mItem.setTripleBar2Diamond1(multiplier);
				break;
			default:
				break;
			}

			int highscore = Session.getHighScore();
			// The high score grows by each payout, not by the credit balance.
			Session.setHighScore(highscore + Session.getWinnings());

			// Winnings updates the credits view from the balance saved before the payout.
			mWinnings.updateCredits(txtCredit);

			// Tiers by stored winnings: 100 to 799 or 960 is a big win, 801 to 1599 or 1920 is
			// also a big win, and 800, 1600 or 2500 is a jackpot. 3200 and 5000 reach the second
			// jackpot branch, and anything else gets the plain win sound. For example, 1500 is a
			// big win and 1600 is a jackpot.
			if (Session.getWinnings() >= 100 && Session.getWinnings() < 800
					|| Session.getWinnings() == 960) {

				gotWin = true;
				imgWin.setImageResource(R.drawable.splash_bigwin);
				imgWin.startAnimation(mAnimation);
				// Held at 1 or 5 so spinSlots sees the value on the next tap.
				if(bigwincount==1||bigwincount==5){
					
				} else {
				bigwincount++;}
				// No win sound starts while the activity is paused.
				if (!isPaused)
					mWinnings.playSound(mBigWinSound, txtWinning);
			} else if (Session.getWinnings() > 800
					&& Session.getWinnings() < 1600
					|| Session.getWinnings() == 1920) {

				gotWin = true;
				imgWin.setImageResource(R.drawable.splash_bigwin);
				imgWin.startAnimation(mAnimation);
				if(bigwincount==1||bigwincount==5){
					
				} else {
				bigwincount++;}
				if (!isPaused)
					mWinnings.playSound(mBigWinSound, txtWinning);

			} else {
				if ((Session.getWinnings() == 800)
						|| (Session.getWinnings() == 1600)
						|| (Session.getWinnings() == 2500)) {

					gotWin = true;
					imgWin.setImageResource(R.drawable.splash_jackpot);
					imgWin.startAnimation(mAnimation);
					jackpotwin = true;
					if (!isPaused)
						mWinnings.playSound(mJackpotSound, txtWinning);

				} else if ((Session.getWinnings() == 1600)
						|| (Session.getWinnings() == 3200)
						|| (Session.getWinnings() == 5000)) {

					gotWin = true;
					imgWin.setImageResource(R.drawable.splash_jackpot);
					imgWin.startAnimation(mAnimation);
					jackpotwin = true;
					if (!isPaused)
						mWinnings.playSound(mJackpotSound, txtWinning);

				} else {
					gotWin = true;
					if (!isPaused)
						mWinnings.playSound(mWinSound, txtWinning);
				}

			}
			// Cleared so the flag does not carry into the next spin's offer check.
			gotWin = false;
		}

	}

	/**
	 * Settles a win at once by stopping the count-up threads and showing the final Session values.
	 * Each playing sound is released and recreated because a stopped player cannot restart without
	 * being prepared; looping is set again because new players do not loop.
	 */
	private synchronized void handleWinnings() {
		gotWin = false;
		if (mWinnings.getWinThread() != null) {
			mWinnings.getWinThread().interrupt();
		}
		if (mWinnings.getCreditThread() != null) {
			mWinnings.getCreditThread().interrupt();
		}

		txtWinning.setText(Session.getWinnings() + "");
		txtCredit.setText(Session.getCredits() + "");

		if (mSpinSound.isPlaying()) {

			mSpinSound.stop();
			mSpinSound.release();
			mSpinSound = MediaPlayer.create(this, R.raw.spinning);
			mSpinPause = false;
		}
		if (mWinSound.isPlaying()) {

			mWinSound.stop();
			mWinSound.release();
			mWinSound = MediaPlayer.create(getApplicationContext(),
					R.raw.winning);
			mWinSound.setLooping(true);
			mWinPause = false;
		}

		if (mBigWinSound.isPlaying()) {
			mBigWinSound.stop();
			mBigWinSound.release();
			mBigWinSound = MediaPlayer.create(this, R.raw.bigwin);
			mBigWinSound.setLooping(true);
			mBigWinPause = false;
		}
		if (mJackpotSound.isPlaying()) {
			mJackpotSound.stop();
			mJackpotSound.release();
			mJackpotSound = MediaPlayer.create(this, R.raw.jackpot);
			mJackpotSound.setLooping(true);
			mJackpotPause = false;
		}

		txtWinning.setText(Session.getWinnings() + "");
		txtCredit.setText(Session.getCredits() + "");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// GameHelper must see every result to finish its sign-in resolution flow.
		gameHelper.onActivityResult(requestCode, resultCode, data);

		// Request code 2 is the leaderboard opened in onSignInSucceeded. Closing it while online
		// shows an interstitial, and result 10001 clears the again-sign-in flag in Session.
		if (requestCode == 2 && resultCode == RESULT_CANCELED) {
			if (NetworkManager.isConnected(this)) {
				Intent in = new Intent(MainActivity.this, Interstitial.class);
				startActivity(in);
			}
		} else if (requestCode == 2 && resultCode == 10001) {
			AgainSignIn = false;
			Session.setAgainSignIn(AgainSignIn);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_highscore:
			playAds();
			break;

		case R.id.btn_betone:
			// While a win sound is playing, the first tap only settles the win; the bet or spin
			// happens on the next tap.
			if (mWinSound.isPlaying() || mBigWinSound.isPlaying()
					|| mJackpotSound.isPlaying()) {
				handleWinnings();
			} else {
				Session.setBet(txtBet);
			}

			break;

		case R.id.btn_betmax:
			if (mWinSound.isPlaying() || mBigWinSound.isPlaying()
					|| mJackpotSound.isPlaying()) {
				handleWinnings();
			} else {
				// Bet Max sets the bet to 3 and spins immediately.
				Session.setBet(3);
				Session.setMax(true);
				txtBet.setText(Session.getBet() + "");
				spinSlots();
			}
			break;

		case R.id.btn_spin:
			if (mWinSound.isPlaying() || mBigWinSound.isPlaying()
					|| mJackpotSound.isPlaying()) {
				handleWinnings();
			} else {
				spinSlots();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Called from the high-score button; plays a Vungle ad.
	 */
	public void playAds() {
		vunglePub.playAd();
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		// Only wheel 3 has this listener, so the buttons are locked for the whole spin.
		isScrolling = true;
		changeState(false);
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The buttons are re-enabled before the result is processed, so getResult can open dialogs
		// over a usable screen.
		changeState(true);
		getResult();

		isScrolling = false;

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isScrolling) {
			// A tap anywhere outside the buttons settles a running win, except mid-spin. Returning
			// false leaves the event unconsumed.
			handleWinnings();
		}

		return false;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Report the activity start to analytics
		myTracker.reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stop the analytics tracking

		myTracker.reportActivityStop(this);
	}

	@Override
	public void onAdEnd(boolean wasSuccessfulView) {

	}

	@Override
	public void onAdStart() {
		System.out.println("MainActivity.onAdStart()");
	}

	@Override
	public void onAdUnavailable(String reason) {

		System.out.println("MainActivity.onAdUnavailable()");
		// Shown when Vungle reports no ad ready.
		Toast.makeText(this, "Please wait for few minutes", Toast.LENGTH_LONG)
				.show();

	}

	@Override
	public void onAdPlayableChanged(boolean isAdPlayable) {

	}

	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis,
			int videoDurationMillis) {
		System.out.println("MainActivity.onVideoView()");

	}

	@Override
	public void onLoadAd() {
		vunglePub.playAd();

	}

	public void startcounter() {

		// 180000 ms is three minutes, with a tick every 1000 ms. Each tick reasserts multiplier 2,
		// and onFinish drops it back to 1.
		long showAddTime = 180000;
		CountDownTimer addCountDown = new CountDownTimer(showAddTime, 1000) {

			@Override
			public void onTick(long arg0) {
				multiplier = 2;

			}

			@Override
			public void onFinish() {
				multiplier = 1;
				isWatchVideoButtonPressed = false;
				mAnimation.cancel();

				if (mWinnings.getWinThread() != null) {
					mWinnings.getWinThread().interrupt();
				}
				if (mWinnings.getCreditThread() != null) {
					mWinnings.getCreditThread().interrupt();
				}

				txtWinning.setText(Session.getWinnings() + "");
				txtCredit.setText(Session.getCredits() + "");
				try {


					// When the period ends, the video offer is shown again unless Dialog reports
					// one available.
					if (!(Dialog.isVideoDialogAvailable)) {
						mDialog.watchvideo(MainActivity.this, MainActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("MainActivity.startcounter().catch");

					// If showing the dialog throws, the pause and resume handlers run directly,
					// recreating the sounds and re-registering the receiver, and the offer is
					// tried once more.
					MainActivity.this.onPause();
					MainActivity.this.onResume();
					if (!(Dialog.isVideoDialogAvailable)) {
						mDialog.watchvideo(MainActivity.this, MainActivity.this);
					}
				}

			}
		};
		addCountDown.start();

	}

	@Override
	public void reinintialisesound() {

		if (!isPaused) {

			mBigWinSound.stop();
			mJackpotSound.stop();
			mSpinSound.stop();
			mWinSound.stop();
			mAnimation.cancel();

			if (mWinnings.getWinThread() != null) {
				mWinnings.getWinThread().interrupt();
			}
			if (mWinnings.getCreditThread() != null) {
				mWinnings.getCreditThread().interrupt();
			}

			txtWinning.setText(Session.getWinnings() + "");
			txtCredit.setText(Session.getCredits() + "");

			if (!NetworkManager.isConnected(this)) {
				spinCount = 0;
			} else {

				spinCount = 6;

			}
			initSounds();
		}
	}

	/**
	 * Receives push broadcasts while resumed and replaces any open notification dialog with one
	 * built from the new extras.
	 */
	private class MessageReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			MessageNotification = intent.getStringExtra("data");
			ConstantHolderNotification = intent.getStringExtra("constantHolder");
			IsConstantHolderChecker = intent.getBooleanExtra("IsConstantHolder",
					false);
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			showDialogNotification();

		}

	}

	/**
	 * Shows the push message in a custom transparent dialog, with a default text when no message
	 * arrived.
	 */
	private void showDialogNotification() {
		isNotificationDialogIsShowing = true;

		dialog = new AlertDialog.Builder(MainActivity.this).create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.customdialog, null);

		TextView LinkTxt = (TextView) view.findViewById(R.id.txt_linkText);

		if (MessageNotification != null) {
			LinkTxt.setText(MessageNotification);
		} else {
			LinkTxt.setText("Get our newest app!");
		}

		TextView Ok = (TextView) view.findViewById(R.id.txt_OK);

		Ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A plain text message just closes. A link message opens the constantHolder text
				// as a URL in a browser, then clears the link flags.
				if (!GCMIntentService.IsConstantHolder
						&& !IsConstantHolderChecker) {
					isNotificationDialogIsShowing = false;
					GCMIntentService.IsTextMessage = false;
					MessageNotification = null;
					dialog.dismiss();
				} else {

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(ConstantHolderNotification.trim()));
					startActivity(browserIntent);
					GCMIntentService.IsConstantHolder = false;
					IsConstantHolderChecker = false;
					MessageNotification = null;
					isNotificationDialogIsShowing = false;
					dialog.dismiss();
				}

			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, including OK and back, resetting the flags so a later
				// onResume can show the next message.
				isNotificationDialogIsShowing = false;
				MessageNotification = null;
				GCMIntentService.IsTextMessage = false;
				dialog.dismiss();

			}
		});

		dialog.setView(view);
		dialog.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume read the extras of a notification that
		// reopened this activity.
		setIntent(intent);
	}

	@Override
	public void onSignInFailed() {
		isSignedIn = false;
	}

	@Override
	public void onSignInSucceeded() {

		isSignedIn = true;
		Session.setSignedIn(isSignedIn);
		// Credits are submitted as the leaderboard score, then the leaderboard opens with request
		// code 2, which onActivityResult handles.
		if (gameHelper.getApiClient().isConnected()) {
			Games.Leaderboards.submitScore(
					gameHelper.getApiClient(),
					getResources()
							.getString(
									R.string.leaderboard_double_gold_slot_leaderboard),
					Session.getCredits());

			if (gameHelper.getApiClient().isConnected()) {
				try {
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									gameHelper.getApiClient(),
									getResources().getString(
											R.string.leaderboard_double_gold_slot_leaderboard)),
							2);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Asks before starting Play Games sign-in. The again-sign-in flag is saved to Session first.
	 */
	public void SignInDialog() {
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("Sign In")
				.setMessage(
						"To access the Global Leaderboard you must sign in to your Google Play Account.")
				.setPositiveButton("Sign In",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									AgainSignIn = true;
									Session.setAgainSignIn(AgainSignIn);
									signinInCount++;
									isSignedIn = true;
									gameHelper.beginUserInitiatedSignIn();
								} catch (Exception e) {
									e.printStackTrace();
									// If sign-in throws, the GameHelper is rebuilt with autoStart,
									// which begins sign-in again.
									initGame(true);
								}
								dialog.dismiss();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setIcon(R.drawable.icon).show();
	}

	@Override
	protected void onDestroy() {

		// Cancels a pending registration task, then lets GCMRegistrar unregister its receiver.
		// Errors there are only logged, so super.onDestroy always runs.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			System.out.println("UnRegister Receiver Error" + e.getMessage());
		}
		super.onDestroy();
	}

	private void ApiHit() {

		// Posts the registration fields as a form to reg.php off the main thread. It returns an
		// empty string after any response and null on an IO failure; onPostExecute does nothing
		// with either.
		AsyncTask<Void, Void, String> PostGCMId = new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {

				try {

					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(
							NetworkManager.url("reg.php"));

					// Add your data
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							2);
					nameValuePairs.add(new BasicNameValuePair("name",
							"player"));
					nameValuePairs.add(new BasicNameValuePair("email",
							AccountNameHolder));
					nameValuePairs.add(new BasicNameValuePair("type", "1"));
					nameValuePairs.add(new BasicNameValuePair("regId", regId));
					nameValuePairs.add(new BasicNameValuePair("lat",
							"4729087.75"));
					nameValuePairs.add(new BasicNameValuePair("lng",
							"4729087.87"));

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					// Execute HTTP Post Request
					HttpResponse response = httpclient.execute(httppost);

					HttpEntity entity = response.getEntity();
					String body = EntityUtils.toString(entity);

					System.out.println("result is here" + body);
					return "";

				} catch (ClientProtocolException e) {

				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);

			}
		};
		PostGCMId.execute();

	}

	private void StartGCMcall() {
	}

	/**
	 * Receiving push messages
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// Wakes the device briefly through WakeLocker when a message broadcast arrives.
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString("message");
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	
}
