/*
 * Holds the preference keys, user-facing messages and number pattern shared across the app, plus
 * the static array of slot symbol drawables. The array is public and mutable, and shuffelItems
 * reorders it in place, so every reader sees the new order afterwards.
 */
package com.jalrinor.doublegold.utils;

import com.jalrinor.doublegold.R;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class Constants {
    /**
     * Each key from here down to NAME is a preference key that Session reads or writes.
     */
    public static final String HIGHSCORE = "highScore";
    public static final String Not_NOW = "notNow";
    public static final String SIGNIN = "isSignedIn";
    public static final String Dont_Offer_Again = "DontOfferAgain";
    public static final String APP_COUNT = "count";
    public static final String AGAINSIGNIN = "AgainSignIn";
    public static final String CREDITS = "credits";
    public static final String BET = "bet";
    public static final String WINNINGS = "winnings";
    public static final String ADD_TIMER = "addTimer";
    public static final String MAX = "max";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String INTERNET = "No Internet Connection Found";
    public static final String RATE_APP = "Would you like to rate our app?";
    public static final CharSequence PLEASE_WAIT = "Please Wait...";
    public static final String NUMBER_FORMAT = "#,##,###";
    public static int[] items = {R.drawable.slot_seven, R.drawable.slot_bar_double,
            R.drawable.slot_diamond, R.drawable.slot_bar_triple, R.drawable.slot_cherry, R.drawable.slot_bar};

    /**
     * Swaps a random slot into position k, where k is the number of distinct indices drawn so far.
     * A repeated index leaves k unchanged, so that position is swapped again, and the loop stops
     * only after every index of the array has been drawn at least once. Example: draws 2, 2, 0
     * swap positions 2↔0, then 2↔1, then 0↔1.
     */
    public static void shuffelItems() {
        Random random = new Random();
        Set<Integer> drawn = new LinkedHashSet<>();
        while (drawn.size() < items.length) {
            Integer next = random.nextInt(Constants.items.length);
            int temp = Constants.items[next];
            Constants.items[next] = Constants.items[drawn.size()];
            Constants.items[drawn.size()] = temp;
            drawn.add(next);
        }
    }
}
