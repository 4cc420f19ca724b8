package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Counts for one same-second batch sort. Setters return this so they can be chained.
 */
public class SameSecondBatchSortEvent2 extends c {
    public SameSecondBatchSortEvent2 setNumPhotos(int value) {
        // Integer.toString writes plain decimal, never exponent form: 12 becomes "12" and -1
        // becomes "-1".
        a("num_photos", Integer.toString(value));
        return this;
    }

    public SameSecondBatchSortEvent2 setNumPhotosFailedLookup(int value) {
        a("num_photos_failed_lookup", Integer.toString(value));
        return this;
    }

    public SameSecondBatchSortEvent2 setDateTakenAttrCount(int value) {
        a("date_taken_attr_count", Integer.toString(value));
        return this;
    }

    public SameSecondBatchSortEvent2 setFileLastModifiedAttrCount(int value) {
        a("file_last_modified_attr_count", Integer.toString(value));
        return this;
    }

    public SameSecondBatchSortEvent2 setFileNameAttrCount(int value) {
        a("file_name_attr_count", Integer.toString(value));
        return this;
    }

    @Override
    public void a(cb account) {
        // In both overloads, the event name goes in before super.a.
        a("event", "camera_roll_android.same_second_batch_sort_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_android.same_second_batch_sort_event");
        super.a(account, provider);
    }
}
