/*
 * Plays MainActivity's slot machine through GameHost's launch, click and spin helpers, then checks
 * the bet, credits and winnings lines and Session. Credits start at 250 and a spin takes the bet
 * at once, so one spin at bet 1 leaves 249. fillReels(R.drawable.icon) is used where a spin must
 * lose, and slot_diamond where it must pay the 800 jackpot.
 */
package com.jalrinor.doublegold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jalrinor.doublegold.utils.Session;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SlotPlayTest extends GameHost {

    @Test
    public void valuesPersistAcrossLaunches() {
        fillReels(R.drawable.icon);
        ActivityController<MainActivity> first = launch();
        click(first.get(), R.id.btn_betone);
        spin(first.get());
        first.pause().stop().destroy();

        MainActivity second = launch().get();
        // One click raises the bet to 2, and after the spin 250 less that bet gives 248; the
        // second launch restores both.
        assertEquals("2", text(second, R.id.txt_bet));
        assertEquals("248", text(second, R.id.txt_credits));
    }

    @Test
    public void betOneCyclesOneToThree() {
        MainActivity activity = launch().get();
        // The bet wraps back to 1 after 3.
        for (String bet : new String[] {"2", "3", "1"}) {
            click(activity, R.id.btn_betone);
            assertEquals(bet, text(activity, R.id.txt_bet));
        }
    }

    @Test
    public void threeDiamondsPayTheJackpot() throws Exception {
        fillReels(R.drawable.slot_diamond);
        MainActivity activity = launch().get();
        click(activity, R.id.btn_spin);
        // The stake is taken when spin is clicked, before the reels stop.
        assertEquals("249", text(activity, R.id.txt_credits));

        idle(3000);
        ImageView splash = activity.findViewById(R.id.img_splash);
        // Compared by ConstantState, since each getDrawable call gives a new Drawable while
        // drawables from one resource share that state.
        assertEquals(activity.getDrawable(R.drawable.splash_jackpot).getConstantState(),
                splash.getDrawable().getConstantState());
        waitFor(() -> text(activity, R.id.txt_winnings).equals("800"));
        // Winnings count up to 800 and credits to 249 + 800 = 1049, so both are polled.
        waitFor(() -> text(activity, R.id.txt_credits).equals("1049"));
        assertEquals(1049, Session.getCredits());
    }

    @Test
    public void aLosingLinePaysNothing() {
        fillReels(R.drawable.icon);
        MainActivity activity = launch().get();
        spin(activity);
        assertEquals("0", text(activity, R.id.txt_winnings));
        assertEquals("249", text(activity, R.id.txt_credits));
        assertNull(((ImageView) activity.findViewById(R.id.img_splash)).getDrawable());
    }

    @Test
    public void betMaxBetsThreeAndSpins() {
        fillReels(R.drawable.icon);
        MainActivity activity = launch().get();
        click(activity, R.id.btn_betmax);
        assertEquals("3", text(activity, R.id.txt_bet));
        assertEquals("247", text(activity, R.id.txt_credits));
    }

    @Test
    public void noCreditsNoSpin() {
        MainActivity activity = launch().get();
        Session.setCredits(0);
        spin(activity);
        assertEquals("You have 0 credits", ShadowToast.getTextOfLatestToast());
        // The spin is refused with a toast, and credits do not go below 0.
        assertEquals(0, Session.getCredits());
    }

    @Test
    public void aTapSettlesACountingWin() throws Exception {
        fillReels(R.drawable.slot_diamond);
        MainActivity activity = launch().get();
        spin(activity);
        // spin() returns while the win is still counting, so winnings are not yet 800.
        assertNotEquals("800", text(activity, R.id.txt_winnings));
        // Reads the private field by name, so renaming mJackpotSound breaks this test.
        MediaPlayer jackpotSound = ReflectionHelpers.getField(activity, "mJackpotSound");

        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // END is the MediaPlayer state after release, so the tap released the jackpot sound.
        assertEquals(State.END, shadowOf(jackpotSound).getState());
        assertEquals("800", text(activity, R.id.txt_winnings));
        assertEquals("1049", text(activity, R.id.txt_credits));
        // Letting further time and queued work run checks that no counting step changes the
        // settled 800.
        Thread.sleep(200);
        idle(100);
        assertEquals("800", text(activity, R.id.txt_winnings));
    }

    @Test
    public void pauseResumeAndDestroy() {
        fillReels(R.drawable.slot_seven);
        ActivityController<MainActivity> controller = launch();
        spin(controller.get());
        MediaPlayer winSound = ReflectionHelpers.getField(controller.get(), "mWinSound");
        controller.pause();
        assertEquals(State.END, shadowOf(winSound).getState());
        Session.setCredits(500);
        controller.resume();
        // Credits set while paused appear on resume, and the 80 that sevens pay at bet 1 stays
        // shown.
        assertEquals("500", text(controller.get(), R.id.txt_credits));
        assertEquals("80", text(controller.get(), R.id.txt_winnings));
        controller.pause().resume().pause().stop().destroy();
        // After the full teardown, no receiver for this action is left registered.
        assertFalse(shadowOf(controller.get().getApplication()).hasReceiverForIntent(new Intent("com.jalrinor.wheelspin")));
    }
}
