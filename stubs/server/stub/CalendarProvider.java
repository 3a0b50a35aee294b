// Stand-in for the device's system calendar (authority com.android.calendar), which Robolectric
// does not have. The start example and the tests register it; the app never names it.
package stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps calendars, events and reminders in an in-memory SQLite database. A table takes a column,
 * typed by its value, the first time a row names it.
 */
public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"calendars", "events", "reminders"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events") && !table.equals("reminders")) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return table;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        Set<String> names = new HashSet<>();
        Cursor columns = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (columns.moveToNext()) {
            names.add(columns.getString(1));
        }
        columns.close();
        for (String key : values.keySet()) {
            if (!names.contains(key)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key + (values.get(key) instanceof String ? " TEXT" : " NUMERIC"));
            }
        }
        long id = db.insert(table, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public void shutdown() {
        db.close();
    }
}
