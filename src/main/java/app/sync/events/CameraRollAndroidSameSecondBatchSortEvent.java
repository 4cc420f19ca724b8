/*
 * Reports how a batch of photos was sorted, using five counts: photos, failed lookups, and
 * per-attribute counts for date taken, file last modified and file name. Each int setter stores
 * Integer.toString of its value and returns this for chaining. The event key is added by whichever
 * submit method runs.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CameraRollAndroidSameSecondBatchSortEvent extends LedgerEvent {
    public CameraRollAndroidSameSecondBatchSortEvent setNumPhotos(int value) {
        // Ints are stored without a decimal point, so 12 is sent as 12, unlike the double fields
        // of the other events.
        put("num_photos", Integer.toString(value));
        return this;
    }

    public CameraRollAndroidSameSecondBatchSortEvent setNumPhotosFailedLookup(int value) {
        put("num_photos_failed_lookup", Integer.toString(value));
        return this;
    }

    public CameraRollAndroidSameSecondBatchSortEvent setDateTakenAttrCount(int value) {
        put("date_taken_attr_count", Integer.toString(value));
        return this;
    }

    public CameraRollAndroidSameSecondBatchSortEvent setFileLastModifiedAttrCount(int value) {
        put("file_last_modified_attr_count", Integer.toString(value));
        return this;
    }

    public CameraRollAndroidSameSecondBatchSortEvent setFileNameAttrCount(int value) {
        put("file_name_attr_count", Integer.toString(value));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.same_second_batch_sort_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_android.same_second_batch_sort_event");
        super.submitTo(account, provider);
    }
}
