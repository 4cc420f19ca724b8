package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class FullResViewEvent extends c {
    public FullResViewEvent setMode(LightboxMode mode) {
        a("mode", mode.toString());
        return this;
    }

    public FullResViewEvent setResult(FullResViewResult result) {
        a("result", result.toString());
        return this;
    }

    /**
     * Uses the same "time_taken_ms" key as stopTiming; the two keys must stay identical.
     */
    public FullResViewEvent currentTimestamp() {
        d("time_taken_ms");
        return this;
    }

    public FullResViewEvent stopTiming() {
        e("time_taken_ms");
        return this;
    }

    /**
     * The event name must match in both overrides.
     */
    @Override
    public void a(cb account) {
        a("event", "lightbox.full_res_view_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.full_res_view_event");
        super.a(account, provider);
    }
}
