package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class AskPermissionLaunchSafEvent extends c {
    /**
     * Records INSTRUCTION_PAGE or WRONG_URI_DIALOG by name; null throws NullPointerException.
     */
    public AskPermissionLaunchSafEvent setSource(PermissionDialogType source) {
        a("source", source.toString());
        return this;
    }

    /**
     * Both overrides share one event name.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.ask_permission_launch_saf");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.ask_permission_launch_saf");
        super.a(account, provider);
    }
}
