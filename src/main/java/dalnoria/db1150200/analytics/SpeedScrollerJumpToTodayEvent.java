package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries no fields beyond the event name, which both overloads must spell identically.
 */
public class SpeedScrollerJumpToTodayEvent extends c {
    @Override
    public void a(cb account) {
        this.a("event", "speed_scroller.jump_to_today");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "speed_scroller.jump_to_today");
        super.a(account, provider);
    }
}
