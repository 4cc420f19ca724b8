package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ListViewBugWorkaroundEvent extends c {
    /**
     * Takes a String and records it without conversion, unlike the boolean setters elsewhere that
     * emit "true"/"false".
     */
    public ListViewBugWorkaroundEvent setDidRequestLayoutHierarchy(String didRequestLayoutHierarchy) {
        a("did_request_layout_hierarchy", didRequestLayoutHierarchy);
        return this;
    }

    public ListViewBugWorkaroundEvent setNumViewsRequestedLayout(int numViewsRequestedLayout) {
        a("num_views_requested_layout", Integer.toString(numViewsRequestedLayout));
        return this;
    }

    /**
     * Both overrides set the same event name.
     */
    @Override
    public void a(cb account) {
        a("event", "list_view_bug_workarounds.fixed_bad_layout_state");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "list_view_bug_workarounds.fixed_bad_layout_state");
        super.a(account, provider);
    }
}
