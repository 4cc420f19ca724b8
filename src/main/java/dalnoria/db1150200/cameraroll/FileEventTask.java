/*
 * Handles one file-system event on the task runner thread, where WatchObserver posts it after a
 * delay. It maps the watch descriptor back to a localId, reads the file's current modification
 * time and compares it with the time stored in the photo index. A vanished file ends the watch and
 * reports deletion, a changed time ends the watch and reports replacement, and an unchanged file
 * stays watched.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxTaskRunnerTask;

import java.io.File;

class FileEventTask extends DbxTaskRunnerTask {

    final WatchObserver watcher;
    final int watchDescriptor;
    final int eventMask;
    final String path;

    FileEventTask(WatchObserver watcher, int watchDescriptor, int eventMask, String path) {
        this.watcher = watcher;
        this.watchDescriptor = watchDescriptor;
        this.eventMask = eventMask;
        this.path = path;
    }

    @Override
    public void execute() {
        this.watcher.owner.logger.traceMessage(PhotoChangeListenerManagerImpl.logTag,
                "DbxFileObserver onEvent called with watchDescriptor = " +
                        watchDescriptor + ", event mask = " + eventMask + ", path = " + path);
        // An earlier task may already have removed this descriptor, so events for it are dropped
        // here.
        if (this.watcher.owner.watchDescriptors.containsKey(watchDescriptor)) {
            String localId = (String)this.watcher.owner.watchDescriptors.get(watchDescriptor);

            LocalIdWithMtime localIdWithMtime = this.watcher.owner.photoIndex.lookup(localId);
            Long mtime = TimeUtils.getLastModified(
                    new File(localIdWithMtime.getFilePath()), this.watcher.owner.reporter);

            // A null from getLastModified is treated as the file being gone, so it counts as a
            // deletion.
            if (mtime == null) {
                this.watcher.owner.logger.traceMessage(PhotoChangeListenerManagerImpl.logTag,
                        "Removing deleted local_photo with localId = " + localId);

                // unwatch the file.
                this.watcher.owner.removeWatch(watchDescriptor);
                // notify listeners that file has been deleted
                this.watcher.owner.notifyListenersDeleted(localId);
            } else if (mtime != localIdWithMtime.getMtime()) {
                // The watch is removed before listeners are told, so any later queued event for
                // this descriptor fails the check above.
                this.watcher.owner.logger.traceMessage(PhotoChangeListenerManagerImpl.logTag,
                        "Removing edited local_photo with localId = " + localId);

                // unwatch the file.
                this.watcher.owner.removeWatch(watchDescriptor);
                // notify users that the edited file has been replaced
                this.watcher.owner.notifyListenersReplaced(localId);
            }
        }
    }
}
