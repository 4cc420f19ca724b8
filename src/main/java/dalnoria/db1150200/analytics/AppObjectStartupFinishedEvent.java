/*
 * Records that top-level app object startup has finished. A caller sets the elapsed time with the
 * chained setter and then calls submit or submitTo, and each of those writes the event name just
 * before handing off to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AppObjectStartupFinishedEvent extends LedgerEvent {
    public AppObjectStartupFinishedEvent setTimeInAppObjStartupMs(double timeInAppObjStartupMs) {
        // Double.toString always keeps a fractional part, so 250 becomes "250.0" and 1.5 stays
        // "1.5".
        this.put("time_in_app_obj_startup_ms", Double.toString(timeInAppObjStartupMs));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.toplevel_app_object_startup_finished");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.toplevel_app_object_startup_finished");
        super.submitTo(account, provider);
    }
}
