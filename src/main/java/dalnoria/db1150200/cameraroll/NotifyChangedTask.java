/*
 * Task-runner task that calls the manager's dispatchChanged when executed, delivering one queued
 * change notice to listeners on the task runner thread.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxTaskRunnerTask;

class NotifyChangedTask extends DbxTaskRunnerTask {

    final ContentObserverListenerManager manager;

    NotifyChangedTask(ContentObserverListenerManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        this.manager.dispatchChanged();
    }
}
