/*
 * Formats day labels and writes or removes rows in the system calendar through the Calendar
 * provider. initCalendars gets a calendar from getCalendarId, inserts an event at the row's parsed
 * Time, then inserts a reminder tied to the new event's id. deleteSj finds the same event again by
 * title and by the same parsed start. Both depend on getStartTime reading Time in the default time
 * zone, so an event is found again only while the row's title and Time stay unchanged.
 */
package com.kx.cjrl.index.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.kx.cjrl.common.constant.UrlConstant;
import com.kx.cjrl.index.jsonBean.CjrlDataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateTimeUtil {
    /**
     * Indexed by DAY_OF_WEEK - 1, because Calendar numbers Sunday 1 through Saturday 7; a Sunday
     * therefore picks WEEKS[0].
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String ACCOUNT_NAME = "cjrl";
    //提前提醒的分钟数
    private static final int REMINDER_MINUTES = 10;

    /**
     * yyyy-MM-dd-周X: four parts split by '-'.
     */
    public static String getDateByLong(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The date part and the week label both use the default time zone, and the hyphen joins
        // them into four '-'-separated parts.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + "-" + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Adds the row to the system calendar, starting at its Time, with a reminder. False when no
     * calendar account can be had or the event is refused.
     */
    public static boolean initCalendars(CjrlDataBean.DataBean dataBean, Context context) throws ParseException {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = getCalendarId(resolver);
        // A negative id means getCalendarId could neither find a calendar nor create one, so
        // nothing is written.
        if (calendarId < 0) {
            return false;
        }
        long start = getStartTime(dataBean);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, dataBean.getTitle());
        event.put(CalendarContract.Events.DTSTART, start);
        // Start and end are equal, which makes a zero-length event at the given minute.
        event.put(CalendarContract.Events.DTEND, start);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The Calendar provider refuses events that are not all-day unless EVENT_TIMEZONE is set.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(Uri.parse(UrlConstant.calanderEventURL), event);
        // A null URI means the provider refused the event, so no reminder is added.
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // parseId reads the trailing numeric id of the returned event URI, and that id ties the
        // reminder to the event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The event is already stored at this point, so a false here leaves it in place without a
        // reminder.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /**
     * Deletes the row's event; throws when there is none to delete.
     */
    public static void deleteSj(CjrlDataBean.DataBean dataBean, Context context) throws ParseException {
        // Matches on title and on the start millis as text, which must equal what initCalendars
        // stored; every matching duplicate is deleted.
        int deleted = context.getContentResolver().delete(Uri.parse(UrlConstant.calanderEventURL),
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                new String[]{dataBean.getTitle(), String.valueOf(getStartTime(dataBean))});
        // Zero matches throw IllegalStateException carrying the row's AutoID, so callers must
        // catch it when an event may be absent.
        if (deleted <= 0) {
            throw new IllegalStateException("no calendar event for " + dataBean.getAutoID());
        }
    }

    private static long getStartTime(CjrlDataBean.DataBean dataBean) throws ParseException {
        // Time must begin with yyyy-MM-dd HH:mm; parse reads only that leading part, and text it
        // can't read throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dataBean.getTime()).getTime();
    }

    /**
     * The first calendar account, added as a local one when there is none; -1 when none can be had.
     */
    private static long getCalendarId(ContentResolver resolver) {
        // Takes whichever calendar the provider lists first, which need not be one created here.
        Cursor cursor = resolver.query(Uri.parse(UrlConstant.calanderURL), new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor on the early return too.
                cursor.close();
            }
        }
        // Reached when the query gave no cursor or no rows; a local calendar under ACCOUNT_NAME is
        // then created.
        ContentValues account = new ContentValues();
        account.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        account.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        account.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        account.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        account.put(CalendarContract.Calendars.VISIBLE, 1);
        account.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        account.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        account.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        account.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The Calendars table accepts inserts only from a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER with the account name and type.
        Uri accountUri = Uri.parse(UrlConstant.calanderURL).buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri added = resolver.insert(accountUri, account);
        return added == null ? -1 : ContentUris.parseId(added);
    }
}
