/*
 * Main-looper task that copies the paths marked whitelisted into the caller's list. It then
 * releases the latch that getFolders is waiting on.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxTaskRunnerTask;
import com.dropbox.sync.android.SyncAssert;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

class WhitelistReadTask extends DbxTaskRunnerTask {
    final FolderWhitelistManagerImpl manager;
    final List out;
    final CountDownLatch latch;

    WhitelistReadTask(FolderWhitelistManagerImpl manager,
                      List out,
                      CountDownLatch latch) {
        this.manager = manager;
        this.out = out;
        this.latch = latch;
    }

    @Override
    public void execute() {
        // Requires the manager to have finished loading.
        SyncAssert.assertTrue(manager.initialized);

        Map.Entry entry;
        for (Iterator iterator = manager.whitelistMap.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry) iterator.next();
            if ((Boolean) entry.getValue()) {
                out.add(entry.getKey());
            }
        }

        // Counting down last means the waiting thread sees the complete list once await returns.
        latch.countDown();
    }
}
