/*
 * Checks that the app's uncaught-exception handler on the main thread opens ErrorActivity, with
 * the exception's toString as title and its stack trace as content. Robolectric rethrows a crash
 * of a posted task out of idle instead of ending the thread, so the test hands it to the handler
 * the way the runtime would.
 */
package com.kx.cjrl.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kx.cjrl.Host;
import com.kx.cjrl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /** The runtime hands a crash of the main thread to its uncaught-exception handler. */
    @Test
    public void aCrashOnTheMainThreadOpensTheErrorScreen() {
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException("boom");
        });
        Thread main = Looper.getMainLooper().getThread();
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalStateException crash) {
            // The app installed this handler on the main thread; it is expected to start
            // ErrorActivity.
            main.getUncaughtExceptionHandler().uncaughtException(main, crash);
        }

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ErrorActivity is built from the intent the handler started, so it sees the extras the
        // handler passed.
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        assertEquals("java.lang.IllegalStateException: boom", Host.text(error.getWindow().getDecorView(), R.id.error_title));
        // The trace names this test because the throwing lambda is defined in it.
        assertTrue(Host.text(error.getWindow().getDecorView(), R.id.error_content).contains("at com.kx.cjrl.common.base.CrashHandlerTest"));
    }
}
