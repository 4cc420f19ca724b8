/*
 * Creates and opens the SQLite database crash_history.db at schema version 1, with a single events
 * table keyed by event ID.
 */
package com.dropbox.crashes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CrashHistoryOpenHelper extends SQLiteOpenHelper {

    CrashHistoryOpenHelper(Context context) {
        super(context, /*name*/"crash_history.db", /*factory*/null, /*version*/1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because event_id is the primary key, a second insert of the same ID fails, and
        // CrashHistory then updates the existing row instead.
        db.execSQL(
                "CREATE TABLE events (" +
                "event_id TEXT PRIMARY KEY NOT NULL, " +
                "event_millis INTEGER NOT NULL, " +
                "details_uri TEXT, " +
                "upload_millis INTEGER" +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Opening with any higher version throws instead of migrating.
        throw new UnsupportedOperationException("We only support one version");
    }

}
