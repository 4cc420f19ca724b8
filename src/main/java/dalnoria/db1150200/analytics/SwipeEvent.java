/*
 * Logs lightbox.swipe_event with the direction, the photo index and the photo count; setters
 * convert each to text and chain, and submit paths add the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SwipeEvent extends LedgerEvent {
    public SwipeEvent setDirection(SwipeDirection direction) {
        put("direction", direction.toString());
        return this;
    }

    public SwipeEvent setPhotoIndex(int photoIndex) {
        // Index and count are independent fields; nothing here checks index against count, so
        // index 5 of 3 is sent as "5" and "3".
        put("photo_index", Integer.toString(photoIndex));
        return this;
    }

    public SwipeEvent setNumPhotos(int numPhotos) {
        put("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.swipe_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.swipe_event");
        super.submitTo(account, provider);
    }
}
