/*
 * Forwards camera upload state changes to CameraUploadMonitor, which posts a recompute of the
 * warnings to its handler.
 */
package app.nav;

import com.dropbox.sync.android.CameraUploadStateListener;

class StateChangeListener extends CameraUploadStateListener {
    final CameraUploadMonitor owner;

    StateChangeListener(CameraUploadMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged() {
        owner.notifyListeners();
    }
}
