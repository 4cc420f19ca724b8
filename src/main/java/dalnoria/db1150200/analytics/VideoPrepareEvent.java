package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class VideoPrepareEvent extends c {
    public VideoPrepareEvent setMode(LightboxMode mode) {
        // A null mode throws NullPointerException here.
        this.a("mode", mode.toString());
        return this;
    }

    public VideoPrepareEvent setLuid(double luid) {
        // Double.toString on the luid: 42 goes out as "42.0".
        this.a("luid", Double.toString(luid));
        return this;
    }

    public VideoPrepareEvent setIsLocalVideo(boolean isLocalVideo) {
        this.a("is_local_video", isLocalVideo ? "true" : "false");
        return this;
    }

    public VideoPrepareEvent setResult(PrepareResult result) {
        // PrepareResult has no toString override, so the constant name goes out, such as
        // "PREPARE_RESULT_FAIL"; null throws.
        this.a("result", result.toString());
        return this;
    }

    /**
     * Both timing calls use the key "duration_ms"; keep the two strings the same.
     */
    public VideoPrepareEvent currentTimestamp() {
        this.d("duration_ms");
        return this;
    }

    public VideoPrepareEvent stopTiming() {
        this.e("duration_ms");
        return this;
    }

    @Override
    public void a(cb account) {
        this.a("event", "video_playback.prepare_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "video_playback.prepare_event");
        super.a(account, provider);
    }
}
