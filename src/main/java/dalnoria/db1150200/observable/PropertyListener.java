/*
 * Callback with no arguments, so a listener fetches the new value from the property itself.
 */
package dalnoria.db1150200.observable;

public interface PropertyListener {
    void onChanged();
}
