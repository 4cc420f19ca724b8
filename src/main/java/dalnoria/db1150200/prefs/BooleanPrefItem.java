/*
 * A preference item pairing an owner and key with a boolean default value.
 */
package dalnoria.db1150200.prefs;

class BooleanPrefItem extends PrefsItem {

    private final boolean defaultValue;

    public BooleanPrefItem(final PrefsHost owner, final String key, final boolean defaultValue) {
        super(owner, key);
        this.defaultValue = defaultValue;
    }

}
