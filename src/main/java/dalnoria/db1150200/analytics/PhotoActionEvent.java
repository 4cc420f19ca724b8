package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Action, result and mode are separate optional setters, and a key is written only when its setter
 * is called.
 */
public class PhotoActionEvent extends c {
    /**
     * Recorded by constant name; null throws NullPointerException.
     */
    public PhotoActionEvent setAction(ActionType action) {
        a("action", action.toString());
        return this;
    }

    public PhotoActionEvent setResult(ActionResult result) {
        a("result", result.toString());
        return this;
    }

    public PhotoActionEvent setMode(LightboxMode mode) {
        a("mode", mode.toString());
        return this;
    }

    /**
     * The event name must match in both overrides.
     */
    @Override
    public void a(cb account) {
        a("event", "lightbox.photo_action");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.photo_action");
        super.a(account, provider);
    }
}
