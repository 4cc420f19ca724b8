package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ChromeVisibilityEvent extends c {
    /**
     * Records VISIBLE or INVISIBLE by name; a null argument throws NullPointerException.
     */
    public ChromeVisibilityEvent setVisibility(ChromeVisibility visibility) {
        a("new_visibility", visibility.toString());
        return this;
    }

    /**
     * Both overrides set the same event name; keep the two strings identical.
     */
    @Override
    public void a(cb account) {
        a("event", "lightbox.chrome_visibility_changed");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.chrome_visibility_changed");
        super.a(account, provider);
    }
}
