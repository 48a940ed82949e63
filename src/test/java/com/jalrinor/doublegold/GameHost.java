/*
 * Gives every test a fresh game. Before each test it starts a GameServer on a free port and points
 * the doublegold.server property at it, so NetworkManager's requests reach that server. It also
 * makes every sound last one second, restores the reel symbols and resets the static flags that
 * outlive a test. The helpers then launch MainActivity, press buttons and advance the main
 * looper's clock.
 */
package com.jalrinor.doublegold;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalrinor.doublegold.utils.Constants;
import com.jalrinor.doublegold.utils.Dialog;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The host's part for the tests: the game-server stand-in on a free port, sounds the host can
 * play, a fresh game state, and the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    /**
     * Copied once when the class loads, before any test fills the reels, so resetGame can put the
     * real symbols back.
     */
    static final int[] SYMBOLS = Constants.items.clone();
    GameServer server;

    @Before
    public void resetGame() throws Exception {
        server = new GameServer(0);
        System.setProperty("doublegold.server", server.url());
        // Any media source reports a length of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        System.arraycopy(SYMBOLS, 0, Constants.items, 0, SYMBOLS.length);
        // These statics live as long as the JVM, so values from an earlier test would otherwise
        // carry over.
        MainActivity.spinCount = 0;
        MainActivity.isWatchVideoButtonPressed = false;
        MainActivity.isNotificationDialogIsShowing = false;
        Dialog.isNotNowClick = false;
        Dialog.isDontOfferClick = false;
        Dialog.isVideoDialogAvailable = false;
        GCMIntentService.IsTextMessage = false;
        GCMIntentService.IsConstantHolder = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until what AsyncTasks post back makes the condition true. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 500 rounds of a 10 ms real sleep, about five seconds in all, each followed
        // by running what was posted.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Presses Spin and lets the reels stop. */
    static void spin(Activity activity) {
        click(activity, R.id.btn_spin);
        idle(3000);
    }

    /** Every reel position shows this symbol, so every spin lands on it. */
    static void fillReels(int symbol) {
        java.util.Arrays.fill(Constants.items, symbol);
    }
}
