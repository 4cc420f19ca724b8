package app.nav;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountListener2;

/**
 * Forwards every change reported by the collections source to the owner for a posted recompute.
 */
class CollectionChangeListener implements AccountListener2 {
    final CameraUploadMonitor owner;

    CollectionChangeListener(CameraUploadMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountChanged(DbxAccount source) {
        owner.notifyListeners();
    }
}
