package dalnoria.db1150200.prefs;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences backed by one SQLite table. Every row is cached in memory as text on
 * construction and parsed into its requested type on first read.
 */
public class SqlSharedPreferences implements SharedPreferences {

    static final String TAG = SqlSharedPreferences.class.getName();

    /**
     * Value that should be stored in {@link #cache} for editor-deleted values.
     */
    static final Object REMOVED_MARKER = new Object();

    private final PrefsDatabaseHelper dbHelper;
    final String prefsName;

    /**
     * Cached values of every preference.
     *
     * <p>
     * Every stored preference is loaded on construction as a
     * {@link StoredValue}; it is parsed into its requested type and replaced
     * in this map the first time it is read.
     * </p>
     */
    final HashMap cache;

    private final HashSet listeners = new HashSet();

    static final String valueToString(final Object value) {
        return toStringValue(value);
    }

    static final Set decodeSet(final String valStr) {
        return decodeSetValue(valStr);
    }

    /**
     * prefsType picks the table this instance reads and writes. Any other enum value throws
     * IllegalArgumentException.
     */
    public SqlSharedPreferences(final PrefsType prefsType, final PrefsDatabaseHelper dbHelper) {
        super();
        switch (prefsType) {
        case ACCOUNT:
            this.prefsName = PrefsDatabaseHelper.ACCOUNT_TABLE;
            break;
        case PERSISTENT:
            this.prefsName = PrefsDatabaseHelper.PERSISTENT_TABLE;
            break;
        default:
            throw new IllegalArgumentException("Unknown prefs type: " + prefsType);
        }
        this.cache = new HashMap(10);
        // Must be set before the getAll call below, which queries the table through it.
        this.dbHelper = dbHelper;

        // Load every stored value into the cache right away.
        final Map<String, ?> prefValues = this.getAll();
        for (Map.Entry<String, ?> prefValue : prefValues.entrySet()) {
            // Values arrive as raw pref_value text (possibly null). They are wrapped so that
            // getTypedValue can parse them lazily.
            this.cache.put(prefValue.getKey(), new StoredValue((String) prefValue.getValue()));
        }
    }

    /**
     * The same writable handle serves both the queries here and the editor's transactions.
     */
    SQLiteDatabase getDatabase() {
        return this.dbHelper.getWritableDatabase();
    }

    /**
     * Notify listeners that something has changed on some key.
     *
     * @param changedKeysIn
     *            Keys/prefs that have changed
     */
    void notifyListeners(final Collection changedKeysIn) {
        final ArrayList<OnSharedPreferenceChangeListener> listeners;
        synchronized (this.listeners) {
            // Listeners are snapshotted under the lock, so callbacks run without holding it and
            // may register or unregister listeners without disturbing this loop.
            listeners = new ArrayList(this.listeners);
        }

        // Each changed key is sent to every listener, once per key.
        for (final Object key : changedKeysIn) {
            for (final OnSharedPreferenceChangeListener listener : listeners) {
                listener.onSharedPreferenceChanged(this, (String) key);
            }
        }
    }

    @Override
    // javadoc in interface
    public boolean contains(final String key) {

        // Answers from the cache only. A stored row whose value is null still counts as present
        // here, even though the typed getters return the default for it.
        synchronized (cache) {
            return this.cache.get(key) != null;
        }
    }

    @Override
    // javadoc in interface
    public Editor edit() {
        return newEditor();
    }

    public SqlPrefsEditor newEditor() {
        return new SqlPrefsEditor(this);
    }

    @Override
    // javadoc in interface
    public Map<String, ?> getAll() {
        final SQLiteDatabase db = this.getDatabase();
        final Map all = new HashMap();

        Cursor c = null;
        {

            try {
                /** Get hold of the entire table of values in the database. */
                c = db.query(this.prefsName, null, null, null, null, null, null);
                /** Add every pref name and its value to the map. */
                while (c.moveToNext()) {
                    // With all columns selected, they come back in table order (_id, pref_name,
                    // pref_value), so index 1 is the name and index 2 is the value.
                    all.put(c.getString(1), c.getString(2));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        return all;
    }

    /**
     * Get a value from the memory cache and return it as the given type, if it
     * not previously parsed, parse it, cache it and return it as the requested
     * type.
     *
     * @param key
     *            Key/preference name
     * @param valueType
     *            Type of the value of the key
     * @return The content of the key value in the preference storage and as
     *         {@code valueType} or {@code null} if the key didn't exist
     */
    private Object getTypedValue(final String key, final ValueType valueType) {

        synchronized (cache) {
            Object value = this.cache.get(key);
            // A non-StoredValue entry was already parsed and is returned as is. A key must
            // therefore always be read with the same type, or the caller's cast throws
            // ClassCastException.
            if ((value == null) || (value instanceof StoredValue)) {

                final String valueStr;
                if (value instanceof StoredValue) {
                    valueStr = ((StoredValue) value).value;
                } else {
                    valueStr = null;
                }

                // A missing key or a null stored value yields null, so the caller falls back to
                // its default. Nothing is cached in that case.
                if (valueStr == null) {

                    value = null;
                } else {
                    // The parsed object replaces the StoredValue, so each key is parsed at most
                    // once.
                    value = valueType.parse(valueStr);
                    this.cache.put(key, value);
                }
            }
            return value;
        }
    }

    @Override
    // javadoc in interface
    public boolean getBoolean(final String key, final boolean defValue) {
        final Boolean cached = (Boolean) getTypedValue(key, ValueType.BOOL);
        return cached != null ? cached : defValue;
    }

    @Override
    // javadoc in interface
    public float getFloat(final String key, final float defValue) {
        final Float cached = (Float) getTypedValue(key, ValueType.FLOAT);
        return cached != null ? cached : defValue;
    }

    @Override
    // javadoc in interface
    public int getInt(final String key, final int defValue) {

        final Integer cached = (Integer) getTypedValue(key, ValueType.INT);
        return cached != null ? cached : defValue;
    }

    @Override
    // javadoc in interface
    public long getLong(final String key, final long defValue) {
        final Long cached = (Long) getTypedValue(key, ValueType.LONG);

        return cached != null ? cached : defValue;
    }

    @Override
    // javadoc in interface
    public String getString(final String key, final String defValue) {
        final String cached = (String) getTypedValue(key, ValueType.STRING);
        return cached != null ? cached : defValue;
    }

    private static Set decodeSetValue(final String value) {
        final Set strSet = new HashSet();
        // Splits on the separator first, then unescapes each piece in one pass, so "^^t" gives
        // "^t". For example, "a^tb" decodes to {"a~b"}.
        if (value.isEmpty()) {
            return strSet;
        }
        final String[] split = value.split("~");
        for (final String str : split) {
            final StringBuilder unescaped = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (ch == '^' && i + 1 < str.length()) {
                    ch = str.charAt(++i) == 't' ? '~' : str.charAt(i);
                }
                unescaped.append(ch);
            }
            strSet.add(unescaped.toString());
        }

        return strSet;
    }

    @SuppressWarnings("boxing")
    private static String encodeSet(final Set strSet) {

        final StringBuilder concat = new StringBuilder();
        boolean first = true;
        for (final String str : (Set<String>) strSet) {
            // "^" is escaped before "~", so the "^" introduced by "^t" is not doubled. For
            // example, {"a~b"} encodes as "a^tb".
            final String encodedStr = str.replaceAll("\\^", "^^")
                                         .replaceAll("~", "^t");
            if (first) {
                first = false;
            } else {
                concat.append('~');
            }
            concat.append(encodedStr);
        }

        return concat.toString();
    }

    @Override
    // javadoc in interface
    public Set<String> getStringSet(final String key, final Set<String> defValues) {
        final Set<String> cached = (Set<String>) getTypedValue(key, ValueType.STRSET);
        // Returns a copy, so a caller mutating the set cannot change the cached value.
        return cached != null ? new HashSet<String>(cached) : defValues;
    }

    @Override
    // javadoc in interface
    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    @Override
    // javadoc in interface
    public void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    private static String toStringValue(final Object value) {
        // Sets use the "~" encoding. Every other value is stored via toString(), so value must not
        // be null.
        return (value instanceof Set) ? encodeSet((Set) value) : value.toString();
    }
}
