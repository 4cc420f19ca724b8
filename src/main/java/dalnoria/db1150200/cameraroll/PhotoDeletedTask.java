/*
 * Handles an external report that a photo was deleted: it stops the photo's file watch, then
 * notifies and drops every listener linked to that localId.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxTaskRunnerTask;

class PhotoDeletedTask extends DbxTaskRunnerTask {

    final PhotoChangeListenerManagerImpl owner;
    final String localId;

    PhotoDeletedTask(PhotoChangeListenerManagerImpl owner, String localId) {
        this.owner = owner;
        this.localId = localId;
    }

    @Override
    public void execute() {
        Integer watchDescriptor = (Integer)this.owner.watchDescriptors.getInverse().get(
                this.localId);
        // Only localIds with a watch are handled; others are logged, and their listeners are not
        // told.
        if (watchDescriptor == null) {
            this.owner.logger.traceMessage(PhotoChangeListenerManagerImpl.logTag,
                    "Photo being deleted is not being watched! LocalId: " + this.localId);
            return;
        }
        this.owner.removeWatch(watchDescriptor);
        this.owner.notifyListenersDeleted(this.localId);
    }
}
