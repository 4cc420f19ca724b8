package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CurrentPhotoChangeEvent extends c {
    /**
     * Goes through Double.toString, so large values use exponent form: 10000000 is logged as
     * "1.0E7".
     */
    public CurrentPhotoChangeEvent setLuid(double luid) {
        a("luid", Double.toString(luid));
        return this;
    }

    /**
     * Index and count are recorded independently; nothing here checks that the index is below the
     * count.
     */
    public CurrentPhotoChangeEvent setPhotoIndex(int photoIndex) {
        a("photo_index", Integer.toString(photoIndex));
        return this;
    }

    public CurrentPhotoChangeEvent setNumPhotos(int numPhotos) {
        a("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void a(cb account) {
        a("event", "lightbox.current_photo_change");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.current_photo_change");
        super.a(account, provider);
    }
}
