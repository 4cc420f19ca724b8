/*
 * Exercises SqlSharedPreferences on a PrefsDatabaseHelper under Robolectric. Each typed value
 * written through an editor must be read back by a fresh instance on the same helper, which shows
 * values come from the database and not only from the writer's memory. Each PrefsType must keep
 * its own table with one row per name. Remove and clear must delete rows, and change listeners
 * must hear only keys whose values changed. Each test builds its own helper in setUp.
 */
package dalnoria.db1150200.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Preferences kept in the prefs database's two tables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SqlSharedPreferencesTest {
    private PrefsDatabaseHelper db;

    @Before
    public void setUp() {
        // One helper per test, opened on the Robolectric application context.
        db = new PrefsDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesOfEveryTypeSurviveANewInstance() {
        SqlSharedPreferences prefs = new SqlSharedPreferences(PrefsType.PERSISTENT, db);
        prefs.edit().putBoolean("b", true).putFloat("f", 1.5f).putInt("i", 7).putLong("l", 1L << 40)
                .putString("s", "text").putStringSet("set", new HashSet<String>(Arrays.asList("a~b", "c^t", "^")))
                .commit();

        SharedPreferences again = new SqlSharedPreferences(PrefsType.PERSISTENT, db);
        assertTrue(again.getBoolean("b", false));
        assertEquals(1.5f, again.getFloat("f", 0f), 0f);
        assertEquals(7, again.getInt("i", 0));
        // 1L << 40 is outside int range, so a long narrowed anywhere on the way would fail here.
        assertEquals(1L << 40, again.getLong("l", 0L));
        assertEquals("text", again.getString("s", null));
        assertEquals(new HashSet<String>(Arrays.asList("a~b", "c^t", "^")), again.getStringSet("set", null));
        // A name never written gives back the caller's default.
        assertEquals(-1, again.getInt("missing", -1));
    }

    @Test
    public void tablesAreSeparateAndOneRowPerName() {
        // The same key "k" goes into ACCOUNT and into PERSISTENT, to show the two tables do not
        // share rows.
        new SqlSharedPreferences(PrefsType.ACCOUNT, db).edit().putString("k", "account").commit();
        SqlSharedPreferences persistent = new SqlSharedPreferences(PrefsType.PERSISTENT, db);
        persistent.edit().putString("k", "first").commit();
        persistent.edit().putString("k", "second").commit();

        assertEquals("account", new SqlSharedPreferences(PrefsType.ACCOUNT, db).getString("k", null));
        assertEquals("second", new SqlSharedPreferences(PrefsType.PERSISTENT, db).getString("k", null));
        SQLiteDatabase sql = db.getReadableDatabase();
        Cursor c = sql.query(PrefsDatabaseHelper.PERSISTENT_TABLE, new String[] {PrefsDatabaseHelper.PREF_VALUE},
                PrefsDatabaseHelper.PREF_NAME + " = ?", new String[] {"k"}, null, null, null);
        // Queries the table directly: the second commit of "k" replaced its row instead of adding
        // one.
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void removeAndClearDeleteRowsAndListenersHearChanges() {
        SqlSharedPreferences prefs = new SqlSharedPreferences(PrefsType.ACCOUNT, db);
        final List<String> heard = new ArrayList<String>();
        prefs.registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences p, String key) {
                heard.add(key);
            }
        });
        prefs.edit().putInt("a", 1).putInt("b", 2).commit();
        // Putting the value "a" already holds adds no listener call, so the count stays at the two
        // keys of the first commit.
        prefs.edit().putInt("a", 1).commit();
        assertEquals(2, heard.size());

        prefs.edit().remove("a").commit();
        assertFalse(prefs.contains("a"));
        assertFalse(new SqlSharedPreferences(PrefsType.ACCOUNT, db).contains("a"));
        // The removal of "a" counts as one more change heard.
        assertEquals(3, heard.size());

        prefs.edit().clear().commit();
        assertTrue(new SqlSharedPreferences(PrefsType.ACCOUNT, db).getAll().isEmpty());

        SharedPreferences.Editor editor = prefs.edit();
        editor.clear().commit();
        prefs.edit().putInt("b", 2).commit();
        // This editor's clear was committed earlier. Committing the same editor again must not
        // repeat that clear, so "b", written in between, survives.
        editor.putInt("c", 3).commit();
        assertEquals(2, new SqlSharedPreferences(PrefsType.ACCOUNT, db).getInt("b", 0));
    }
}
