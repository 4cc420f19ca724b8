/*
 * Receives raw events from the file observer and forwards each one to the owner's task runner as a
 * FileEventTask delayed by 500 ms, so handling happens on the thread that owns the watch and
 * listener state.
 */
package dalnoria.db1150200.cameraroll;

import dalnoria.db1150200.exceptions.FileObserverInitException;

import com.dropbox.libs.fileobserver.DbxFileObserver;

class WatchObserver extends DbxFileObserver {

    final PhotoChangeListenerManagerImpl owner;

    WatchObserver(PhotoChangeListenerManagerImpl owner) throws FileObserverInitException {
        this.owner = owner;
    }

    @Override
    protected void onEvent(int watchDescriptor, int eventMask, String path) {
        // Handle the event on the task runner after a 500 ms delay.
        this.owner.taskRunner.postDelayedTask(new FileEventTask(this, watchDescriptor,
                eventMask, path),
                500, "PhotoChangeListenerManager file event");
    }
}
