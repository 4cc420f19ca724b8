package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class AvatarPickerSaveEvent extends c {
    /**
     * Start and stop both use the key "duration_ms"; keep the two keys identical.
     */
    public AvatarPickerSaveEvent currentTimestamp() {
        this.d("duration_ms");
        return this;
    }

    public AvatarPickerSaveEvent stopTiming() {
        this.e("duration_ms");
        return this;
    }

    @Override
    public void a(cb account) {
        this.a("event", "avatar_picker.save_avatar_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "avatar_picker.save_avatar_event");
        super.a(account, provider);
    }
}
