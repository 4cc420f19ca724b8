/*
 * A preference-item owner that keeps a reference to its PrefsManager.
 */
package dalnoria.db1150200.prefs;

class ManagerHost implements PrefsHost {

	final PrefsManager manager;

    ManagerHost(final PrefsManager manager) {
        super();
        this.manager = manager;
    }

}
