/*
 * Logs lightbox.manual_force_upload with one is_video flag; both submit overrides stamp the event
 * name before calling the base class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ManualForceUploadEvent extends LedgerEvent {
    public ManualForceUploadEvent setIsVideo(boolean isVideo) {
        // Sent as the text "true" or "false" rather than a boolean value.
        put("is_video", isVideo ? "true" : "false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.manual_force_upload");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.manual_force_upload");
        super.submitTo(account, provider);
    }
}
