package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SwipeEvent extends c {
    /**
     * Direction is recorded by constant name.
     */
    public SwipeEvent setDirection(SwipeDirection direction) {
        a("direction", direction.toString());
        return this;
    }

    /**
     * Index and count are recorded separately as decimal strings, and no bounds check ties them
     * together.
     */
    public SwipeEvent setPhotoIndex(int photoIndex) {
        a("photo_index", Integer.toString(photoIndex));
        return this;
    }

    public SwipeEvent setNumPhotos(int numPhotos) {
        a("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void a(cb account) {
        a("event", "lightbox.swipe_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.swipe_event");
        super.a(account, provider);
    }
}
