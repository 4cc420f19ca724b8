/*
 * Calls updateCuState on the settings fragment when run, which lets that refresh be handed around
 * as a Runnable.
 */
package com.dropbox.carousel.settings;

class SettingsRefreshRunnable implements Runnable {
    final SettingsFragment fragment;

    SettingsRefreshRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateCuState();
    }
}
