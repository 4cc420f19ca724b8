/*
 * Selects which preferences table a SqlSharedPreferences instance reads and writes.
 */
package dalnoria.db1150200.prefs;

public enum PrefsType {

    ACCOUNT,

    PERSISTENT
}
