/*
 * A preference-item owner that keeps a reference to its PrefsSettings.
 */
package dalnoria.db1150200.prefs;

class SettingsHost implements PrefsHost {

	final PrefsSettings settings;

    SettingsHost(final PrefsSettings settings) {
        super();
        this.settings = settings;
    }

}
