/*
 * Forwards every camera upload state change to the WakeLockController, which then re-evaluates its
 * wake locks.
 */
package com.dropbox.sync.android;

class ControllerStateListener extends CameraUploadStateListener {
    final WakeLockController outer;
    ControllerStateListener(WakeLockController outer) { this.outer = outer; }
    @Override public void stateChanged() { outer.updateState(); }
}
