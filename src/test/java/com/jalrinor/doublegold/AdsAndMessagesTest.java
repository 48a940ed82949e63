/*
 * Drives MainActivity under Robolectric through its ad and push-message paths. These cover the
 * video offer after five losing spins, its doubled winnings and their expiry, the not-now
 * interstitial, high-score video ads, the interstitial after a jackpot, sign-in to the
 * leaderboard, and push messages delivered while the game is open or away. Every test starts from
 * the state GameHost resets, and the helpers here build on GameHost's spin, idle and fillReels.
 */
package com.jalrinor.doublegold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.jalrinor.doublegold.utils.Constants;
import com.jalrinor.doublegold.utils.Dialog;
import com.jalrinor.doublegold.utils.Interstitial;
import com.jalrinor.doublegold.utils.Session;
import com.vungle.publisher.FullScreenAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AdsAndMessagesTest extends GameHost {

    /**
     * Clears the active network, so connectivity checks in the game see no connection.
     */
    private static void goOffline(Activity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Spins five times without a win, which brings the video offer. */
    private static AlertDialog offerAfterFiveSpins(MainActivity activity) {
        // The app icon is none of the pay symbols, so every one of these spins loses.
        fillReels(R.drawable.icon);
        for (int i = 0; i < 5; i++) {
            spin(activity);
        }
        assertTrue(Dialog.isVideoDialogAvailable);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String startedClass(Activity activity) {
        // Takes the next started activity off the shadow's queue, so each call sees a later start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void watchingTheVideoDoublesWinningsFor180Seconds() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        offerAfterFiveSpins(activity).findViewById(R.id.watchvideo).performClick();
        assertEquals(FullScreenAdActivity.class.getName(), startedClass(activity));

        // Pausing and resuming mimics coming back from the video ad.
        controller.pause().resume();
        idle(1000);
        fillReels(R.drawable.slot_seven);
        spin(activity);
        // 160 is the seven row's 80 for one coin, doubled by the video's multiplier of 2.
        assertEquals(160, Session.getWinnings());

        // Once 180 seconds of looper time pass, the multiplier is back to 1 and the offer can
        // appear again.
        idle(180000);
        assertEquals(1, activity.multiplier);
        assertTrue(Dialog.isVideoDialogAvailable);
    }

    @Test
    public void watchingTheVideoOfflineToasts() {
        MainActivity activity = launch().get();
        AlertDialog offer = offerAfterFiveSpins(activity);
        goOffline(activity);
        offer.findViewById(R.id.watchvideo).performClick();
        assertEquals(Constants.INTERNET, ShadowToast.getTextOfLatestToast());
        // Offline, the click only shows a toast and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void notNowOpensAnInterstitialAndTheOfferReturnsAtThe26thSpin() {
        MainActivity activity = launch().get();
        offerAfterFiveSpins(activity).findViewById(R.id.not_now).performClick();
        Intent interstitial = shadowOf(activity).getNextStartedActivity();
        // Not now passes its own ad unit to the interstitial it starts.
        assertEquals("YOUR_NOT_NOW_INTERSTITIAL_AD_UNIT_ID", interstitial.getStringExtra("AdmobInterstitialid"));

        // Nineteen more presses leave the offer away, and the press after them brings it back.
        for (int spin = 7; spin < 26; spin++) {
            spin(activity);
        }
        assertFalse(Dialog.isVideoDialogAvailable);
        spin(activity);
        assertTrue(Dialog.isVideoDialogAvailable);
    }

    @Test
    public void highScorePlaysAVideoAdOrToastsWhenThereIsNone() {
        MainActivity activity = launch().get();
        click(activity, R.id.btn_highscore);
        assertEquals(FullScreenAdActivity.class.getName(), startedClass(activity));

        goOffline(activity);
        click(activity, R.id.btn_highscore);
        // Without a network, high score falls back to a wait toast.
        assertEquals("Please wait for few minutes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpinAfterAJackpotOpensAnInterstitial() throws Exception {
        fillReels(R.drawable.slot_diamond);
        MainActivity activity = launch().get();
        spin(activity);
        // The counter threads run in real time, so waitFor polls until the winnings label reaches
        // 800; idle(1) then runs whatever they posted last.
        waitFor(() -> text(activity, R.id.txt_winnings).equals("800"));
        idle(1);
        click(activity, R.id.btn_spin);
        Intent interstitial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Interstitial.class.getName(), interstitial.getComponent().getClassName());
        assertEquals("ca-app-pub-0000000000000000/0000000000", interstitial.getStringExtra("AdmobInterstitialid"));
        // 1049 is the 250 credits a fresh game holds, less one coin, plus 800, so the press that
        // opened the interstitial took no bet.
        assertEquals("1049", text(activity, R.id.txt_credits));
    }

    @Test
    public void interstitialShowsItsAdAndClosesWhenTheAdCloses() {
        Intent intent = new Intent().putExtra("AdmobInterstitialid", "passed-unit");
        // The loop runs once with an ad unit extra and once with none, which falls back to the
        // default unit.
        for (Intent start : new Intent[] {intent, new Intent()}) {
            Interstitial interstitial = Robolectric.buildActivity(Interstitial.class, start).setup().get();
            assertTrue(interstitial.isFinishing());
            // The ad object and its unit are private, so they are read by reflection.
            Object ad = ReflectionHelpers.getField(interstitial, "interstitialAd");
            assertEquals(start == intent ? "passed-unit" : "YOUR_DEFAULT_INTERSTITIAL_AD_UNIT_ID",
                    ReflectionHelpers.getField(ad, "adUnitId"));
        }
    }

    @Test
    public void signInSubmitsTheCreditsAndOpensTheLeaderboard() {
        MainActivity activity = launch().get();
        activity.SignInDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        String leaderboard = activity.getString(R.string.leaderboard_double_gold_slot_leaderboard);
        // The submitted score is the 250 credits a fresh game holds.
        assertEquals(250L, (long) Games.Leaderboards.SCORES.get(leaderboard));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, opened.requestCode);
        assertEquals(leaderboard, opened.intent.getStringExtra("leaderboardId"));

        // A leaderboard result code of 0 leads to an interstitial, and 10001 clears the
        // again-sign-in flag.
        shadowOf(activity).receiveResult(opened.intent, 0, null);
        assertEquals(Interstitial.class.getName(), startedClass(activity));
        shadowOf(activity).receiveResult(opened.intent, 10001, null);
        assertFalse(Session.getAgainSignIn());

        activity.SignInDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
    }

    private static void deliver(String message, String link) {
        Intent intent = new Intent().putExtra("data", message).putExtra("constantHolder", link);
        // Runs the service's message handling synchronously; idle(1) then delivers its broadcast
        // to the open game.
        Robolectric.buildIntentService(GCMIntentService.class, intent).handleIntent();
        idle(1);
    }

    private static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_linkText)).getText().toString();
    }

    @Test
    public void aMessageWithALinkShowsInTheOpenGameAndOkOpensTheLink() {
        MainActivity activity = launch().get();
        deliver("New slots!", "http://apps.example/new ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("New slots!", shownMessage());

        ShadowDialog.getLatestDialog().findViewById(R.id.txt_OK).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The link ends with a space when sent but opens without it, so the game trims it before
        // opening.
        assertEquals("http://apps.example/new", view.getDataString());
    }

    @Test
    public void aBroadcastFromAnotherAppShowsNothing() throws Exception {
        MainActivity activity = launch().get();
        PackageInfo otherApp = new PackageInfo();
        otherApp.packageName = "com.example.other";
        shadowOf(activity.getPackageManager()).installPackage(otherApp);
        // The broadcast uses the same action but comes from another package's context, and the
        // test expects no dialog at all.
        activity.createPackageContext(otherApp.packageName, 0)
                .sendBroadcast(new Intent("com.jalrinor.wheelspin").putExtra("data", "Free credits"));
        idle(1);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMessageWhileAwayNotifiesAndShowsOnResume() {
        ActivityController<MainActivity> controller = launch();
        controller.pause().stop();
        // A null link makes this a plain text message.
        deliver("Come back", null);
        NotificationManager notifications = (NotificationManager) controller.get()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification's pending intent back to check that it targets MainActivity.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        controller.newIntent(open).restart().resume();
        // Exactly one dialog is showing, so reopening does not show the message twice.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
        assertEquals("Come back", shownMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_OK).performClick();
        idle(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
