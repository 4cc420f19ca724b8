/*
 * Abstract SQLiteOpenHelper base that runs configureDatabase once per open on any API level: from
 * onConfigure on API 16 and above, and from onOpen below it.
 */
package dalnoria.db1150200.database;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.SdkVersion;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @TargetApi(value = 16)
    public void onConfigure(SQLiteDatabase database) {
        super.onConfigure(database);
        // onConfigure only exists from API 16, so a call on an older level is treated as an error.
        if (!SdkVersion.isSdkAtLeast(16)) {
            throw new IllegalStateException("Unexpected call. This was added in API 16.");
        }
        configureDatabase(database);
    }

    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        if (SdkVersion.isSdkBelow(16)) {
            configureDatabase(database);
        }
    }

    @TargetApi(11)
    private static void configureDatabase(SQLiteDatabase database) {
    }
}
