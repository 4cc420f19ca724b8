package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CancelAskPermissionDialogEvent extends c {
    /**
     * Carries only the event name, and both overrides must keep that string identical.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.cancel_ask_permission_explanation_dialog");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.cancel_ask_permission_explanation_dialog");
        super.a(account, provider);
    }
}
