package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class VideoPlayToggleEvent extends c {
    /**
     * Whole seconds only; a fractional duration must be rounded or cut by the caller.
     */
    public VideoPlayToggleEvent setPlayedDurationS(int playedDurationS) {
        this.a("played_duration_s", Integer.toString(playedDurationS));
        return this;
    }

    public VideoPlayToggleEvent setTotalDurationS(int totalDurationS) {
        this.a("total_duration_s", Integer.toString(totalDurationS));
        return this;
    }

    public VideoPlayToggleEvent setPlay(boolean play) {
        // Sent as the text "true" or "false".
        this.a("play", play ? "true" : "false");
        return this;
    }

    @Override
    public void a(cb account) {
        // Keep in step with the name in the overload below.
        this.a("event", "video_playback.play_toggle_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "video_playback.play_toggle_event");
        super.a(account, provider);
    }
}
