/*
 * Records viewing a kept photo in the timeline, carrying only the event name, which each submit
 * override sets before the base call.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ViewKeptPhotoEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        // Set first so the base call sees it.
        put("event", "lightbox.view_kept_photo_in_timeline_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.view_kept_photo_in_timeline_event");
        super.submitTo(account, provider);
    }
}
