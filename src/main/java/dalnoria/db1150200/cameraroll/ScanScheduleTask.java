/*
 * Delayed main-looper task that starts the manager's current scan task. Because AsyncTask
 * instances run only once, scheduleScan makes a new one each time.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxTaskRunnerTask;

class ScanScheduleTask extends DbxTaskRunnerTask {
    final FolderWhitelistManagerImpl manager;

    ScanScheduleTask(FolderWhitelistManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.scanTask.execute(new Void[0]);
    }
}
