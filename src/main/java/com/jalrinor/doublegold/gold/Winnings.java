/*
 * Works out a spin's result and animates it. getGold maps the three reel positions to a GoldType.
 * playSound then counts the winnings label up from zero, while updateCredits adds the winnings to
 * Session's credits and counts the credits label up from oldCredits. Each count runs on its own
 * Counter thread, which posts label updates to the UI thread, and the threads are kept so the
 * activity can interrupt them. Session's winnings must already be set before either count starts.
 */
package com.jalrinor.doublegold.gold;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.jalrinor.doublegold.R;
import com.jalrinor.doublegold.utils.Constants;
import com.jalrinor.doublegold.utils.Session;

/**
 * Reads the pay line and counts a win up on the labels. The counting threads stop where they are
 * when interrupted, and MainActivity then shows the final values itself.
 */
public class Winnings {
    /**
     * The count takes about 50 steps of 40 ms, so it lasts roughly two seconds whatever its size.
     */
    private static final int STEPS = 50;
    private static final long STEP_MS = 40;

    // The credits before this win, where the credits label starts counting.
    public long oldCredits;
    private Activity mActivity;
    private Thread mWinThread;
    private Thread mCreditThread;

    public Winnings(Activity activity) {
        mActivity = activity;
    }

    // The kind of win that the three reels' positions show on the pay line, or null for none.
    public GoldType getGold(int slotOne, int slotTwo, int slotThree) {
        // Reel positions wrap around the symbol array before they are compared with drawable ids.
        int[] line = {symbol(slotOne), symbol(slotTwo), symbol(slotThree)};
        int diamonds = count(line, R.drawable.slot_diamond);
        int sevens = count(line, R.drawable.slot_seven);
        int tripleBars = count(line, R.drawable.slot_bar_triple);
        int doubleBars = count(line, R.drawable.slot_bar_double);
        int singleBars = count(line, R.drawable.slot_bar);
        int cherries = count(line, R.drawable.slot_cherry);

        // Order matters: three of a kind comes first, then the diamond mixes, then two cherries,
        // then any three bars, then a lone cherry. Example: diamond, diamond, seven gives
        // SEVEN1_DIAMOND2, but diamond, seven, seven matches nothing and gives null.
        if (diamonds == 3) return GoldType.DIAMOND;
        if (sevens == 3) return GoldType.SEVEN;
        if (tripleBars == 3) return GoldType.TRIPLE_BAR;
        if (doubleBars == 3) return GoldType.DOUBLE_BAR;
        if (singleBars == 3) return GoldType.SINGLE_BAR;
        if (cherries == 3) return GoldType.CHERRY;
        if (diamonds == 2 && sevens == 1) return GoldType.SEVEN1_DIAMOND2;
        if (diamonds == 2 && tripleBars == 1) return GoldType.TRIPLEBAR1_DIAMOND2;
        if (diamonds == 1 && tripleBars == 2) return GoldType.TRIPLEBAR2_DIAMOND1;
        if (diamonds == 2 && doubleBars == 1) return GoldType.DOUBLEBAR1_DIAMOND2;
        if (diamonds == 1 && doubleBars == 2) return GoldType.DOUBLEBAR2_DIAMOND1;
        if (diamonds == 2 && singleBars == 1) return GoldType.SINGLEBAR1_DIAMOND2;
        if (diamonds == 1 && singleBars == 2) return GoldType.SINGLEBAR2_DIAMOND1;
        if (cherries == 2) return GoldType.DOUBLE_CHERRY;
        if (tripleBars + doubleBars + singleBars == 3) return GoldType.ANY_BAR;
        if (cherries == 1) return GoldType.SINGLE_CHERRY;
        return null;
    }

    // Adds the winnings to the stored credits and counts the label up to them from oldCredits.
    public void updateCredits(TextView txtCredit) {
        // The stored credits jump straight to the new total; only the label counts up.
        Session.setCredits(Session.getCredits() + Session.getWinnings());
        mCreditThread = new Counter(txtCredit, oldCredits, Session.getCredits(), null);
        mCreditThread.start();
    }

    // Plays the sound while the winnings label counts up from 0, and stops it when the count ends.
    public void playSound(MediaPlayer sound, TextView txtWinning) {
        sound.start();
        mWinThread = new Counter(txtWinning, 0, Session.getWinnings(), sound);
        mWinThread.start();
    }

    /**
     * Null until playSound has run, just as the credit thread is null until updateCredits has run.
     */
    public Thread getWinThread() {
        return mWinThread;
    }

    public Thread getCreditThread() {
        return mCreditThread;
    }

    private static int symbol(int position) {
        return Constants.items[position % Constants.items.length];
    }

    private static int count(int[] line, int symbol) {
        int count = 0;
        for (int item : line) {
            if (item == symbol) {
                count++;
            }
        }
        return count;
    }

    private class Counter extends Thread {
        private final TextView mLabel;
        private final long mFrom;
        private final long mTo;
        private final MediaPlayer mSound;
        private volatile boolean mStopped;

        Counter(TextView label, long from, long to, MediaPlayer sound) {
            mLabel = label;
            mFrom = from;
            mTo = to;
            mSound = sound;
        }

        /**
         * The flag is set before interrupting, so a count that finishes its loop instead of
         * catching the interrupt still has its final post dropped.
         */
        @Override
        public void interrupt() {
            // Values already posted to the UI thread are dropped too.
            mStopped = true;
            super.interrupt();
        }

        @Override
        public void run() {
            // The step is the span divided by 50, and at least 1. Example: 0 to 160 gives step 3,
            // showing 0, 3, … 159 and then 160. An empty span such as 0 to 0 skips the loop and
            // shows the end value at once.
            long step = Math.max(1, (mTo - mFrom) / STEPS);
            try {
                for (long value = mFrom; value < mTo; value += step) {
                    show(value, false);
                    sleep(STEP_MS);
                }
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the thread without posting the final value.
                return;
            }
            show(mTo, true);
        }

        private void show(final long value, final boolean done) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mStopped) {
                        return;
                    }
                    mLabel.setText("" + value);
                    // At the end the sound is paused and rewound to the start, so the next
                    // playSound plays it from the beginning.
                    if (done && mSound != null && mSound.isPlaying()) {
                        mSound.pause();
                        mSound.seekTo(0);
                    }
                }
            });
        }
    }
}
