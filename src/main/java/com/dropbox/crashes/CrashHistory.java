package com.dropbox.crashes;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.Closeable;

/**
 * A database containing the history of crash reports that were uploaded.
 * This object provides methods to add crash reports to those we've already uploaded.
 */
public final class CrashHistory implements Closeable {

    private final CrashHistoryOpenHelper helper;
    private final Context context;

    /** Open the crash report uploading history in this application's data directory. */
    public CrashHistory(Context context) {
        this.helper = new CrashHistoryOpenHelper(context);
        this.context = context;
    }

    /** Reflect an event and a successful upload for that event in the database. */
    public void record(String eventId, long eventMillis, String detailsUri) {
        try {
            insertEvent(eventId, eventMillis, detailsUri);
        } catch (Exception e) {
            // Don't route the exception anywhere further up.
            Log.e(CrashHistory.class.getSimpleName(), "Can't update database", e);
        }
    }

    private void insertEvent(String eventId, long eventMillis, String detailsUri) {
        // Sized for the four columns of the events table.
        ContentValues values = new ContentValues(4);
        values.put("event_id", eventId);
        values.put("event_millis", eventMillis);
        // Without a details URI (a rejected upload), only the event ID and time are stored.
        if (detailsUri != null) {
            values.put("upload_millis", System.currentTimeMillis());
            values.put("details_uri", detailsUri);
        }

        SQLiteDatabase db = this.helper.getWritableDatabase();
        // Makes the insert and the fallback update atomic.
        db.beginTransactionNonExclusive();
        try {
            // insert() returns -1 on failure, such as an existing event_id. Without upload
            // details, an existing row is left as it is.
            if (db.insert("events", null, values) == -1 && detailsUri != null) {
                // The event is already recorded; only update the upload details.
                // Don't overwrite event ID and timestamp; they haven't changed.
                values.remove("event_id");
                values.remove("event_millis");
                db.update("events", values, "event_id = ?", new String[] { eventId });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void close() {
        this.helper.close();
    }

}
