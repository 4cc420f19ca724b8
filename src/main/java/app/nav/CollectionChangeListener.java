package app.nav;

import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.ci;

/**
 * Forwards every change reported by the collections source to the owner for a posted recompute.
 */
class CollectionChangeListener implements ci {
    final CameraUploadMonitor owner;

    CollectionChangeListener(CameraUploadMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void a(cb source) {
        owner.notifyListeners();
    }
}
