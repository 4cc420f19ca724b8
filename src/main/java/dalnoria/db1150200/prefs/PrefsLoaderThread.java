/*
 * A named thread that drops to background priority and then calls PrefsManager.getPrefs, so the
 * first load of the prefs table runs off the starting thread.
 */
package dalnoria.db1150200.prefs;

import android.os.Process;

class PrefsLoaderThread extends Thread {

	final PrefsManager manager;

    PrefsLoaderThread(final PrefsManager manager, final String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run() {
        // Load the prefs at background priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        manager.getPrefs();
    }

}
