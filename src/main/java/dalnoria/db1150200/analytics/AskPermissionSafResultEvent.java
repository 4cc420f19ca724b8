package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class AskPermissionSafResultEvent extends c {
    /**
     * Records one SafFolderChoice name, for example "CHOSE_RIGHT_FOLDER"; null throws
     * NullPointerException.
     */
    public AskPermissionSafResultEvent setResult(SafFolderChoice result) {
        a("result", result.toString());
        return this;
    }

    /**
     * Both paths use the same event name.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.ask_permission_saf_result");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.ask_permission_saf_result");
        super.a(account, provider);
    }
}
