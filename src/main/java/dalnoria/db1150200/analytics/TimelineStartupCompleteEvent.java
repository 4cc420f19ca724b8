/*
 * Records completion of timeline startup, with which screen was shown and how long it took. The
 * enum and duration setters chain before submit or submitTo, which write the event name and
 * delegate to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class TimelineStartupCompleteEvent extends LedgerEvent {
    public TimelineStartupCompleteEvent setLaunchScreen(LaunchScreen launchScreen) {
        // LaunchScreen does not override toString, so LAUNCH_SCREEN_LOGIN is stored as the text
        // "LAUNCH_SCREEN_LOGIN". A null argument throws NullPointerException here.
        this.put("launch_screen", launchScreen.toString());
        return this;
    }

    public TimelineStartupCompleteEvent setDurationMs(double durationMs) {
        // 1500 milliseconds is stored as "1500.0".
        this.put("duration_ms", Double.toString(durationMs));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.timeline_startup_complete_2");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.timeline_startup_complete_2");
        super.submitTo(account, provider);
    }
}
