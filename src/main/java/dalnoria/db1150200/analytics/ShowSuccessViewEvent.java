package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ShowSuccessViewEvent extends c {
    /**
     * Recorded as "true" or "false".
     */
    public ShowSuccessViewEvent setShowShareOption(boolean showShareOption) {
        a("show_share_option", showShareOption ? "true" : "false");
        return this;
    }

    /**
     * Source is recorded by name, NOTIFICATION or SETTINGS; null throws NullPointerException.
     */
    public ShowSuccessViewEvent setSource(EntryPoint source) {
        a("source", source.toString());
        return this;
    }

    /**
     * Both overrides must keep the same event name.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.show_success_view");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.show_success_view");
        super.a(account, provider);
    }
}
