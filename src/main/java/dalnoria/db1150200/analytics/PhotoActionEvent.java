/*
 * Logs lightbox.photo_action with the action taken, its result and the lightbox mode, each as an
 * enum constant name; submit overrides add the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PhotoActionEvent extends LedgerEvent {
    public PhotoActionEvent setAction(ActionType action) {
        // E.g. setAction(ACTION_SHARE).setResult(ACTION_RESULT_ABORTED) sends action=ACTION_SHARE
        // and result=ACTION_RESULT_ABORTED; null throws NullPointerException.
        put("action", action.toString());
        return this;
    }

    public PhotoActionEvent setResult(ActionResult result) {
        put("result", result.toString());
        return this;
    }

    public PhotoActionEvent setMode(LightboxMode mode) {
        put("mode", mode.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.photo_action");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.photo_action");
        super.submitTo(account, provider);
    }
}
