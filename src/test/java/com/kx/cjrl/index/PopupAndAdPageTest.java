/*
 * Tests the main screen's first popup and the ad page under Robolectric. A cached config whose
 * version differs from the app's brings the update prompt; any other cached value brings the ad
 * popup or no popup at all. cacheVersion writes the config and launchMain passes an ad bean in the
 * "data" extra, so both must be in place before the activity starts. popup() returns the latest
 * PopupWindow the shadow application recorded, so comparing it with an earlier value with
 * assertSame or assertNotSame tells whether a new popup was shown. The last two tests start
 * AdWebActivity directly with its "url", "from", "title" and "data" extras.
 */
package com.kx.cjrl.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.Host;
import com.kx.cjrl.R;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;
import com.kx.cjrl.index.jsonBean.ConfigBean;
import com.kx.cjrl.index.persenter.IMainPersenter;
import com.kx.cjrl.index.util.BaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's first popup, update prompt or ad, and the ad page.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupAndAdPageTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh Host here, and tearDown stops it.
        host = new Host(Host.DATA);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Only the version decides which popup appears; content and size are fixed so the prompt's
     * text lines can be checked. commit() writes synchronously, so the value is stored before
     * launchMain runs.
     */
    private static void cacheVersion(String version) {
        ConfigBean.DataBean config = new ConfigBean.DataBean();
        config.setVersion(version);
        config.setContent("1. 新增假期<br>2. 修复问题");
        config.setSize("6.8M");
        CjrlApplication.getInstance().getConfigSp().edit().putString("cjrl_config_key", BaseUtils.Serialize(config)).commit();
    }

    /**
     * Builds a new ad bean on each call. The image URL feeds the popup's image, and the page URL
     * is what a tap must pass on as the "url" extra.
     */
    private static CjrlAdBean.DataBean ad() {
        CjrlAdBean.DataBean.AdvertisementBean advertisement = new CjrlAdBean.DataBean.AdvertisementBean();
        advertisement.setImageUrl("http://api.calendar.example/img/ad.png");
        advertisement.setUrl("http://api.calendar.example/ad/index.html");
        CjrlAdBean.DataBean ad = new CjrlAdBean.DataBean();
        ad.setAdvertisement(advertisement);
        return ad;
    }

    private MainActivity launchMain() {
        return host.launch(MainActivity.class, new Intent().putExtra("data", ad()));
    }

    /**
     * Robolectric records every PopupWindow shown in the application, so this returns the most
     * recent one, even if it has already been dismissed.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aNewerVersionShowsTheUpdatePrompt() {
        // 1.0.1 differs from 1.0.0, which theSameVersion test treats as the app's own version, so
        // the prompt appears instead of the ad.
        cacheVersion("1.0.1");
        MainActivity main = launchMain();
        PopupWindow update = popup();
        assertTrue(update.isShowing());
        // The <br> in the cached content must reach the message view as a line break.
        assertEquals("1. 新增假期\n2. 修复问题", Host.text(update.getContentView(), R.id.update_msg));
        assertEquals("更新包大小：6.8M", Host.text(update.getContentView(), R.id.update_size));

        // The OK button must both dismiss the prompt and start an ACTION_VIEW intent on the store
        // URI for the app's package.
        update.getContentView().findViewById(R.id.update_ok).performClick();
        assertFalse(update.isShowing());
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.kx.cjrl", market.getDataString());

        // A later focus change must not show another popup, so the latest recorded popup is still
        // the same instance.
        main.onWindowFocusChanged(true);
        assertSame(update, popup());
    }

    @Test
    public void withoutAnAppStoreTheUpdateButtonSaysSo() {
        cacheVersion("1.0.1");
        launchMain();
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, so the store intent fails and the toast is expected
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        popup().getContentView().findViewById(R.id.update_ok).performClick();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesTheUpdatePrompt() {
        // Any three-part version other than the app's brings the prompt, and its cancel button
        // dismisses it.
        cacheVersion("2.0.0");
        launchMain();
        popup().getContentView().findViewById(R.id.update_cancle).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void theSameVersionShowsTheAdWhoseTapOpensTheAdPage() throws Exception {
        cacheVersion("1.0.0");
        MainActivity main = launchMain();
        ImageView image = popup().getContentView().findViewById(R.id.ad_ad_img);
        // The tap is made only once the image has a drawable.
        Host.waitUntil(() -> image.getDrawable() != null);

        image.performClick();
        assertFalse(popup().isShowing());
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), ad.getComponent().getClassName());
        // The "from" value "main" is the case that theBackKey test shows closing the page without
        // starting another activity.
        assertEquals("main", ad.getStringExtra("from"));
        assertEquals("http://api.calendar.example/ad/index.html", ad.getStringExtra("url"));
    }

    /** Only a cached version of three numeric parts that differs from the app's brings the prompt. */
    @Test
    public void otherCachedVersionsShowTheAdOrNothing() {
        // The launch ad popup is closed first, so each loop pass starts with no popup showing.
        cacheVersion("1.0.0");
        MainActivity main = launchMain();
        popup().getContentView().findViewById(R.id.ad_close_img).performClick();
        assertFalse(popup().isShowing());

        // A second presenter attached to the running activity lets showUpdateView be called again
        // for each cached value without relaunching.
        IMainPersenter persenter = new IMainPersenter();
        persenter.attach(main);
        RelativeLayout layout = (RelativeLayout) main.findViewById(R.id.flitdata_img);
        // "1.0" has two parts, "1.a.0" has a non-numeric part, "" is empty, and null removes the
        // key. Each must bring a new ad popup, never the prompt.
        for (String version : new String[]{"1.0", "1.a.0", "", null}) {
            PopupWindow before = popup();
            if (version == null) {
                CjrlApplication.getInstance().getConfigSp().edit().remove("cjrl_config_key").commit();
            } else {
                cacheVersion(version);
            }
            persenter.showUpdateView(ad(), layout);
            // The version is the assertion message, so a failure names the value that caused it.
            assertNotSame(version, before, popup());
            assertNotNull(version, popup().getContentView().findViewById(R.id.ad_ad_img));
            popup().dismiss();
        }
        PopupWindow before = popup();
        // A stored value that is not a serialized config must show no popup at all, so the latest
        // popup stays the one dismissed in the last loop pass.
        CjrlApplication.getInstance().getConfigSp().edit().putString("cjrl_config_key", "not a config").commit();
        persenter.showUpdateView(ad(), layout);
        assertSame(before, popup());
    }

    @Test
    public void theAdPageShowsItsTitleAndItsBackOpensTheMainScreenAfterTheSplash() {
        // The "from" value "start", plus a title and the ad bean, sets up the case where going
        // back must open the main screen.
        Intent intent = new Intent().putExtra("url", "http://api.calendar.example/ad/index.html")
                .putExtra("from", "start").putExtra("title", "活动").putExtra("data", ad());
        AdWebActivity page = host.launch(AdWebActivity.class, intent);
        WebView web = (WebView) page.findViewById(R.id.ad_webviwe);
        assertEquals("http://api.calendar.example/ad/index.html", shadowOf(web).getLastLoadedUrl());
        // A non-empty page title replaces the header text, and an empty one falls back to the
        // "title" extra.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "财经日历活动");
        assertEquals("财经日历活动", Host.text(page.getWindow().getDecorView(), R.id.text_webtitle));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("活动", Host.text(page.getWindow().getDecorView(), R.id.text_webtitle));

        // Tapping the header must not finish the page, even after Host.advance(0).
        page.findViewById(R.id.text_webtitle).performClick();
        Host.advance(0);
        assertFalse(page.isFinishing());
        // The back button finishes the page and, because it came from "start", starts MainActivity
        // with the ad bean passed on as "data".
        page.findViewById(R.id.back_adweb).performClick();
        assertTrue(page.isFinishing());
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getSerializableExtra("data"));
    }

    @Test
    public void theBackKeyOnTheAdPageFromTheMainScreenOnlyClosesIt() {
        Intent intent = new Intent().putExtra("url", "http://api.calendar.example/ad/index.html").putExtra("from", "main");
        AdWebActivity page = host.launch(AdWebActivity.class, intent);
        // Down and up are both sent, as a real key press would send them.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
