/*
 * Buffers preference changes, then writes them to its owner's in-memory cache and SQLite table.
 * The put and remove calls only record entries in a pending map. Commit applies that map to the
 * cache, then to the database in one transaction, clears the buffer and finally notifies listeners
 * of changed keys. A static lock spans the cache and database steps, so commits from any editor
 * reach both in the same order.
 */
package dalnoria.db1150200.prefs;

import android.content.ContentValues;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;

import dalnoria.db1150200.crashreport.DebugLog;
import app.util.CompatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SqlPrefsEditor implements Editor {

    final SqlSharedPreferences owner;

    /**
     * Maps each key to the value to write, or to REMOVED_MARKER for a delete; a later put for the
     * same key replaces an earlier one.
     */
    private final HashMap pending;

    /**
     * Flag for {@link #commit()} to know if it should delete everything before
     * setting values from {@link #pending}.
     */
    private boolean clearAll;

    /**
     * Held across the cache update and the database write of {@link #commit()}, so commits reach
     * the database in the same order as the cache.
     */
    private static final Object COMMIT_LOCK = new Object();

    public SqlPrefsEditor(final SqlSharedPreferences owner) {
        super();
        this.owner = owner;
        this.pending = new HashMap();
        this.clearAll = false;
    }

    /**
     * The whole commit, database write included, runs on the calling thread before this returns.
     */
    @Override
    // javadoc in interface
    public void apply() {
        // Simply passes through to commit()
        this.commit();
    }

    @Override
    // javadoc in interface
    public Editor clear() {
        // Only sets a flag; commit empties the cache and table before applying pending entries, so
        // puts in the same batch survive.
        this.clearAll = true;
        return this;
    }

    @Override
    // javadoc in interface
    public boolean commit() {

        // Holds cache keys whose value changed plus keys whose row was deleted; a clear on its own
        // adds no keys.
        final ArrayList changedKeys = new ArrayList();

        synchronized (COMMIT_LOCK) {

        synchronized (owner.cache) {
            // Update cache map first
            if (this.clearAll) {
                owner.cache.clear();
            }

            for (final Entry<String, Object> entry : (Set<Map.Entry>) this.pending.entrySet()) {
                final String key = entry.getKey();
                final Object value = entry.getValue();

                if (value == SqlSharedPreferences.REMOVED_MARKER) {

                    owner.cache.remove(key);
                } else {

                    final Object cached = owner.cache.get(key);

                    // An equal cached value is not reported but is still written below. If the
                    // cache still holds the unparsed StoredValue, equals fails and the key is
                    // reported even when the text matches.
                    if (!(cached != null && cached.equals(value))) {
                        owner.cache.put(key, this.pending.get(key));
                        changedKeys.add(key);
                    }
                }
            }
        }

        // Alter DB
        final SQLiteDatabase db = owner.getDatabase();
        CompatUtils.beginTransactionCompat(db);
        try {
            if (this.clearAll) {
                db.delete(owner.prefsName, null, null);
            }

            final String[] whereArgs = new String[1];
            final ContentValues updateValues = new ContentValues(2);

            for (final Entry<String, Object> entry : (Iterable<Entry<String, Object>>) this.pending.entrySet()) {
                final String key = entry.getKey();
                whereArgs[0] = key;
                final Object value = entry.getValue();

                if (value == SqlSharedPreferences.REMOVED_MARKER) {

                    // Zero rows deleted is only logged; a removal counts as a change only when a
                    // row went away.
                    if (db.delete(owner.prefsName, "pref_name= ?", whereArgs) == 0) {
                        // Only suspicious: the pref may never have been saved.
                        DebugLog.trace(SqlSharedPreferences.TAG, "NOTE: Tried to delete pref that doesn't exist: " + key + " in "
                                + owner.prefsName);
                    } else {
                        changedKeys.add(key);
                    }
                } else {
                    updateValues.put("pref_name", key);
                    // Sets become escaped items joined by '~'; other values use toString, so true
                    // is stored as "true".
                    updateValues.put("pref_value", SqlSharedPreferences.valueToString(value));

                    // Tries an update first and inserts only if no row matched. For example, the
                    // first write of a key updates zero rows and then inserts.
                    if (db.update(owner.prefsName, updateValues, "pref_name= ?", whereArgs) == 0) {

                        if (db.insert(owner.prefsName, PrefsDatabaseHelper.PREF_NAME, updateValues) == -1) {

                            DebugLog.logInfo(SqlSharedPreferences.TAG, "insert failed");
                        }
                    }

                }
            }

        // Without this mark, endTransaction rolls back the whole batch.
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Resets the editor for reuse; this runs only if the database step did not throw.
        this.clearAll = false;
        this.pending.clear();
        }

        // Lastly, notify listeners
        owner.notifyListeners(changedKeys);

        return true;
    }

    @Override
    // javadoc in interface
    public Editor putBoolean(final String key, final boolean value) {
        this.pending.put(key, value);
        return this;
    }

    @Override
    // javadoc in interface
    public Editor putFloat(final String key, final float value) {
        this.pending.put(key, value);
        return this;
    }

    @Override
    // javadoc in interface
    public Editor putInt(final String key, final int value) {
        this.pending.put(key, value);
        return this;
    }

    @Override
    // javadoc in interface
    public Editor putLong(final String key, final long value) {
        this.pending.put(key, value);
        return this;
    }

    @Override
    // javadoc in interface
    public Editor putString(final String key, final String value) {

        // Null is refused here; remove is the way to delete a key.
        if (value == null) {
            throw new IllegalArgumentException("null values are currently unsupported.");
        } else {
            this.pending.put(key, value);
        }
        return this;
    }

    @Override
    // javadoc in interface
    public Editor putStringSet(final String key, final Set<String> values) {
        if (values == null) {
            throw new IllegalArgumentException("null values are currently unsupported.");
        } else {

            // Copies the set so later changes by the caller do not alter the pending value.
            this.pending.put(key, new HashSet<String>(values));
        }
        return this;
    }

    @Override
    // javadoc in interface
    public Editor remove(final String key) {
        // Commit matches this marker by identity.
        this.pending.put(key, SqlSharedPreferences.REMOVED_MARKER);
        return this;
    }

}
