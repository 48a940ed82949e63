/*
 * Turns a winning line into Session's winnings. Each public setter names one row of the paytable
 * and hands its three coin amounts to pay, which picks the amount for Session's bet and scales it.
 * The caller chooses the setter; nothing here reads the reels.
 */
package com.jalrinor.doublegold.gold;

import android.app.Activity;

import com.jalrinor.doublegold.utils.Session;

/**
 * The paytable. Each setter stores as the winnings the row's pay for the current bet of 1, 2 or 3
 * coins, times the multiplier (2 while a watched video doubles winnings).
 */
public class Item {

    public Item(Activity activity) {
    }

    public void setDiamond(int multiplier) {
        // Three diamonds pay 2500 at three coins rather than 2400, so the top row is not a
        // straight multiple of its one-coin pay.
        pay(multiplier, 800, 1600, 2500);
    }

    public void setSeven(int multiplier) {
        pay(multiplier, 80, 160, 240);
    }

    public void setTripleBar(int multiplier) {
        pay(multiplier, 40, 80, 120);
    }

    public void setDoubleBar(int multiplier) {
        pay(multiplier, 25, 50, 75);
    }

    // Three single bars or three cherries.
    public void setBarCherry(int multiplier) {
        pay(multiplier, 10, 20, 30);
    }

    public void setSeven1Diamond2(int multiplier) {
        pay(multiplier, 320, 640, 960);
    }

    public void setTripleBar1Diamond2(int multiplier) {
        pay(multiplier, 160, 320, 480);
    }

    public void setTripleBar2Diamond1(int multiplier) {
        pay(multiplier, 80, 160, 240);
    }

    public void setDoubleBar1Diamond2(int multiplier) {
        pay(multiplier, 100, 200, 300);
    }

    public void setDoubleBar2Diamond1(int multiplier) {
        pay(multiplier, 50, 100, 150);
    }

    public void setSingleBarCherry1Diamond2(int multiplier) {
        pay(multiplier, 40, 80, 120);
    }

    public void setSingleBarCherry2Diamond1(int multiplier) {
        pay(multiplier, 20, 40, 60);
    }

    // Two cherries, or three bars of mixed kinds.
    public void setBarCherry2(int multiplier) {
        pay(multiplier, 5, 10, 15);
    }

    public void setSingleCherry(int multiplier) {
        pay(multiplier, 2, 4, 6);
    }

    /**
     * The bet indexes the array, so it must be 1, 2 or 3, and any other bet throws. Example:
     * setSeven with a bet of 2 and a multiplier of 2 stores 160 × 2 = 320.
     */
    private void pay(int multiplier, int oneCoin, int twoCoins, int threeCoins) {
        int[] pays = {oneCoin, twoCoins, threeCoins};
        Session.setWinnings(pays[Session.getBet() - 1] * multiplier);
    }
}
