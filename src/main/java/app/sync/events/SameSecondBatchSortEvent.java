package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Every field is an int sent as decimal text, e.g. -3 as "-3"; setters chain.
 */
public class SameSecondBatchSortEvent extends c {
    public SameSecondBatchSortEvent setNumPhotos(int numPhotos) {
        a("num_photos", Integer.toString(numPhotos));
        return this;
    }
    public SameSecondBatchSortEvent setNumPhotosFailedLookup(int numPhotosFailedLookup) {
        a("num_photos_failed_lookup", Integer.toString(numPhotosFailedLookup));
        return this;
    }
    public SameSecondBatchSortEvent setDateTakenAttrCount(int dateTakenAttrCount) {
        a("date_taken_attr_count", Integer.toString(dateTakenAttrCount));
        return this;
    }
    public SameSecondBatchSortEvent setFileLastModifiedAttrCount(int fileLastModifiedAttrCount) {
        a("file_last_modified_attr_count", Integer.toString(fileLastModifiedAttrCount));
        return this;
    }
    public SameSecondBatchSortEvent setFileNameAttrCount(int fileNameAttrCount) {
        a("file_name_attr_count", Integer.toString(fileNameAttrCount));
        return this;
    }

    /**
     * The event name is passed on every call ahead of super, identically in both overloads.
     */
    @Override
    public void a(cb account) {
        a("event", "camup_callbacks.same_second_batch_sort_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camup_callbacks.same_second_batch_sort_event");
        super.a(account, ledgerProvider);
    }
}
