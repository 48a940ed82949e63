/*
 * A static facade over preference storage: each getter and setter reads or writes one key from
 * Constants through a shared Utils instance, passing the default to use when the key is absent.
 * init must run before any other method, because every method dereferences that instance; a later
 * init replaces it with one bound to the new activity. The bet helpers add rules of their own: a
 * stored 0 reads as 1, and setBet(TextView) cycles the bet through 1 to 3.
 */
package com.jalrinor.doublegold.utils;

import android.app.Activity;
import android.widget.TextView;

public class Session {
    /**
     * Null until init runs and shared by all callers, so the activity passed to the latest init
     * backs every read and write.
     */
    private static Utils mUtils;

    public static void init(Activity activity) {
        mUtils = new Utils(activity);
    }

    public static void setNotNow(boolean isCancel) {
        mUtils.setbooleanPreference(Constants.Not_NOW, isCancel);
    }

    public static boolean isNotNow() {
        return mUtils.getbooleanPreference(Constants.Not_NOW, false);
    }

    public static void setDontOfferAgain(boolean isCancel) {
        mUtils.setbooleanPreference(Constants.Dont_Offer_Again, isCancel);
    }

    public static boolean isDontOfferAgain() {
        return mUtils.getbooleanPreference(Constants.Dont_Offer_Again, false);
    }


    public static void setSignedIn(boolean isSignedIn) {
        mUtils.setbooleanPreference(Constants.SIGNIN, isSignedIn);
    }

    public static boolean getSignedIn() {
        return mUtils.getbooleanPreference(Constants.SIGNIN, false);
    }

    public static void setAgainSignIn(boolean isSignedIn) {
        mUtils.setbooleanPreference(Constants.AGAINSIGNIN, isSignedIn);
    }

    public static boolean getAgainSignIn() {
        // Defaults to true, unlike the other boolean flags in this class, which default to false.
        return mUtils.getbooleanPreference(Constants.AGAINSIGNIN, true);
    }

    public static void setCredits(long credits) {
        mUtils.setlongPreference(Constants.CREDITS, credits);
    }

    public static long getCredits() {
        return mUtils.getlongPreference(Constants.CREDITS, 0);
    }

    public static void setAddTimer(long TIMER) {
        mUtils.setlongPreference(Constants.ADD_TIMER, TIMER);
    }

    public static long getAddTimer() {
        return mUtils.getlongPreference(Constants.ADD_TIMER, 0);
    }


    public static void setWinnings(int winnings) {
        mUtils.setPreference(Constants.WINNINGS, winnings);
    }

    public static int getWinnings() {
        return mUtils.getPreference(Constants.WINNINGS, 0);
    }

    public static void setBet(int bet) {
        mUtils.setPreference(Constants.BET, bet);
    }

    /**
     * A missing or zero bet reads as 1, so callers never see 0. Other values pass through
     * unchanged, so a stored 5 returns 5.
     */
    public static int getBet() {
        int bet= mUtils.getPreference(Constants.BET, 0);

        if (bet == 0) {
            bet++;
        }
        return bet;
    }

    public static void setHighScore(int highScore) {
        mUtils.setPreference(Constants.HIGHSCORE, highScore);
    }

    public static int getHighScore() {
        // Returns 250 when no high score has been saved.
        return mUtils.getPreference(Constants.HIGHSCORE, 250);
    }


    public static void setMax(boolean isMax) {
        mUtils.setPreference(Constants.MAX, isMax);
    }

    public static boolean isMax() {
        return mUtils.getPreference(Constants.MAX, false);
    }

    public static int getAppCount() {
        // Returns 1 when no count has been saved.
        return mUtils.getPreference(Constants.APP_COUNT, 1);
    }

    public static void setAppCount(int count) {
        mUtils.setPreference(Constants.APP_COUNT, count);
    }

    public static String getName() {
        return mUtils.getPreference(Constants.NAME, "");
    }

    public static void setName(String name) {
        mUtils.setPreference(Constants.NAME, name);
    }

    public static String getId() {
        return mUtils.getPreference(Constants.ID, "");
    }

    public static void setId(String id) {
        mUtils.setPreference(Constants.ID, id);
    }

    // Cycles the bet through 1..3 and shows the new value.
    public static void setBet(TextView txtBet) {
        // Example: a stored 2 becomes 3, a stored 3 or more becomes 1, and a stored 0 reads as 1
        // and becomes 2.
        int bet = Session.getBet();

        if (bet >= 3) {
            Session.setBet(1);
        }
        else {
            bet= bet + 1;
            Session.setBet(bet);
        }
        // Re-reads the stored value instead of using the local, so the label always matches what
        // getBet returns.
        txtBet.setText("" + Session.getBet());
    }

}
