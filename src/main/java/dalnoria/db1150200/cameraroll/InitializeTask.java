/*
 * Main-looper task, posted by the manager's constructor, that reads the saved string and loads it,
 * which marks the manager initialized.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxTaskRunnerTask;

class InitializeTask extends DbxTaskRunnerTask {
    final FolderWhitelistManagerImpl manager;

    InitializeTask(FolderWhitelistManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.loadJson(manager.store.getValue());
    }
}
