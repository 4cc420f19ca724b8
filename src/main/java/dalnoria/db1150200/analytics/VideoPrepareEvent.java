/*
 * Records a video prepare attempt: lightbox mode, luid, whether the video is local, and the
 * outcome, plus a duration measured with the inherited timer. Call currentTimestamp before
 * preparing and stopTiming after it, set the fields, then call submit or submitTo, which add the
 * event name and delegate.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class VideoPrepareEvent extends LedgerEvent {
    public VideoPrepareEvent setMode(LightboxMode mode) {
        // The mode's toString result is stored. A null mode throws NullPointerException at this
        // call.
        this.put("mode", mode.toString());
        return this;
    }

    public VideoPrepareEvent setLuid(double luid) {
        // The luid is taken as a double, so 42 is stored as "42.0".
        this.put("luid", Double.toString(luid));
        return this;
    }

    public VideoPrepareEvent setIsLocalVideo(boolean isLocalVideo) {
        this.put("is_local_video", isLocalVideo ? "true" : "false");
        return this;
    }

    public VideoPrepareEvent setResult(PrepareResult result) {
        // PrepareResult has no toString override, so PREPARE_RESULT_FAIL is stored as
        // "PREPARE_RESULT_FAIL".
        this.put("result", result.toString());
        return this;
    }

    public VideoPrepareEvent currentTimestamp() {
        // Starts the inherited timer keyed "duration_ms" rather than storing a time value, and
        // stopTiming uses the same key.
        this.startTimer("duration_ms");
        return this;
    }

    public VideoPrepareEvent stopTiming() {
        this.stopTimer("duration_ms");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "video_playback.prepare_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "video_playback.prepare_event");
        super.submitTo(account, provider);
    }
}
