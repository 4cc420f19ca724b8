/*
 * A preference item pairing an owner and key with an int default value.
 */
package dalnoria.db1150200.prefs;

class IntPrefItem extends PrefsItem {

    private final int defaultValue;

    public IntPrefItem(final PrefsHost owner, final String key, final int defaultValue) {
        super(owner, key);
        this.defaultValue = defaultValue;
    }

}
