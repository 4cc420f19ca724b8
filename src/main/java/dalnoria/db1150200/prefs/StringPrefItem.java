/*
 * A preference item pairing an owner and key with a String default value.
 */
package dalnoria.db1150200.prefs;

class StringPrefItem extends PrefsItem {

    private final String defaultValue;

    public StringPrefItem(final PrefsHost owner, final String key, final String defaultValue) {
        super(owner, key);
        this.defaultValue = defaultValue;
    }

}
