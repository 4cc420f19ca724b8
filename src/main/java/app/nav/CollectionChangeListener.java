/*
 * Forwards account changes to CameraUploadMonitor so the warnings, including the email
 * verification check, are recomputed.
 */
package app.nav;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountChangeListener;

class CollectionChangeListener implements AccountChangeListener {
    final CameraUploadMonitor owner;

    CollectionChangeListener(CameraUploadMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountChanged(DbxAccount source) {
        owner.notifyListeners();
    }
}
