/*
 * Runs one reminder round trip under Robolectric. MainActivity is launched with Host.DATA, and the
 * fourth row of the first page's list, dated tomorrow, has its clock toggle clicked. Without
 * calendar permissions the click leaves the toggle off and shows a dialog. Once READ_CALENDAR and
 * WRITE_CALENDAR are granted, clicks add and then remove an event, a reminder and a preference
 * entry keyed by the row's autoID. events() reads the calendar provider directly, so the checks
 * see what the app actually wrote rather than its own state.
 */
package com.kx.cjrl.index;

import static com.kx.cjrl.Host.list;
import static com.kx.cjrl.Host.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.Host;
import com.kx.cjrl.R;
import com.kx.cjrl.common.coustom.MyLinearLayout;
import com.kx.cjrl.index.jsonBean.CjrlDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A reminder for a row not yet published goes into the system calendar and out again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * selection is a path appended to the calendar authority ("events" or "reminders"), not an SQL
     * selection, and every row of that table is counted.
     */
    private static int events(String selection) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.android.calendar/" + selection), null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void theClockOfARowAheadAddsAndRemovesACalendarReminder() throws Exception {
        host = new Host(Host.DATA);
        MainActivity main = host.launch(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(21).select();
        // The test works on the first page's ListView after the tab at index 21 is selected.
        ListView list = list(page(main, 0));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        // getTime begins with a yyyy-MM-dd date, so startsWith compares only the day. This waits
        // until data has loaded with tomorrow in row 3, a row not yet published.
        Host.waitUntil(() -> list.getAdapter() != null && ((CjrlDataBean.DataBean) list.getAdapter().getItem(3)).getTime().startsWith(date));
        CjrlDataBean.DataBean row = (CjrlDataBean.DataBean) list.getAdapter().getItem(3);
        list.setSelection(3);
        // setSelection does not lay out rows at once, so each check advances the clock 16 ms until
        // row 3 sits between the first and last visible positions.
        Host.waitUntil(() -> {
            Host.advance(16);
            return list.getChildCount() > 0 && list.getFirstVisiblePosition() <= 3 && 3 <= list.getLastVisiblePosition();
        });
        // The child index is the adapter position minus the first visible position; for example,
        // if position 1 is first visible, row 3 is child 2.
        MyLinearLayout clock = list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.oclock_linear);
        assertEquals(View.VISIBLE, clock.getVisibility());

        // Without permissions the toggle stays off, a dialog shows and no event is written.
        clock.performClick();
        assertFalse(clock.getIsChecked());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, events("events"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        clock.performClick();
        assertTrue(clock.getIsChecked());
        Cursor event = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.android.calendar/events"), new String[]{"title", "dtstart"}, null, null, null);
        assertTrue(event.moveToFirst());
        assertEquals(row.getTitle(), event.getString(0));
        // dtstart must equal the row's time parsed as yyyy-MM-dd HH:mm in the default time zone,
        // in milliseconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(row.getTime()).getTime(), event.getLong(1));
        event.close();
        assertEquals(1, events("reminders"));
        // The preference's key and value are both the row's autoID.
        assertEquals(row.getAutoID(), CjrlApplication.getInstance().getSharedPreferences().getString(row.getAutoID(), ""));
        // After the reminder is added, a popup shows, and its OK button dismisses it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertFalse(popup.isShowing());

        // A second click removes the event and the preference entry and turns the toggle off.
        clock.performClick();
        assertFalse(clock.getIsChecked());
        assertEquals(0, events("events"));
        assertFalse(CjrlApplication.getInstance().getSharedPreferences().contains(row.getAutoID()));

        clock.performClick();
        // The event is turned back on, then deleted behind the app's back, so the next click finds
        // nothing to cancel. The toggle stays checked and the failure toast is shown.
        RuntimeEnvironment.getApplication().getContentResolver().delete(Uri.parse("content://com.android.calendar/events"), null, null);
        clock.performClick();
        assertTrue(clock.getIsChecked());
        assertEquals("取消提醒失败", ShadowToast.getTextOfLatestToast());
    }
}
