/*
 * Times and reports a full-resolution lightbox view: currentTimestamp starts a timer under
 * time_taken_ms, stopTiming stops it, and setMode and setResult add context before either submit
 * path names the event.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class FullResViewEvent extends LedgerEvent {
    public FullResViewEvent setMode(LightboxMode mode) {
        put("mode", mode.toString());
        return this;
    }

    public FullResViewEvent setResult(FullResViewResult result) {
        put("result", result.toString());
        return this;
    }

    public FullResViewEvent currentTimestamp() {
        // Uses the same key as stopTiming, so renaming one without the other splits the pair.
        startTimer("time_taken_ms");
        return this;
    }

    public FullResViewEvent stopTiming() {
        stopTimer("time_taken_ms");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.full_res_view_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.full_res_view_event");
        super.submitTo(account, provider);
    }
}
