/*
 * Base for typed preference items, holding the owning host and key and passing the key to
 * CameraFlags.register on construction.
 */
package dalnoria.db1150200.prefs;

abstract class PrefsItem {

    private final PrefsHost owner;

    protected final String key;

    protected PrefsItem(final PrefsHost owner, final String key) {
        super();
        this.owner = owner;
        this.key = key;
        if (this.shouldRegister()) {
            CameraFlags.register(this.key);
        }
    }

    protected boolean shouldRegister() {
        return true;
    }
}
