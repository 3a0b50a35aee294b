/*
 * Exercises MainActivity against the standard data file: the 41-day strip, the top tabs and pager,
 * each list's rows, DataListAdapter's image loading, the date picker, reloads on broadcasts,
 * double-back exit and failed loads. setUp waits until the 数据 page shows rows. Loads finish
 * asynchronously, so tests wait on row dates or on a new adapter rather than assuming a reload is
 * done. A failure is forced by pointing http.proxyPort at a closed or silent socket, and
 * proxyThisJvm points it back at ApiServer.
 */
package com.kx.cjrl.index;

import static com.kx.cjrl.Host.list;
import static com.kx.cjrl.Host.page;
import static com.kx.cjrl.Host.text;
import static com.kx.cjrl.Host.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.kx.cjrl.Host;
import com.kx.cjrl.R;
import com.kx.cjrl.index.adapter.DataListAdapter;
import com.kx.cjrl.index.jsonBean.CjrlDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The main screen as MainActivity joins it: day strip, top tabs, the three lists, the date picker,
 * the network coming back, exit, and a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Host host;
    private MainActivity main;
    private TabLayout days;

    @Before
    public void setUp() throws Exception {
        host = new Host(Host.DATA);
        main = host.launch(MainActivity.class, new Intent());
        days = (TabLayout) main.findViewById(R.id.tab_layout);
        titles(page(main, 0));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static Calendar dayFromToday(int days) {
        Calendar day = Calendar.getInstance();
        // Adding days rolls over month and year ends.
        day.add(Calendar.DATE, days);
        return day;
    }

    private static String date(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** The date of the rows that page shows, once they are of that date. */
    private static void waitForRowsOf(Fragment page, Calendar day) throws Exception {
        // Rows are matched by their Time's yyyy-MM-dd prefix, so rows still showing the previous
        // day don't satisfy the wait.
        Host.waitUntil(() -> list(page).getAdapter() != null && !list(page).getAdapter().isEmpty()
                && ((CjrlDataBean.DataBean) list(page).getAdapter().getItem(0)).getTime().startsWith(date(day)));
    }

    private void tapTopTab(int position) {
        CommonTabLayout tabs = (CommonTabLayout) main.findViewById(R.id.tab_main);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    private void pickDate(Calendar day) {
        main.findViewById(R.id.calendar_img).performClick();
        Host.advance(0);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker datePicker = picker.getDatePicker();
        // Calendar.MONTH and DatePicker both count months from zero, so no shift is needed.
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.advance(0);
    }

    /** The loading, empty or failed state a page shows over its list. */
    private static TextView loadState(Fragment page) {
        ViewGroup pageLoad = (ViewGroup) page.getView().findViewById(R.id.page_load);
        // The page_load layout holds its TextView at position 0 or 1, and whichever of the two it
        // is gets used.
        return (TextView) (pageLoad.getChildAt(0) instanceof TextView ? pageLoad.getChildAt(0) : pageLoad.getChildAt(1));
    }

    private String selectedDay() {
        return text(days.getTabAt(days.getSelectedTabPosition()).getCustomView(), R.id.tab_day);
    }

    @Test
    public void theDayStripOpensOnTodayAndAnotherDayReloadsTheCurrentTopTab() throws Exception {
        Calendar today = dayFromToday(0);
        // Twenty days before today, today itself at position 20, and twenty days after: tab 21 is
        // tomorrow and tab 25 is five days on.
        assertEquals(41, days.getTabCount());
        assertEquals(20, days.getSelectedTabPosition());
        assertEquals(new SimpleDateFormat("dd").format(today.getTime()), selectedDay());
        assertEquals(new SimpleDateFormat("MM").format(today.getTime()), text(main.findViewById(R.id.month_text).getRootView(), R.id.month_text));
        waitForRowsOf(page(main, 0), today);

        tapTopTab(1);
        waitForRowsOf(page(main, 1), today);
        // The day changes while 事件 is current, so only 事件 reloads and 数据 keeps today's rows.
        days.getTabAt(21).select();
        waitForRowsOf(page(main, 1), dayFromToday(1));
        assertTrue(((CjrlDataBean.DataBean) list(page(main, 0)).getAdapter().getItem(0)).getTime().startsWith(date(today)));
    }

    @Test
    public void topTabsAndThePagerMoveTogetherAndFilteringIsOnlyForData() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_main);
        CommonTabLayout tabs = (CommonTabLayout) main.findViewById(R.id.tab_main);
        View filter = main.findViewById(R.id.flitdata_img);
        assertEquals(Arrays.asList("数据", "事件", "假期"), Arrays.asList(String.valueOf(tabs.getTitleView(0).getText()),
                String.valueOf(tabs.getTitleView(1).getText()), String.valueOf(tabs.getTitleView(2).getText())));
        tapTopTab(1);
        assertEquals(1, pager.getCurrentItem());
        // INVISIBLE rather than GONE, so the filter icon keeps its place in the layout.
        assertEquals(View.INVISIBLE, filter.getVisibility());

        // Moving the pager moves the top tabs too, and the filter icon shows only on 数据.
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(View.INVISIBLE, filter.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(View.VISIBLE, filter.getVisibility());
    }

    @Test
    public void dataRowsShowTheirValuesStarsAndEffects() throws Exception {
        ListAdapter adapter = list(page(main, 0)).getAdapter();
        View noEffect = adapter.getView(0, null, list(page(main, 0)));
        assertEquals("07:50", text(noEffect, R.id.time_text));
        assertEquals("日本第三季度GDP年率", text(noEffect, R.id.title_text));
        assertEquals(Arrays.asList("0.5%", "0.4%", "0.6%"), Arrays.asList(text(noEffect, R.id.before_text),
                text(noEffect, R.id.forecast_text), text(noEffect, R.id.reeality_text)));
        assertEquals(View.VISIBLE, noEffect.findViewById(R.id.text_effect).getVisibility());
        assertEquals(View.VISIBLE, noEffect.findViewById(R.id.star_img).getVisibility());
        // The flag image loads asynchronously through the proxy.
        Host.waitUntil(() -> ((android.widget.ImageView) noEffect.findViewById(R.id.state_img)).getDrawable() != null);

        ViewGroup effects = (ViewGroup) adapter.getView(1, null, list(page(main, 0))).findViewById(R.id.tabs_linear);
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(3, effects.getChildCount());
        // Each effect tag pairs a value with a type, here 金银 with 利多.
        assertEquals("金银利多", text(effects.getChildAt(0), R.id.effect_value) + text(effects.getChildAt(0), R.id.effect_type));
        assertEquals("美元利空", text(effects.getChildAt(2), R.id.effect_value) + text(effects.getChildAt(2), R.id.effect_type));
        ViewGroup lowOnly = (ViewGroup) adapter.getView(2, null, list(page(main, 0))).findViewById(R.id.tabs_linear);
        // Row 2 shows a type on its first tag with no further text around it.
        assertEquals("利空", text(lowOnly.getChildAt(0), R.id.effect_type));

        View notYet = adapter.getView(3, null, list(page(main, 0)));
        // An unpublished row shows text_wgb and hides its effect tags and realited_text, which
        // keep their space because they are INVISIBLE.
        assertEquals(View.VISIBLE, notYet.findViewById(R.id.text_wgb).getVisibility());
        assertEquals(View.INVISIBLE, notYet.findViewById(R.id.tabs_linear).getVisibility());
        assertEquals(View.INVISIBLE, notYet.findViewById(R.id.realited_text).getVisibility());
    }

    /** A row recycled before its flag arrives keeps the flag of the row it shows now. */
    @Test
    public void aRecycledRowKeepsItsOwnFlag() throws Exception {
        ArrayList<CjrlDataBean.DataBean> rows = new ArrayList<>();
        // Two rows, each with its own flag URL; row 0's image is meant to arrive after row 1's
        // view is shown.
        for (String flag : new String[]{"late", "shown"}) {
            rows.add(new CjrlDataBean.DataBean());
            rows.get(rows.size() - 1).setFlagImg("http://api.calendar.example/flag/" + flag + ".png");
        }
        DataListAdapter adapter = new DataListAdapter(main, rows);
        ImageView shown = adapter.getView(1, null, null).findViewById(R.id.state_img);
        Host.waitUntil(() -> shown.getDrawable() != null);
        View recycled = adapter.getView(0, null, null);
        // A second view for row 0 finishes the same load, and its drawable marks that row 0's
        // image has arrived.
        ImageView late = adapter.getView(0, null, null).findViewById(R.id.state_img);
        // recycled is reused for row 1 while its own request for row 0 is still pending.
        adapter.getView(1, recycled, null);
        Host.waitUntil(() -> late.getDrawable() != null);
        // assertSame needs the loader to hand out the same bitmap for one URL, so recycled must
        // show row 1's flag, not the late one.
        assertSame(((BitmapDrawable) shown.getDrawable()).getBitmap(),
                ((BitmapDrawable) ((ImageView) recycled.findViewById(R.id.state_img)).getDrawable()).getBitmap());
    }

    @Test
    public void aSecondMainScreenHasPagesOfItsOwn() throws Exception {
        MainActivity second = host.launch(MainActivity.class, new Intent());
        // Each MainActivity builds its own page fragments, so two screens share none.
        assertNotSame(page(main, 0), page(second, 0));
        titles(page(second, 0));
    }

    @Test
    public void theEventsTabListsTheDaysEvents() throws Exception {
        tapTopTab(1);
        assertEquals(Arrays.asList("中国央行公开市场操作", "美国美联储主席讲话"), titles(page(main, 1)));
    }

    @Test
    public void theHolidaysTabListsTheDaysHolidays() throws Exception {
        tapTopTab(2);
        assertEquals(Arrays.asList("英国银行假日 休市"), titles(page(main, 2)));
    }

    @Test
    public void aPickedDayInsideTheStripIsSelectedAndOneOutsideRebuildsIt() throws Exception {
        // Five days on lies inside the strip, so tab 25 is selected without rebuilding.
        pickDate(dayFromToday(5));
        assertEquals(25, days.getSelectedTabPosition());
        waitForRowsOf(page(main, 0), dayFromToday(5));

        // A hundred days on lies outside the twenty days either side, so the strip is rebuilt
        // around the picked day at position 20.
        Calendar far = dayFromToday(100);
        pickDate(far);
        assertEquals(41, days.getTabCount());
        assertEquals(20, days.getSelectedTabPosition());
        assertEquals(new SimpleDateFormat("dd").format(far.getTime()), selectedDay());
        waitForRowsOf(page(main, 0), far);
    }

    @Test
    public void theNetworkComingBackReloadsTheCurrentList() throws Exception {
        ListAdapter before = list(page(main, 0)).getAdapter();
        // A connectivity change is expected to reach the list as a reload, which shows as a new
        // adapter.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitUntil(() -> list(page(main, 0)).getAdapter() != before);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() {
        // FilterActivity is open too, to check that exit finishes more than MainActivity.
        FilterActivity filter = host.launch(FilterActivity.class, new Intent());
        Host.advance(2500);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.5 s after the first press is outside the two-second window, so this press counts as a
        // first one again.
        Host.advance(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 1.5 s is inside the window, so this third press exits.
        Host.advance(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(filter.isFinishing());
    }

    @Test
    public void aFailedLoadShowsItsStateATapLoadsAgainAndAPullReloads() throws Exception {
        // Binding and closing gives a port with nothing listening, so every proxied request is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        // The "netWork" isConn broadcast, as ConnectionChangeReceiver sends it, starts a reload
        // that fails.
        main.sendBroadcast(new Intent("netWork").putExtra("msg", "isConn"));
        TextView state = loadState(page(main, 0));
        Host.waitUntil(() -> state.getVisibility() == View.VISIBLE && "加载失败，点击重试".contentEquals(state.getText()));

        host.server().proxyThisJvm();
        // Tapping the failure text retries once the proxy points back at the server.
        state.performClick();
        Host.waitUntil(() -> state.getVisibility() == View.GONE);

        ListAdapter before = list(page(main, 0)).getAdapter();
        View pull = page(main, 0).getView().findViewById(R.id.data_listview);
        long now = SystemClock.uptimeMillis();
        // A drag from y 10 down to y 300 pulls the list to refresh, and the advance below lets the
        // release run.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 300, 0));
        Host.advance(200);
        Host.waitUntil(() -> list(page(main, 0)).getAdapter() != before);
    }

    @Test
    public void aDaysAnswerThatComesAfterALaterDaysIsDropped() throws Exception {
        ServerSocket slow = new ServerSocket(0);
        // The socket accepts but never answers; the timeout makes accept give up after ten seconds
        // rather than hang the test.
        slow.setSoTimeout(10000);
        int[] finished = {0};
        main.getRequestQueue().addRequestFinishedListener(request -> finished[0]++);
        System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
        // Tomorrow's request goes to the silent socket and is held there.
        days.getTabAt(21).select();
        Socket held = slow.accept();
        host.server().proxyThisJvm();
        // The later day is requested through the restored proxy and answers first.
        days.getTabAt(22).select();
        waitForRowsOf(page(main, 0), dayFromToday(2));
        // Closing both ends makes tomorrow's request fail only after the later day's rows are
        // shown.
        slow.close();
        held.close();
        Host.waitUntil(() -> finished[0] == 2);
        // The late failure is dropped, so no failure state covers the later day's rows.
        assertEquals(View.GONE, loadState(page(main, 0)).getVisibility());
    }
}
