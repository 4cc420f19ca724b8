package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ToggleChromeEvent extends c {
    /**
     * Records TOGGLE_ON or TOGGLE_OFF by name; null throws NullPointerException.
     */
    public ToggleChromeEvent setToggle(ToggleState toggle) {
        a("toggle", toggle.toString());
        return this;
    }

    /**
     * Both overrides share the event name.
     */
    @Override
    public void a(cb account) {
        a("event", "lightbox.toggle_chrome");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.toggle_chrome");
        super.a(account, provider);
    }
}
