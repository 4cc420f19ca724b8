/*
 * Logs list_view_bug_workarounds.fixed_bad_layout_state with two fields: a caller-supplied string
 * for did_request_layout_hierarchy and a view count for num_views_requested_layout; submit paths
 * add the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ListViewBugWorkaroundEvent extends LedgerEvent {
    public ListViewBugWorkaroundEvent setDidRequestLayoutHierarchy(String didRequestLayoutHierarchy) {
        // Passed through unconverted, unlike the other setters, so the caller decides its text
        // form; null goes to put as is.
        put("did_request_layout_hierarchy", didRequestLayoutHierarchy);
        return this;
    }

    public ListViewBugWorkaroundEvent setNumViewsRequestedLayout(int numViewsRequestedLayout) {
        // Sent as decimal text, e.g. 5 as "5".
        put("num_views_requested_layout", Integer.toString(numViewsRequestedLayout));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "list_view_bug_workarounds.fixed_bad_layout_state");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "list_view_bug_workarounds.fixed_bad_layout_state");
        super.submitTo(account, provider);
    }
}
