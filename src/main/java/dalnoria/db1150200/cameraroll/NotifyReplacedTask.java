/*
 * Delivers a replacement to one listener as a posted task, skipping it if the link was removed
 * before the task ran. The photo metadata is loaded when the task runs; if it can't be loaded, the
 * listener is only unlinked.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxPhotoListener;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.DbxTaskRunnerTask;

class NotifyReplacedTask extends DbxTaskRunnerTask {

    final PhotoChangeListenerManagerImpl owner;
    final String localId;
    final DbxPhotoListener listener;

    NotifyReplacedTask(PhotoChangeListenerManagerImpl owner, String localId, DbxPhotoListener listener) {
        this.owner = owner;
        this.localId = localId;
        this.listener = listener;
    }

    @Override
    public void execute() {
        if (this.owner.listeners.hasLink(this.localId, this.listener)) {
            DbxScannedPhoto scannedPhoto = this.owner.loadScannedPhoto(this.localId);
            this.owner.notifyListenerReplaced(this.localId, scannedPhoto, this.listener);
        }
    }
}
