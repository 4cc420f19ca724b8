/*
 * Delivers a deletion to one listener as a posted task, but only if the listener is still linked
 * to the localId when the task runs, so an unregister in between cancels it.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxPhotoListener;
import com.dropbox.sync.android.DbxTaskRunnerTask;

class NotifyDeletedTask extends DbxTaskRunnerTask {

    final PhotoChangeListenerManagerImpl owner;
    final String localId;
    final DbxPhotoListener listener;

    NotifyDeletedTask(PhotoChangeListenerManagerImpl owner, String localId, DbxPhotoListener listener) {
        this.owner = owner;
        this.localId = localId;
        this.listener = listener;
    }

    @Override
    public void execute() {
        if (this.owner.listeners.hasLink(this.localId, this.listener)) {
            this.owner.notifyListenerDeleted(this.localId, this.listener);
        }
    }
}
