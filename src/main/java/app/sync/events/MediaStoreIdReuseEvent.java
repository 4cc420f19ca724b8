package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MediaStoreIdReuseEvent extends c {
    public MediaStoreIdReuseEvent setMediaStoreId(double value) {
        // The id is sent as double text: 42 becomes "42.0", and ids of 10^7 or more use exponent
        // form.
        a("media_store_id", Double.toString(value));
        return this;
    }

    @Override
    public void a(cb account) {
        // Both overloads must set the same event name.
        a("event", "camera_roll_android.media_store_id_reuse_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_android.media_store_id_reuse_event");
        super.a(account, provider);
    }
}
