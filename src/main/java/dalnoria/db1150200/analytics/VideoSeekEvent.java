/*
 * Records a seek within a video, with the previous and new positions in whole seconds and whether
 * the video is local. The setters chain before submit or submitTo, which stamp the event name and
 * then call LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class VideoSeekEvent extends LedgerEvent {
    public VideoSeekEvent setPreviousLocationS(int previousLocationS) {
        // Positions are ints in seconds, so a seek from 10 to 45 is stored as "10" and "45".
        this.put("previous_location_s", Integer.toString(previousLocationS));
        return this;
    }

    public VideoSeekEvent setNewLocationS(int newLocationS) {
        this.put("new_location_s", Integer.toString(newLocationS));
        return this;
    }

    public VideoSeekEvent setIsLocalVideo(boolean isLocalVideo) {
        // This uses the same "is_local_video" key and true/false encoding as VideoPrepareEvent, so
        // the two events report the flag the same way.
        this.put("is_local_video", isLocalVideo ? "true" : "false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "video_playback.seek_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "video_playback.seek_event");
        super.submitTo(account, provider);
    }
}
