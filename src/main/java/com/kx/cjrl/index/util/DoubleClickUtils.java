/*
 * Debounces taps with one static timestamp shared by every caller, so a tap anywhere in the app
 * counts as the previous click for all others.
 */
package com.kx.cjrl.index.util;

import android.os.SystemClock;

public class DoubleClickUtils {
    private static long lastClickTime;

    /**
     * True when the previous call came less than ms before this one.
     */
    public static boolean isFastDoubleClick(long ms) {
        long time = SystemClock.elapsedRealtime();
        // A zero lastClickTime makes the first call never fast; elapsedRealtime keeps counting in
        // sleep and isn't moved by clock changes.
        boolean isFast = lastClickTime > 0 && time - lastClickTime < ms;
        lastClickTime = time;
        return isFast;
    }
}
