package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class VideoSeekEvent extends c {
    /**
     * Positions in whole seconds; seeking back gives a new location below the previous one, such
     * as 30 then 10.
     */
    public VideoSeekEvent setPreviousLocationS(int previousLocationS) {
        this.a("previous_location_s", Integer.toString(previousLocationS));
        return this;
    }

    public VideoSeekEvent setNewLocationS(int newLocationS) {
        this.a("new_location_s", Integer.toString(newLocationS));
        return this;
    }

    public VideoSeekEvent setIsLocalVideo(boolean isLocalVideo) {
        // Sent as "true" or "false".
        this.a("is_local_video", isLocalVideo ? "true" : "false");
        return this;
    }

    @Override
    public void a(cb account) {
        // Same name in both overloads.
        this.a("event", "video_playback.seek_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "video_playback.seek_event");
        super.a(account, provider);
    }
}
