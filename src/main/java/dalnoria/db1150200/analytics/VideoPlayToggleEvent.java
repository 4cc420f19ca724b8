/*
 * Records a play or pause toggle on a video, with seconds already played, total length in seconds,
 * and which way it toggled. The setters chain in any order, and each submit path adds the event
 * name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class VideoPlayToggleEvent extends LedgerEvent {
    /**
     * Seconds are whole ints, so any fraction has to be dropped by the caller before this call,
     * and 7 is stored as "7".
     */
    public VideoPlayToggleEvent setPlayedDurationS(int playedDurationS) {
        this.put("played_duration_s", Integer.toString(playedDurationS));
        return this;
    }

    public VideoPlayToggleEvent setTotalDurationS(int totalDurationS) {
        this.put("total_duration_s", Integer.toString(totalDurationS));
        return this;
    }

    public VideoPlayToggleEvent setPlay(boolean play) {
        // true is stored as "true" and false as "false". The key alone does not say whether false
        // means pause.
        this.put("play", play ? "true" : "false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "video_playback.play_toggle_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "video_playback.play_toggle_event");
        super.submitTo(account, provider);
    }
}
