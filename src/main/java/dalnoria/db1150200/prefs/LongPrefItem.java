/*
 * A preference item pairing an owner and key with a long default value.
 */
package dalnoria.db1150200.prefs;

class LongPrefItem extends PrefsItem {

    private final long defaultValue;

    public LongPrefItem(final PrefsHost owner, final String key, final long defaultValue) {
        super(owner, key);
        this.defaultValue = defaultValue;
    }

}
