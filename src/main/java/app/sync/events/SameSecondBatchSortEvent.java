/*
 * Reports a sort of photos that share the same second as a ledger event: total photos, how many
 * failed lookup, and per-attribute counts for date taken, file last modified and file name. Each
 * count is stored as a decimal string, and the event name is added on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SameSecondBatchSortEvent extends LedgerEvent {
    public SameSecondBatchSortEvent setNumPhotos(int numPhotos) {
        put("num_photos", Integer.toString(numPhotos));
        return this;
    }
    public SameSecondBatchSortEvent setNumPhotosFailedLookup(int numPhotosFailedLookup) {
        // Kept apart from num_photos, so for 10 photos with 2 failed lookups the event carries
        // "10" and "2".
        put("num_photos_failed_lookup", Integer.toString(numPhotosFailedLookup));
        return this;
    }
    public SameSecondBatchSortEvent setDateTakenAttrCount(int dateTakenAttrCount) {
        // The three attribute counts are independent keys; nothing here checks that they add up to
        // num_photos.
        put("date_taken_attr_count", Integer.toString(dateTakenAttrCount));
        return this;
    }
    public SameSecondBatchSortEvent setFileLastModifiedAttrCount(int fileLastModifiedAttrCount) {
        put("file_last_modified_attr_count", Integer.toString(fileLastModifiedAttrCount));
        return this;
    }
    public SameSecondBatchSortEvent setFileNameAttrCount(int fileNameAttrCount) {
        put("file_name_attr_count", Integer.toString(fileNameAttrCount));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camup_callbacks.same_second_batch_sort_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camup_callbacks.same_second_batch_sort_event");
        super.submitTo(account, ledgerProvider);
    }
}
