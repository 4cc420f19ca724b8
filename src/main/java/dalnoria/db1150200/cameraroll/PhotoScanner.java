package dalnoria.db1150200.cameraroll;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.sync.events.GenerateLocalIdFailedEvent;
import app.sync.events.MediaProviderType;
import app.sync.events.MediaSourceNewMediaEvent;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.DbxSingleThreadTaskRunner;
import com.dropbox.sync.android.FileUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Walks a source's items one at a time through loadCursor(index) and returns photos not already
 * recorded in the saved state. start() must be called before nextPhoto(). saveState() gives the
 * path-to-localId map to resume from on a later run.
 */
public abstract class PhotoScanner {

    private static final String logTag = PhotoScanner.class.getSimpleName();
    private final ThumbnailSource[] providers;
    private int index;
    private final Context context;
    private final boolean isHtc;
    /**
     * Path to localId, loaded from the state passed to start(). Items whose current localId equals
     * this entry are skipped.
     */
    private final HashMap savedIds;
    /**
     * Path to localId for items met during this run. Only the first localId seen for a path is
     * kept.
     */
    private final HashMap seenPaths;
    private JSONObject savedState;
    private ThumbnailLoader cursor;
    private boolean started = false;
    /**
     * Stays true until nextPhoto() runs out of items. While it is true, saveState() hands back the
     * state given to start(), not a partial one.
     */
    private boolean cacheValid = true;
    /**
     * Set when an item's localId could not be generated. Reported through wasSkipped().
     */
    private boolean skippedUnreadable = false;
    private DbxSingleThreadTaskRunner taskRunner;
    TaskCallback callback;
    private final CoreLogger logger;
    private final com.dropbox.sync.android.CollectionsUploadDelegate reporter;

    protected abstract String getScanName();
    protected abstract String getPathFor(ThumbnailSource source);
    protected abstract int getCount();
    protected abstract ThumbnailLoader loadCursor(int idx) throws ThumbnailException;
    protected abstract boolean isDesired(ThumbnailLoader cursor);

    protected ThumbnailSource[] getProviders() {
        return providers;
    }

    protected Context getContext() {
        return context;
    }

    protected com.dropbox.sync.android.CollectionsUploadDelegate getReporter() {
        return reporter;
    }

    protected int getIndex() {
        return index;
    }

    // On HTC devices, items modified more recently than this are given an extra settle delay.
    static final long HTC_SETTLE_DELAY_SECONDS = 10;

    /**
     * Both maps are sized by the number of providers. Scanning starts at index 0 once start() is
     * called.
     */
    public PhotoScanner(Context context, CoreLogger logger, com.dropbox.sync.android.CollectionsUploadDelegate reporter, SourceProvider sourceProvider) {
        this.context = context;
        this.providers = sourceProvider.getAll();
        this.logger = logger;
        this.reporter = reporter;
        this.index = 0;
        this.isHtc = detectHtc();
        this.savedIds = new HashMap(providers.length);
        this.seenPaths = new HashMap(providers.length);
    }

    /** Returns an instance of the next unseen DbxScannedPhoto, or null if no photos remain. */
    public DbxScannedPhoto nextPhoto() throws ThumbnailException {
        // Fails unless start() has run.
        com.dropbox.sync.android.SyncAssert.assertTrue(started);

        logger.traceMessage(logTag, "Calling getNext()");

        while (cursor != null) {
            // We need the id/path even if we've seen it before, so that the cursor moves along.
            Uri uri = this.cursor.getSource().getMediaUri();
            ThumbnailItem source = this.cursor.getItem();
            com.dropbox.sync.android.SyncAssert.assertTrue(source != null);

            // On HTC devices a recently modified item also schedules the callback 10000 ms later
            // (the 10 seconds of HTC_SETTLE_DELAY_SECONDS). The item is still processed now.
            if (needsSettleDelay(source)) {
                taskRunner.postDelayedTask(new SettleDelayTask(this),
                        10000, "MediaSource extra settle delay");
            }

            // Computed before skipMatched, which compares it with the saved id for the current
            // path.
            String localId = TimeUtils.localIdOf(source);
            if (!seenPaths.containsKey(getPathFor(source.getSource()))) {
                seenPaths.put(getPathFor(source.getSource()), localId);
            }
            // When the id matches the saved one, this moves the cursor on. Either way it then
            // steps past items that aren't desired.
            boolean skipped = skipMatched(localId);

            if (localId == null) {
                GenerateLocalIdFailedEvent event = new GenerateLocalIdFailedEvent()
                        .setIsVideo(source.getSource().isVideo())
                        .setFileSize(source.getFile().length())
                        .setExtension(FileUtils.getFileExtension(source.getPath()))
                        .setMimeType(source.getMimeType());
                reporter.a(event);
                skippedUnreadable = true;
                continue;
            }

            // Skip already seen photos.
            if (skipped) {
                continue;
            }

            ScannedPhotoImpl scannedPhoto = ScannedPhotoFactory.create(context, logger, reporter, source);

            // Analytics only. Any URI other than the four standard MediaStore ones counts as
            // OTHER_PROVIDER.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                reporter.a(new MediaSourceNewMediaEvent()
                        .setProviderDiscoveredIn(MediaProviderType.EXTERNAL_IMAGE_PROVIDER));
            } else if (uri.equals(MediaStore.Images.Media.INTERNAL_CONTENT_URI)) {
                reporter.a(new MediaSourceNewMediaEvent()
                        .setProviderDiscoveredIn(MediaProviderType.INTERNAL_IMAGE_PROVIDER));
            } else if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                reporter.a(new MediaSourceNewMediaEvent()
                        .setProviderDiscoveredIn(MediaProviderType.EXTERNAL_VIDEO_PROVIDER));
            } else if (uri.equals(MediaStore.Video.Media.INTERNAL_CONTENT_URI)) {
                reporter.a(new MediaSourceNewMediaEvent()
                        .setProviderDiscoveredIn(MediaProviderType.INTERNAL_VIDEO_PROVIDER));
            } else {
                reporter.a(new MediaSourceNewMediaEvent()
                        .setProviderDiscoveredIn(MediaProviderType.OTHER_PROVIDER));
            }

            if (scannedPhoto != null) {
                logger.traceMessage(logTag, "Found photo: " + source.getPath());
                return scannedPhoto;
            }
        }

        // Every item has now been visited, so saveState() rebuilds its result from seenPaths.
        cacheValid = false;
        return null;
    }

    public void start(
            DbxSingleThreadTaskRunner taskRunner,
            TaskCallback callback,
            JSONObject savedState)
            throws ThumbnailException
    {
        started = true;

        this.taskRunner = taskRunner;
        this.callback = callback;

        this.savedState = savedState;

        // skipMatched(null) never matches, because a null id is rejected. So this only moves past
        // undesired items.
        advanceCursor();    // move to first item
        if (this.cursor != null) {
            // If not empty, skip past items that aren't desired.
            skipMatched(null);
        }

        // Saved ids are loaded after the initial skip, which does not consult them.
        if (savedState != null) {
            try {
                for (Iterator<String> i = savedState.keys(); i.hasNext(); ) {
                    String path = i.next();
                    savedIds.put(path, savedState.getString(path));
                }
            } catch (JSONException e) {
                // Both have to come from a JSONObject, so this can't happen.
                throw new RuntimeException(e);
            }
        }
    }

    public boolean wasSkipped() {
        return skippedUnreadable;
    }

    /**
     * Returns a JSONObject, mapping paths in the MediaProvider to localIds
     * of the photos that have been encountered.
     */
    public JSONObject saveState() {
        // Returns null when nothing was met, even if a saved state was passed to start().
        if (this.seenPaths.size() == 0) {
            // Nothing has been encountered, nothing to remember.
            return null;
        }

        // Until the scan has run through all items, keep the state we started with.
        if (this.cacheValid) {
            return this.savedState;
        }

        // Construct and store a fresh saved state object.
        JSONObject state = new JSONObject();
        try {
            for (Iterator<String> i = this.seenPaths.keySet().iterator(); i.hasNext(); ) {
                String path = i.next();
                state.put(path, this.seenPaths.get(path));
            }
        } catch (JSONException e) {
            // Not expected for string keys.
            throw new RuntimeException(e);
        }

        return state;
    }

    /**
     * Returns true if the given localId equals the one saved for the source
     * of the current cursor.
     */
    private boolean matchesSavedPath(String localId) {
        // A null id never matches. Callers pass null to skip only undesired items.
        if (localId == null) {
            return false;
        }

        com.dropbox.sync.android.SyncAssert.assertTrue(cursor != null);
        String savedId = (String) savedIds.get(getPathFor(cursor.getSource()));
        if (savedId == null || !localId.equals(savedId)) {
            return false;
        }

        // localId and savedId have the same path, but sanity check the mtime, too
        String localIdAndMtime = localId;
        String savedIdAndMtime = savedId;
        com.dropbox.sync.android.SyncAssert.assertTrue(LocalIdWithMtime.parseWithMtime(localIdAndMtime).equals(LocalIdWithMtime.parseWithMtime(savedIdAndMtime)));
        return true;
    }

    /**
     * Skips over previously seen items in the provider if one of them should be skipped.
     */
    private boolean skipMatched(String localId) throws ThumbnailException {
        // Requires a non-null cursor. Returns whether the current item matched its saved id.
        boolean skipped = matchesSavedPath(localId);

        com.dropbox.sync.android.SyncAssert.assertTrue(cursor != null);    // Should only be called when items remain.

        // If the items match, skip to the next item in the cursor.
        if (skipped) {
            advanceCursor();
        }

        // Keep advancing the cursor until it is on a desired item.
        while (this.cursor != null && !isDesired(this.cursor)) {
            advanceCursor();
        }

        return skipped;
    }

    /** Advances the cursor to the next available item.  If none remain, closes the cursor. */
    private void advanceCursor() throws ThumbnailException {
        // Advance the cursor.
        if (this.cursor != null) {
            this.cursor.close();
            this.index += 1;
        }

        // Find the next item, skipping over invalid photos (if any).
        while (getCount() > index) {
            this.cursor = loadCursor(index);
            if (this.cursor != null) {
                // This is a valid item.
                break;
            }
            this.index += 1;
        }

        // If we ran out of items, set the cursor to null.
        if (getCount() <= this.index) {
            this.cursor = null;
        }
    }

    /**
     * Get whether the Android device is Manufactured by HTC
     */
    private boolean detectHtc() {
        // Locale.US keeps the lowercase comparison independent of the device locale.
        return Build.MANUFACTURER != null &&
        		Build.MANUFACTURER.toLowerCase(Locale.US).equals("htc");
    }

    private boolean needsSettleDelay(ThumbnailItem source) {
        if (!this.isHtc) {
            return false;
        }

        // Seconds since the epoch, the same unit as lastModifiedSec.
        long now = System.currentTimeMillis() / 1000;
        long lastModified = source.getCachedTimes().lastModified;

        // Clamped at 0, so a timestamp in the future counts as recent. Example: modified 4 s ago
        // gives 4 < 10, so the delay is scheduled.
        long secondsAgo = Math.max(now - lastModified, 0);
        return secondsAgo < HTC_SETTLE_DELAY_SECONDS;
    }

}
