/*
 * Logs lightbox.current_photo_change with the photo's luid, its position and the total count, each
 * converted to text before put; either submit path then names the event.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CurrentPhotoChangeEvent extends LedgerEvent {
    public CurrentPhotoChangeEvent setLuid(double luid) {
        // luid is a double, so 42 is sent as "42.0" and values of 10^7 or more switch to forms
        // like "1.2E7".
        put("luid", Double.toString(luid));
        return this;
    }

    public CurrentPhotoChangeEvent setPhotoIndex(int photoIndex) {
        put("photo_index", Integer.toString(photoIndex));
        return this;
    }

    public CurrentPhotoChangeEvent setNumPhotos(int numPhotos) {
        put("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.current_photo_change");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.current_photo_change");
        super.submitTo(account, provider);
    }
}
