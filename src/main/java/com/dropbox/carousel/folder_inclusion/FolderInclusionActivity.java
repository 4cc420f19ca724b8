/*
 * Gathers the device's media by bucket, sorts each bucket's items and flattens them into one list
 * of folder rows, each followed by up to six preview cells, which the fragments read through the
 * FolderDataSource methods. This class creates itemsByFolder, folderNames and folderPaths but
 * never fills them in the methods here. Once they are filled, sortBucketItems, buildFolderList and
 * notifyRefresh are meant to run in that order, because the preview takes each list's leading
 * items and listeners should see the rebuilt list. Checkbox changes come back through
 * includeFolder and excludeFolder, which write the camera roll's whitelist and the matching folder
 * row's checked state.
 */
package com.dropbox.carousel.folder_inclusion;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.BidirectionalMap;

import dalnoria.db1150200.cameraroll.CameraRollImpl;
import dalnoria.db1150200.cameraroll.FolderWhitelist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's media folders (MediaStore buckets), newest items first, each with a backup
 * checkbox and a preview of its items. Checking a folder adds it to the camera roll's backup
 * whitelist; unchecking takes it out. The camera folder is always backed up.
 */
public class FolderInclusionActivity extends CarouselBaseUserActivity implements FolderDataSource {
    /**
     * Intent extra read in onCreateWithUser; when present, the list fragment is made to scroll to
     * that path.
     */
    private static final String EXTRA_SCROLL_TO_PATH = "EXTRA_SCROLL_TO_PATH";
    /**
     * Compared with each bucket id in buildFolderList; the bucket equal to it becomes the camera
     * row, checked regardless of the whitelist.
     */
    private static final String CAMERA_ROLL_BUCKET_ID = "CAMERA_ROLL_BUCKET_ID";
    /** Items shown under a folder before the "more" cell. */
    private static final int PREVIEW_ITEMS = 5;

    /** Set by BucketLoadTask: bucket id to its items, camera bucket first. */
    LinkedHashMap<String, List<FolderInclusionItem>> itemsByFolder = new LinkedHashMap<String, List<FolderInclusionItem>>();
    /** Bucket id to the folder's shown name. */
    Map<String, String> folderNames = new HashMap<String, String>();
    /** Bucket id to the folder's path. */
    BidirectionalMap folderPaths = new BidirectionalMap();
    /** Cursors of the image (0) and video (1) loaders. */
    final SparseArray<Cursor> sparseIndex = new SparseArray<Cursor>();
    int pendingCount;
    /**
     * Set in onCreateWithUser and null before that.
     */
    View progressBar;

    /**
     * DataListeners registered by the fragments through addListener and removed through
     * removeListener.
     */
    private final List<DataListener> listeners = new ArrayList<DataListener>();
    /**
     * The flattened list that getFolders hands out: each folder row followed by its preview cells.
     * buildFolderList rebuilds it in place, so a reference held by a caller sees the new contents.
     */
    private final List<FolderInclusionItem> folders = new ArrayList<FolderInclusionItem>();
    /**
     * Bucket id to its folder row, so setIncluded can update that row's checked state without
     * searching folders.
     */
    private final Map<String, FolderItem> folderItems = new HashMap<String, FolderItem>();
    private ThumbnailLoader thumbnailLoader;

    /**
     * Opens the folder list with no scroll target; the intent carries no extras.
     */
    public static Intent maybeLock(Context context) {
        return new Intent(context, FolderInclusionActivity.class);
    }

    public static Intent createScrollIntent(Context context, String path) {
        Intent intent = new Intent(context, FolderInclusionActivity.class);
        intent.putExtra(EXTRA_SCROLL_TO_PATH, path);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.folder_inclusion_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.folder_inclusion_progress);

        int thumbnailSize = getResources().getDimensionPixelOffset(R.dimen.folder_inclusion_thumbnail_size);
        // One eighth of the app's heap limit, in kilobytes, to match ThumbnailCache's kilobyte
        // sizes: with a 64 MB limit, 67108864 / 1024 / 8 = 8192 KB.
        int cacheKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        thumbnailLoader = new ThumbnailLoader(this, new ThumbnailCache(cacheKilobytes), thumbnailSize);

        // The fragments hold this activity as their data source, so they are made anew each time.
        String path = getIntent().getStringExtra(EXTRA_SCROLL_TO_PATH);
        FolderInclusionFragment fragment = (path == null) ? FolderInclusionFragment.newInstance()
                : FolderInclusionFragment.newInstanceScrollingTo(path);
        fragment.setDataSource(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, fragment).commit();

        // One callbacks object serves both loader ids, 0 and 1.
        MediaLoaderCallbacks callbacks = new MediaLoaderCallbacks(this);
        getLoaderManager().initLoader(0, null, callbacks);
        getLoaderManager().initLoader(1, null, callbacks);
    }

    /** Sorts each folder's items, newest first. */
    final void sortBucketItems() {
        // One comparator is built and reused for every bucket. This must run before
        // buildFolderList, which takes each list's first items as the preview, so the sort decides
        // which items show.
        ItemDateComparator comparator = new ItemDateComparator(this);
        for (List<FolderInclusionItem> items : itemsByFolder.values()) {
            Collections.sort(items, comparator);
        }
    }

    /** Builds the folder list: a row per non-empty folder, then its preview items. */
    final void buildFolderList() {
        // Both collections are cleared first, so a rebuild drops folders whose buckets went away.
        folders.clear();
        folderItems.clear();
        // Read once per rebuild. It is null when the account has no camera roll, which leaves
        // every non-camera folder unchecked.
        FolderWhitelist whitelist = getWhitelist();
        for (Map.Entry<String, List<FolderInclusionItem>> entry : itemsByFolder.entrySet()) {
            String bucketId = entry.getKey();
            List<FolderInclusionItem> items = entry.getValue();
            // An empty bucket gets no row at all.
            if (items.isEmpty()) {
                continue;
            }
            FolderItem folder = new FolderItem(bucketId, folderNames.get(bucketId));
            if (CAMERA_ROLL_BUCKET_ID.equals(bucketId)) {
                folder.setFolderType(ItemType.CAMERA);
                folder.setChecked(true);
            } else {
                String path = (String) folderPaths.get(bucketId);
                // Checked only when the whitelist exists, the bucket's path is known and that path
                // is whitelisted; any missing piece shows unchecked.
                folder.setChecked(whitelist != null && path != null && whitelist.isWhitelisted(path));
            }
            folders.add(folder);
            folderItems.put(bucketId, folder);
            // Up to six items show in full. Past that, five show and a sixth cell wraps item 5
            // with the count from item 5 onward. With 9 items, items 0 to 4 show, then a
            // BlurredMediaItem over item 5 with count 9 - 5 = 4. With exactly 6, all six show and
            // there is no count cell. The cast requires item 5 to be a MediaItem.
            if (items.size() <= PREVIEW_ITEMS + 1) {
                folders.addAll(items);
            } else {
                folders.addAll(items.subList(0, PREVIEW_ITEMS));
                folders.add(new BlurredMediaItem((MediaItem) items.get(PREVIEW_ITEMS),
                        items.size() - PREVIEW_ITEMS));
            }
        }
    }

    final void notifyRefresh() {
        // Iterates a copy, so a listener that removes itself, or adds another, during
        // onDataChanged does not break the loop.
        for (DataListener listener : new ArrayList<DataListener>(listeners)) {
            listener.onDataChanged();
        }
    }

    private FolderWhitelist getWhitelist() {
        // When getUploadState() returns null, callers get a null whitelist rather than an
        // exception.
        CameraRollImpl cameraRoll = getAccount().getUploadState();
        return cameraRoll == null ? null : cameraRoll.getWhitelist();
    }

    /**
     * Does nothing when the bucket has no known path or the account has no camera roll. Otherwise
     * the whitelist is written first and the cached folder row is updated after it, so the shown
     * row matches what the next buildFolderList reads.
     */
    private void setIncluded(String bucketId, boolean included) {
        String path = (String) folderPaths.get(bucketId);
        CameraRollImpl cameraRoll = getAccount().getUploadState();
        if (path == null || cameraRoll == null) {
            return;
        }
        cameraRoll.getWhitelist().setWhitelisted(path, included);
        FolderItem folder = folderItems.get(bucketId);
        if (folder != null) {
            folder.setChecked(included);
        }
        // A new scan picks up the changed whitelist.
        cameraRoll.stopObserving();
    }

    @Override
    public List<FolderInclusionItem> getFolders() {
        return folders;
    }

    @Override
    public List<FolderInclusionItem> getItemsInBucket(String bucketId) {
        // Null for a bucket id not in itemsByFolder. The list returned is the whole sorted list,
        // not just the preview.
        return itemsByFolder.get(bucketId);
    }

    @Override
    public void addListener(DataListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    @Override
    public ThumbnailLoader getItemSelector() {
        // Returns the activity's single ThumbnailLoader, which is null until onCreateWithUser has
        // run.
        return thumbnailLoader;
    }

    @Override
    public void selectFolder(String bucketId) {
        // The transaction is added to the back stack, so Back returns to the folder list.
        FolderListFragment fragment = FolderListFragment.newInstance(folderNames.get(bucketId), bucketId);
        fragment.setDataSource(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void includeFolder(String bucketId) {
        setIncluded(bucketId, true);
    }

    @Override
    public void excludeFolder(String bucketId) {
        setIncluded(bucketId, false);
    }

    @Override
    public String getBucketIdForPath(String path) {
        // The reverse of folderPaths: looks up a folder path and gives its bucket id.
        return (String) folderPaths.getInverse().get(path);
    }
}
