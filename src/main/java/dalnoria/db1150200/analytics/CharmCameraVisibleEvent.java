/*
 * Records that the camera became visible, along with a caller-supplied description of packages in
 * the camera process. The string setter is chained before submit or submitTo, which write the
 * event name and delegate.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CharmCameraVisibleEvent extends LedgerEvent {
    public CharmCameraVisibleEvent setPackagesInCameraProcess(String packagesInCameraProcess) {
        // The string is stored exactly as given, with no conversion or formatting.
        this.put("packages_in_camera_process", packagesInCameraProcess);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "charm.camera_became_visible");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "charm.camera_became_visible");
        super.submitTo(account, provider);
    }
}
