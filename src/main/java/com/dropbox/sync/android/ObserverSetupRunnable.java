/*
 * Main-thread step of startup, posted by StartupRunnable once bootstrap data is fetched; it
 * registers the scheduler's observers and receivers.
 */
package com.dropbox.sync.android;

class ObserverSetupRunnable
implements Runnable {
    final StartupRunnable startup;

    ObserverSetupRunnable(StartupRunnable startupRunnable) {
        this.startup = startupRunnable;
    }

    @Override
    public void run() {
        this.startup.service.startObservers();
    }
}
