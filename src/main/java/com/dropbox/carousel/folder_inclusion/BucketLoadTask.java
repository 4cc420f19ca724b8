/*
 * Builds, off the UI thread, the per-folder media lists for the folder inclusion screen from
 * MediaStore image and video cursors that are already loaded. The constructor reads resources and
 * storage volume labels on the calling thread. doInBackground then walks every image cursor and
 * then every video cursor through addCursorItems, filling three maps keyed by bucket id.
 * onPostExecute hands those maps to the activity only when the walk finished without a stale or
 * closed cursor and the activity still exists. Items from camera or screenshot paths are grouped
 * under one shared camera roll bucket.
 */
package com.dropbox.carousel.folder_inclusion;

import android.database.Cursor;
import android.database.StaleDataException;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.BidirectionalMap;
import com.dropbox.sync.android.cameraupload.StorageVolume;
import com.dropbox.sync.android.BidirectionalMap;
import com.dropbox.sync.android.cameraupload.StorageVolume;
import dalnoria.db1150200.cameraroll.CameraPathUtils;
import dalnoria.db1150200.cameraroll.TimeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// This task builds up the data source for folder inclusion activity given a cursor
// to electronic images and one to video files
class BucketLoadTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Maps each bucket id to its items. Insertion order puts the camera roll bucket, seeded in the
     * constructor, first, then the other buckets in the order their first item is read.
     */
    private final LinkedHashMap<String, List<FolderInclusionItem>> bucketItems = new LinkedHashMap<String, List<FolderInclusionItem>>();
    private final Map<String, String> bucketNames = new HashMap<String, String>();
    /**
     * Maps each bucket id to the parent directory of the first readable file seen for that bucket.
     */
    private final BidirectionalMap bucketParents = new BidirectionalMap();
    private final WeakReference<FolderInclusionActivity> activityRef;
    private final List<Cursor> imageCursors;
    private final List<Cursor> videoCursors;
    private final int thumbnailSize;
    private final String cameraRollName;
    /**
     * Maps the absolute root path of each storage volume to the label used for folders sitting
     * directly at that root.
     */
    private final Map<String, String> volumeLabels = new HashMap<String, String>();

    public BucketLoadTask(FolderInclusionActivity activity, List<Cursor> images, List<Cursor> videos) {
        activityRef = new WeakReference<FolderInclusionActivity>(activity);
        imageCursors = images;
        videoCursors = videos;
        thumbnailSize = activity.getResources().getDimensionPixelOffset(R.dimen.folder_inclusion_thumbnail_size);
        cameraRollName = activity.getString(R.string.camera_roll_bucket_name);
        // Seeding the camera roll bucket here gives it the first slot in the LinkedHashMap and a
        // display name, even if no item ends up in it.
        bucketItems.put("CAMERA_ROLL_BUCKET_ID", new ArrayList<FolderInclusionItem>());
        bucketNames.put("CAMERA_ROLL_BUCKET_ID", cameraRollName);

        if (StorageVolume.isSupported()) {
            List<StorageVolume> volumes = StorageVolume.getVolumes(activity);
            if (volumes.size() > 0) {
                // the first volume is the primary storage
                volumeLabels.put(volumes.get(0).getPath().getAbsolutePath(),
                        activity.getString(R.string.folder_inclusion_internal_storage_root));
                // Every volume after the first gets the SD card label, with the volume's UUID
                // appended in parentheses when it has one.
                for(int i=1; i < volumes.size(); i++) {
                    StorageVolume volume = volumes.get(i);
                    String name = activity.getString(R.string.folder_inclusion_sd_card);
                    String uuid = volume.getUuid();
                    if (uuid != null) {
                        name = name + " (" +uuid+ ")";
                    }
                    volumeLabels.put(volume.getPath().getAbsolutePath(), name);
                }
            }
        }
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Images are read before videos, so within a bucket image items come before video items
        // until something sorts them.
        try {
            for (Cursor cursor : imageCursors) {
                addCursorItems(cursor, false);
            }
            for (Cursor cursor : videoCursors) {
                addCursorItems(cursor, true);
            }
        }
        catch(StaleDataException sde) {
            return -1;
        }
        catch (IllegalStateException ie) {
            return -1;
        }
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Only a load that fully succeeded, with result 1, reaches the activity.
        if (result != 1) {
            return;
        }
        // The activity is held weakly so this task does not keep a destroyed activity alive. If
        // the activity is gone, the results are dropped.
        FolderInclusionActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The activity's fields are pointed at this task's own maps, not copies, before it sorts,
        // rebuilds its folder list and refreshes.
        activity.itemsByFolder = bucketItems;
        activity.folderNames = bucketNames;
        activity.folderPaths = bucketParents;
        activity.sortBucketItems();
        activity.buildFolderList();
        activity.notifyRefresh();
        activity.progressBar.setVisibility(View.GONE);
    }


    private void addCursorItems(Cursor cursor, boolean isVideo) {
        // An empty cursor has no first row, so it adds nothing.
        if (!cursor.moveToFirst()) {
            return;
        }
        Uri contentUri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        int idCol;
        int bucketNameCol;
        int bucketIdCol;
        int dataCol;
        int dateTakenCol;
        int mimeTypeCol;
        if (isVideo) {
            idCol = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            bucketNameCol =  cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
            bucketIdCol = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
            dataCol = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            dateTakenCol = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
            mimeTypeCol = cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE);
        }
        else {
            idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            bucketNameCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            bucketIdCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            dataCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            dateTakenCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            mimeTypeCol = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
        }
        do {
            String nameOfBucket = cursor.getString(bucketNameCol);
            String idOfBucket = cursor.getString(bucketIdCol);
            String path =  cursor.getString(dataCol);
            String mimeType = cursor.getString(mimeTypeCol);
            int id = cursor.getInt(idCol);
            // A row whose file has no last-modified time is skipped. The continue inside this
            // do-while still evaluates moveToNext, so the cursor advances.
            Long dateModified = TimeUtils.getLastModified(new File(path), null);
            if (dateModified == null) {
                continue;
            }
            long dateTaken = cursor.getLong(dateTakenCol);
            if (dateTaken == 0) {
                // no date taken, fall back to the file timestamp
                dateTaken = dateModified;
            }
            // A bucket's name and parent are recorded only on its first kept row. This runs before
            // the camera roll remap below, so camera folders still get their own entries. Example:
            // with a volume rooted at /vol, the file /vol/a.jpg has parent /vol, so its bucket
            // takes that volume's label.
            if (bucketNames.get(idOfBucket) == null) {
                String bucketPath = new File(path).getParent();
                // a folder at the root of a storage volume is named after the volume
                if (volumeLabels.containsKey(bucketPath)) {
                    nameOfBucket = volumeLabels.get(bucketPath);
                }
                bucketNames.put(idOfBucket, nameOfBucket);
                bucketParents.put(idOfBucket, bucketPath);
            }
            MediaItem item;
            // Camera and screenshot files go into the shared camera roll bucket, whatever
            // MediaStore bucket they belong to.
            if (CameraPathUtils.isScreenshotOrCamera(path)) {
                nameOfBucket = cameraRollName;
                idOfBucket = "CAMERA_ROLL_BUCKET_ID";
            }
            if (isVideo) {
                item = new VideoItem(idOfBucket, nameOfBucket, path);
            }
            else {
                item = new MediaStoreImage(idOfBucket, nameOfBucket, path);
            }
            // Thumbnails are square, at the size read from resources.
            item.setSize(thumbnailSize, thumbnailSize);
            item.setDateTaken(dateTaken);
            item.setDateModified(dateModified);
            item.setUri(contentUri);
            item.setBucketName(mimeType);
            item.setMediaId(id);
            // A bucket's list is created when the first item for that bucket arrives.
            List<FolderInclusionItem> items = bucketItems.get(idOfBucket);
            if (items == null) {
                items = new ArrayList<FolderInclusionItem>();
                bucketItems.put(idOfBucket, items);
            }
            items.add(item);

        } while(cursor.moveToNext());
    }
}
