/*
 * Creates the SQLite schema for preferences: two tables with the same layout, one for account
 * prefs and one for persistent prefs, each mapping a unique text name to a text value. The schema
 * is at version 1, and any upgrade request throws instead of migrating.
 */
package dalnoria.db1150200.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import dalnoria.db1150200.database.DatabaseHelper;

public class PrefsDatabaseHelper extends DatabaseHelper {

    // Table and column names stored in the database
    public static final String PERSISTENT_TABLE = "DropboxPersistentPrefs";

    public static final String ACCOUNT_TABLE = "DropboxAccountPrefs";

    public static final String PREF_NAME = "pref_name";

    public static final String PREF_VALUE = "pref_value";

    public PrefsDatabaseHelper(final Context context) {
        this(context, "prefs.db");
    }

    public PrefsDatabaseHelper(final Context context, final String name) {
        super(context, name, null, 1);
    }

    private void createTable(final SQLiteDatabase db, final String table) {
        final StringBuilder b = new StringBuilder();
        b.append("CREATE TABLE ");
        b.append(table);
        b.append(" (");
        b.append(BaseColumns._ID);
        b.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        b.append(PREF_NAME);
        // UNIQUE on the name allows at most one row per pref, which the editor keeps by trying an
        // update before an insert.
        b.append(" TEXT NOT NULL UNIQUE, ");
        b.append(PREF_VALUE);
        b.append(" TEXT);");
        db.execSQL(b.toString());
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        createTable(db, ACCOUNT_TABLE);
        createTable(db, PERSISTENT_TABLE);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        throw new IllegalStateException("Unexpected upgrade.");
    }
}
