package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class TimelineStartupCompleteEvent extends c {
    public TimelineStartupCompleteEvent setLaunchScreen(LaunchScreen launchScreen) {
        // Sends the constant name, such as "LAUNCH_SCREEN_ROOM"; a null screen throws
        // NullPointerException.
        this.a("launch_screen", launchScreen.toString());
        return this;
    }

    public TimelineStartupCompleteEvent setDurationMs(double durationMs) {
        // 1200 ms goes out as "1200.0".
        this.a("duration_ms", Double.toString(durationMs));
        return this;
    }

    @Override
    public void a(cb account) {
        // Same name, trailing 2 included, in both overloads.
        this.a("event", "app.timeline_startup_complete_2");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.timeline_startup_complete_2");
        super.a(account, provider);
    }
}
