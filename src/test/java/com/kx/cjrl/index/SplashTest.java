/*
 * Tests StratPageActivity under Robolectric, launched with ACTION_MAIN. It either shows an ad with
 * a skip view and a three-second timer, or moves on to MainActivity after one second when there is
 * no ad image, no reachable server or no network. launchWithAd builds the Host from Host.DATA and
 * waits until the skip view is visible. startedAfter times the one-second path against the main
 * looper's scheduled tasks. The "cjrl_config_key" preference is checked to be filled from the
 * server's answer on success, and emptied or removed on failure.
 */
package com.kx.cjrl.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.Host;
import com.kx.cjrl.R;
import com.kx.cjrl.index.jsonBean.ConfigBean;
import com.kx.cjrl.index.util.BaseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash: the ad, its skip, its timer and its page, the version check, and the ways on to
 * the main screen without an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    private StratPageActivity launchWithAd() throws Exception {
        host = new Host(Host.DATA);
        StratPageActivity splash = host.launch(StratPageActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.waitUntil(() -> splash.findViewById(R.id.jump_img).getVisibility() == View.VISIBLE);
        return splash;
    }

    /**
     * Returns "" when the key is absent, so "" means no config is cached.
     */
    private static String cachedConfig() {
        return CjrlApplication.getInstance().getConfigSp().getString("cjrl_config_key", "");
    }

    /** Waits until the splash has scheduled its way on, then checks it starts nothing before delay. */
    private static Intent startedAfter(StratPageActivity splash, long delay) throws Exception {
        // Waiting for a task due later than now makes the delay count from the splash's scheduled
        // post rather than from launch.
        Host.waitUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        // With a delay of 1000, advancing 900 ms must start nothing, and 200 ms more (1100 in all)
        // must reach the start, leaving 100 ms either side.
        Host.advance(delay - 100);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Host.advance(200);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void adShowsAndItsSkipOpensTheMainScreenAtOnce() throws Exception {
        StratPageActivity splash = launchWithAd();
        // The ad image has a drawable, and nothing has started yet.
        assertNotNull(((ImageView) splash.findViewById(R.id.ad_img)).getDrawable());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        splash.findViewById(R.id.jump_img).performClick();
        // The skip click is awaited rather than checked at once, then must lead to MainActivity
        // carrying "data".
        Host.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getSerializableExtra("data"));
        // A second skip click and 5 s more must start nothing, so neither the skip nor the timer
        // opens the main screen twice.
        splash.findViewById(R.id.jump_img).performClick();
        Host.advance(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adTimerOpensTheMainScreenAfterThreeSecondsAndTheVersionIsCached() throws Exception {
        StratPageActivity splash = launchWithAd();
        // 2900 ms then 200 ms puts the timer's start between 2.9 s and 3.1 s after the skip view
        // became visible.
        Host.advance(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Host.advance(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The config is cached separately from the start, so the test waits for it and then
        // deserializes it to check version and size.
        Host.waitUntil(() -> !"".equals(cachedConfig()));
        ConfigBean.DataBean config = (ConfigBean.DataBean) BaseUtils.DeSerialization(cachedConfig());
        assertEquals("1.0.1", config.getVersion());
        assertEquals("6.8M", config.getSize());
    }

    @Test
    public void tapOnTheAdOpensTheAdPage() throws Exception {
        StratPageActivity splash = launchWithAd();
        // Tapping the ad must open AdWebActivity with "from" set to "start" and a title, and
        // finish the splash. The 5 s that follow must start nothing else.
        splash.findViewById(R.id.ad_img).performClick();
        Intent ad = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://api.calendar.example/ad/index.html", ad.getStringExtra("url"));
        assertEquals("start", ad.getStringExtra("from"));
        assertEquals("财经日历活动", ad.getStringExtra("title"));
        assertTrue(splash.isFinishing());
        Host.advance(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noAdImageOpensTheMainScreenAfterOneSecond() throws Exception {
        // With this data the skip view stays gone and the main screen follows after one second.
        host = new Host(Host.data("1.0.1", ""));
        StratPageActivity splash = host.launch(StratPageActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), startedAfter(splash, 1000).getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.jump_img).getVisibility());
    }

    @Test
    public void anUnreachableServerOpensTheMainScreenAndDropsTheCachedVersion() throws Exception {
        host = new Host(Host.DATA);
        // With the server stopped, the cached "old" value must end up as "", which still counts as
        // present for getString.
        host.server().stop();
        CjrlApplication.getInstance().getConfigSp().edit().putString("cjrl_config_key", "old").commit();
        StratPageActivity splash = host.launch(StratPageActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), startedAfter(splash, 1000).getComponent().getClassName());
        Host.waitUntil(() -> "".equals(cachedConfig()));
    }

    @Test
    public void withoutNetworkTheCachedVersionGoesAndTheMainScreenFollows() throws Exception {
        host = new Host(Host.DATA);
        // A null active network makes getActiveNetworkInfo return null, so the app sees no
        // network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CjrlApplication.getInstance().getConfigSp().edit().putString("cjrl_config_key", "old").commit();
        StratPageActivity splash = host.launch(StratPageActivity.class, new Intent(Intent.ACTION_MAIN));
        // Checked straight after launch, before any clock advance: without network the key is
        // removed outright, not emptied as in the unreachable-server case.
        assertFalse(CjrlApplication.getInstance().getConfigSp().contains("cjrl_config_key"));
        assertEquals(MainActivity.class.getName(), startedAfter(splash, 1000).getComponent().getClassName());
    }
}
