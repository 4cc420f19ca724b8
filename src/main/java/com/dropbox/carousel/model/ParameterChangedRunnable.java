/*
 * Runs on the tracker's handler and reloads the backup setting of the tracker that owns the
 * posting listener.
 */
package com.dropbox.carousel.model;

class ParameterChangedRunnable implements Runnable {
    final ParameterChangeListener listener;

    ParameterChangedRunnable(ParameterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.reloadBackupSetting();
    }
}
