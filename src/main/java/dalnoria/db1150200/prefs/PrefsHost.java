package dalnoria.db1150200.prefs;

/**
 * Owner of preference items.
 */
interface PrefsHost {

}
