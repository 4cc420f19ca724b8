package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ManualForceUploadEvent extends c {
    /**
     * Recorded as "true" or "false", the same boolean format the other events use.
     */
    public ManualForceUploadEvent setIsVideo(boolean isVideo) {
        a("is_video", isVideo ? "true" : "false");
        return this;
    }

    /**
     * Both send paths use the same event name.
     */
    @Override
    public void a(cb account) {
        a("event", "lightbox.manual_force_upload");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.manual_force_upload");
        super.a(account, provider);
    }
}
