/*
 * Holds at most one wake lock in a static field. acquire drops any held lock before taking a new
 * one that turns the screen on, and release drops it and does nothing when none is held.
 */
package com.jalrinor.doublegold;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the device for a push message and lets it sleep again.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "doublegold:push");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
