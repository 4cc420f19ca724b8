package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CharmHiddenEvent extends c {
    public CharmHiddenEvent setDurationShown(double durationShown) {
        // Double.toString keeps the fraction: 3.25 is sent as "3.25", while 3 becomes "3.0".
        this.a("duration_shown", Double.toString(durationShown));
        return this;
    }

    @Override
    public void a(cb account) {
        this.a("event", "charm.hidden");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "charm.hidden");
        super.a(account, provider);
    }
}
