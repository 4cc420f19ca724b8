/*
 * Main-looper task that records a newly found folder as not whitelisted, which also saves the
 * whitelist. It then tells the registered new-folder listener, if any, about the folder.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxTaskRunnerTask;

import java.io.File;

class RemoveFolderTask extends DbxTaskRunnerTask {
    final MediaFolderScanTask task;
    final File folder;

    RemoveFolderTask(MediaFolderScanTask task,
                     File folder) {
        this.task = task;
        this.folder = folder;
    }

    @Override
    public void execute() {
        task.manager.setWhitelisted(folder.getPath(),
                                    false);
        if (task.manager.newFolderListener != null) {
            task.manager.newFolderListener.onNewFolder(folder);
        }
    }
}
