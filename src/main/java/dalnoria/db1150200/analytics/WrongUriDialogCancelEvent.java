package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class WrongUriDialogCancelEvent extends c {
    /**
     * Carries only the event name, and both overrides must keep it identical.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.ask_permission_wrong_uri_dialog_cancel");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.ask_permission_wrong_uri_dialog_cancel");
        super.a(account, provider);
    }
}
