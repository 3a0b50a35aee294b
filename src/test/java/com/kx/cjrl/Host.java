package com.kx.cjrl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ApiServer;
import stub.CalendarProvider;

/**
 * The host's part, as Android would do it: the API stand-in behind the JVM's proxy, the calendar
 * stand-in, activities launched and ended, and the main looper run while the network answers.
 */
public class Host {
    public static final String DATA = "stubs/server/api-data.json";
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ApiServer server;

    public Host(String dataFile) throws Exception {
        server = new ApiServer(0, dataFile);
        server.proxyThisJvm();
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controller.windowFocusChanged(true);
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Runs the main looper until condition holds, for at most ten seconds of real time.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Moves the main looper's clock on. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void stop() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        server.stop();
    }
}
