package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.SyncAssert;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import app.sync.events.CameraRollAndroidSameSecondBatchSortEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sorts photos first by DATE_TAKEN (when present), followed in order by
 * LAST_MODIFIED time-stamp and file name without extension.
 */
public class DefaultPhotoSorter extends PhotoSorter {

    private static final String TAG = DefaultPhotoSorter.class.getName();

    private Context context;
    private CoreLogger logger;
    private CollectionsUploadDelegate ledger;

    public DefaultPhotoSorter(Context context, CoreLogger logger, CollectionsUploadDelegate ledger) {
        // Keeps only the application context, so the sorter never holds on to an Activity.
        this.context = context.getApplicationContext();
        this.logger = logger;
        this.ledger = ledger;
    }

    @Override
    public ArrayList sort(ArrayList localIds) {
        SyncAssert.assertNotMainThread();
        SyncAssert.assertTrue(localIds.size() > 1);

        ArrayList<ThumbnailItem> items = new ArrayList<ThumbnailItem>(localIds.size());

        // keeps track of the original localId, so we can access it from the
        // ThumbnailItem.
        Map<ThumbnailItem, String> itemToLocalId = new HashMap<ThumbnailItem, String>(localIds.size());

        // Stores the localIds whose lookup failed; they are sorted by value
        // and appended to the end of the list.
        ArrayList<String> failedLookupLocalIds = new ArrayList<String>();

        for (String localId : (ArrayList<String>) localIds) {
            // A null item means the localId could not be resolved; such ids still end up in the
            // result, after every resolved one.
            ThumbnailItem item = ThumbnailLoader.createOrNull(localId, context, ledger);
            if (item == null) {
                // The localId could not be resolved to an item.
                logger.logWarning(TAG, "same second callback failed to get item with localId="
                    + localId);
                failedLookupLocalIds.add(localId);
            } else {
                items.add(item);
                // Keyed by the item itself, so the localId can be recovered after sorting has
                // reordered the list.
                itemToLocalId.put(item, localId);
            }
        }

        // A fresh comparator per call, so its attribute counters cover only this batch.
        PhotoComparator comparator = new PhotoComparator();
        Collections.sort(items, comparator);
        // numPhotos counts every input id, including those whose lookup failed.
        ledger.a(new CameraRollAndroidSameSecondBatchSortEvent()
            .setNumPhotos(localIds.size())
            .setNumPhotosFailedLookup(failedLookupLocalIds.size())
            .setDateTakenAttrCount(comparator.getDateTakenCount())
            .setFileLastModifiedAttrCount(comparator.getFileModifiedCount())
            .setFileNameAttrCount(comparator.getFileNameCount())
        );

        // Rebuild the localId list
        ArrayList<String> sortedLocalIds = new ArrayList<String>();
        for (ThumbnailItem item : (ArrayList<ThumbnailItem>) items) {
            String localId = itemToLocalId.get(item);
            SyncAssert.assertTrue(localId != null);
            sortedLocalIds.add(localId);
        }
        // Unresolvable ids go last in plain string order, so every input id is still returned.
        Collections.sort(failedLookupLocalIds);
        for (String localId : (ArrayList<String>) failedLookupLocalIds) {
            sortedLocalIds.add(localId);
        }

        return sortedLocalIds;
    }
}
