/*
 * Each test builds a Host in setup and stops it in teardown. The constructor starts ApiServer from
 * a data file, points the JVM's HTTP proxy at it and registers CalendarProvider as the calendar
 * authority. launch keeps each activity's controller so stop can destroy them newest first. The
 * static helpers drive the main looper and read pages, lists and texts of MainActivity. Network
 * replies arrive from other threads, so waitUntil both idles the looper and sleeps in real time.
 */
package com.kx.cjrl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.widget.handmark.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.ApiServer;
import stub.CalendarProvider;

/**
 * The host's part, as Android would do it: the API stand-in behind the JVM's proxy, the calendar
 * stand-in, activities launched and ended, and the main looper run while the network answers.
 */
public class Host {
    /**
     * A relative path, resolved against the working directory the tests run from.
     */
    public static final String DATA = "stubs/server/api-data.json";
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ApiServer server;
    private CalendarProvider calendar;

    public Host(String dataFile) throws Exception {
        server = new ApiServer(0, dataFile);
        server.proxyThisJvm();
        // com.android.calendar is the CalendarContract authority, so the app's calendar queries
        // and inserts reach this provider.
        calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    /**
     * A copy of the data file with another version and ad image.
     */
    @SuppressWarnings("unchecked")
    public static String data(String version, String imageUrl) throws Exception {
        // Gson reads untyped numbers as Double, so an integer such as 3 in the file is written
        // back as 3.0.
        Map<String, Object> data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8), Map.class);
        ((Map<String, Object>) data.get("version")).put("Version", version);
        ((Map<String, Object>) data.get("advertisement")).put("ImageUrl", imageUrl);
        File file = File.createTempFile("api-data", ".json");
        // The file outlives this call so the server can read it, and is removed when the JVM
        // exits.
        file.deleteOnExit();
        Files.write(file.toPath(), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    public ApiServer server() {
        return server;
    }

    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; windowFocusChanged then
        // reports focus the way a real window would.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controller.windowFocusChanged(true);
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Runs the main looper until condition holds, for at most ten seconds of real time.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second limit.
        for (int i = 0; i < 200; i++) {
            // Runs tasks that network threads posted to the main looper before the condition is
            // checked.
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
        // Runs every task due within that span, such as a post delayed by three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A page of a main screen, as its pager holds it. */
    public static Fragment page(Activity main, int position) {
        // Reads the page through the adapter's getItem, which must hand back the fragment the
        // pager attached, since callers use its view.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager_main)).getAdapter()).getItem(position);
    }

    /** The list of a page of the main screen. */
    public static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.data_listview)).getRefreshableView();
    }

    /** The titles of the rows a page shows, once it shows some. */
    public static List<String> titles(Fragment page) throws InterruptedException {
        // Rows load asynchronously, and a page that stays empty fails here after ten seconds, so
        // this can't be used to check an empty page.
        waitUntil(() -> list(page).getAdapter() != null && !list(page).getAdapter().isEmpty());
        ListAdapter adapter = list(page).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes each row a fresh view, leaving the list's own views
            // untouched.
            titles.add(text(adapter.getView(i, null, list(page)), R.id.title_text));
        }
        return titles;
    }

    public static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    public void stop() {
        // Runs what the last click posted, such as ButterKnife re-enabling its clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys in reverse launch order and skips activities already destroyed, for example by
        // a test that finished them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        server.stop();
        calendar.shutdown();
        // Clears the proxy properties so the next Host starts from plain JVM settings.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
