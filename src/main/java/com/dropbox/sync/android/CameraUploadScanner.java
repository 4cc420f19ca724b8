package com.dropbox.sync.android;

import android.net.Uri;
import android.os.SystemClock;

import com.dropbox.sync.android.cameraupload.CameraUploader;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;

import app.sync.events.AbortReason;
import app.sync.events.CameraRollScanGenerateLocalIdFailedEvent;
import app.sync.events.LocalItemHashFailedEvent;
import app.sync.events.NullContentProviderFileSizeEvent;
import app.sync.events.RecoveryScanCompleteEvent;
import app.sync.events.RecoveryScanStartedEvent;
import app.sync.events.ScanAbortedEvent;
import app.sync.events.ScanFinishedEvent;
import dalnoria.db1150200.cameraroll.CacheTimes;
import dalnoria.db1150200.cameraroll.CameraPathUtils;
import dalnoria.db1150200.cameraroll.DefaultLoaderFactory;
import dalnoria.db1150200.cameraroll.ExifReader;
import dalnoria.db1150200.cameraroll.FileHasher;
import dalnoria.db1150200.cameraroll.LoaderFactory;
import dalnoria.db1150200.cameraroll.LocalIdSizeOrHash;
import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.cameraroll.MediaCursorLoader;
import dalnoria.db1150200.cameraroll.ThumbnailSource;
import dalnoria.db1150200.cameraroll.TimeUtils;
import dalnoria.db1150200.util.Clock;
import dalnoria.db1150200.util.Factory;

/**
 * Scan task that waits for a deadline, then reads each pending source through a cursor, filters
 * for new files and queues them with the uploader, committing in groups.
 */
public class CameraUploadScanner extends ScanTask {

    // Clock used to compute the scan deadline
    Clock clock;

    // Sources queued for the next scan
    private final HashSet<ThumbnailSource> pendingFiles;
    /**
     * Absolute time on clock. execute() waits until clock.now() reaches it, and addPending only
     * ever moves it later.
     */
    private long deadline;

    // Factory for creating cursors to query the content provider
    LoaderFactory cursorFactory;

    // Factory for creating the uploader
    Factory uploaderFactory;

    // Factory for creating photo file filters
    Factory filterFactory;

    // Uploader of the most recent scan; the cleanup task finishes its batch.
    CameraUploader uploader;

    public CameraUploadScanner(CameraUploadScheduler service, int generation, ConcurrentSkipListSet knownPaths) {
        super(service, generation);
        pendingFiles = new LinkedHashSet<>();
        deadline = 0L;
        uploader  = null;

        initialize(knownPaths);
    }

    /**
     * The recovery flag is read once here and fixed into the filter factory, so setting it in
     * execute() only affects scanners built afterwards.
     */
    void initialize(ConcurrentSkipListSet knownPaths) {
        clock = new Clock();
        cursorFactory = new DefaultLoaderFactory();
        uploaderFactory = new UploaderFactory(this);

        //This blacklist reset namespace is used only to manage the recovery initial scan done flag
        ParameterStore blacklistResetNs;
        boolean recoveryInitialScanAlreadyDone;
        try {
            blacklistResetNs = service.collectionsManager.getCore().getParameterStore("caro_android_blacklist_hash_reset_ns");
            recoveryInitialScanAlreadyDone = blacklistResetNs.getParameterBool("caro_android_blacklist_hash_recovery_initial_scan_done");
        } catch (DbxException e) {
            // A failed read of the flag aborts construction with an unchecked exception.
            throw new RuntimeException(e);
        }

        // Until the recovery initial scan has run, filters accept files outside camera and
        // screenshot folders too.
        boolean needToScanEverything = !recoveryInitialScanAlreadyDone;

        if( needToScanEverything ) {
            new RecoveryScanStartedEvent().submit(service.getQueue());
        }
        filterFactory = new FilterFactory(this, knownPaths, needToScanEverything);
    }



    /**
     * Queue a source to be scanned for insertion into Camera Upload.
     *
     * The scan deadline is moved to the given delay from now if that is later than the current one.
     */
    public void addPending(ThumbnailSource pendingTask, long delaySince) {
        // A source added twice is kept once. The set keeps insertion order, so sources are scanned
        // in the order first added.
        pendingFiles.add(pendingTask);
        final long newDeadline = clock.now() + delaySince;
        // Example: deadline 5000, now 1000, delay 2000 gives 3000, so the deadline stays 5000. A
        // shorter delay never brings the scan forward.
        if (newDeadline > deadline) {
            deadline = newDeadline;
        }
    }
    /**
     * Perform a camera upload scan.  The method waits until the scan deadline has passed,
     * then scans the pending sources and marks the recovery initial scan as done.
     *
     * This scan task executes in one thread.
     */
    @Override
    protected void execute() {
        // Thread.MIN_PRIORITY is 1, so this is 4, just below NORM_PRIORITY (5).
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY + 3);

        // The class lock lets only one scanner instance wait and scan at a time.
        synchronized (CameraUploadScanner.class) {
            synchronized (service.timerLock) {
                long delta = deadline - clock.now();
                // The deadline is re-read after every wake, so a later deadline set during the
                // wait extends it.
                while (delta > 0) {
                    try {
                        TimeUnit.MILLISECONDS.timedWait(service.timerLock, delta);
                        delta = deadline - clock.now();
                    } catch (InterruptedException e) {
                        delta = deadline - clock.now();
                    }
                    if (isCancelled()) {
                        return;
                    }
                }
                // Checked again because the loop body never runs when the deadline has already
                // passed.
                if (isCancelled()) {
                    return;
                }
                service.currentScan = null;
            }
            scanPendingFiles();
            try {
                ParameterStore blackListResetNs = service.collectionsManager.getCore()
                                                                            .getParameterStore("caro_android_blacklist_hash_reset_ns");

                // The flag is only set after scanPendingFiles returns normally. If the scan
                // throws, the next scanner scans everything again.
                if( !blackListResetNs.getParameterBool("caro_android_blacklist_hash_recovery_initial_scan_done")) {
                    // Record that the recovery scan ran so a full scan isn't forced again
                    blackListResetNs.setParameterBool("caro_android_blacklist_hash_recovery_initial_scan_done", true);
                    new RecoveryScanCompleteEvent().submit(service.getQueue());
                }
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns null when hashing fails. Otherwise returns the record keyed by the provider's size,
     * or by an MD5 hash when the size is missing. Sleeps, so it must run off the main thread.
     */
    private String buildFileRecord(Uri path, long mediaStoreId, String localPath, String mimeType, Long size, boolean isVideo) {
        LocalIdSizeOrHash upload;
        // Without a size, the file is identified by its hash.
        if (size == null) {
            File file = new File(localPath);
            int sleepMs = 0;
            // Under 8*1024 = 8192 bytes. File.length() is 0 for a missing file, so missing files
            // also take the one-second wait.
            if (file.length() < 8*1024) {
                // Wait briefly before hashing a very small file.
                SystemClock.sleep(1000);
                sleepMs = 1000;

                // reopen the file
                file = new File(localPath);
            }

            new NullContentProviderFileSizeEvent()
                .setIsVideo(isVideo)
                .setExtension(CoreLoggerFactory.getExtension(localPath))
                .setMimeType(mimeType)
                .setSleepTimeBeforeHashingMs(sleepMs)
                    .submitTo(service.getQueue(), service.queue);

            String fileHash = FileHasher.md5Hex(file);
            if (fileHash == null) {
                // Failed to generate the local id, so we can't upload this file
                new LocalItemHashFailedEvent()
                    .setIsVideo(isVideo)
                    .setFileSize(file.length())
                    .setExtension(CoreLoggerFactory.getExtension(localPath))
                    .setMimeType(mimeType)
                        .submitTo(service.getQueue(), service.queue);
                // The caller logs a further event and skips the file.
                return null;
            } else {
                upload = LocalIdSizeOrHash.createWithHash8k(path, mediaStoreId, localPath, mimeType, fileHash);
            }
        } else {
            upload = LocalIdSizeOrHash.createWithSize(path, mediaStoreId, localPath, mimeType, size);
        }

        return upload.toString();
    }

    /**
     * Scan each pending source for new files and hand them to the uploader.
     */
    void scanPendingFiles() {
        long start = SystemClock.elapsedRealtime();
        SyncAssert.assertNotMainThread();

        // fresh uploader for this scan
        uploader = (CameraUploader)uploaderFactory.create();
        for (ThumbnailSource image : pendingFiles) {
            // check if there are any new images in this bucket.
            MediaCursorLoader cursor = cursorFactory.createOrNull(
                service.getContext(),
                image,
                new CollectionsUploadDelegate(service.getQueue()));

            // A source without a cursor is skipped and gets no ScanFinishedEvent.
            if (cursor == null) {
                new ScanAbortedEvent()
                    .setReason(AbortReason.NULL_CURSOR)
                        .submitTo(service.getQueue(), service.queue);
                continue;
            }

            NewFileFilter fileFilter = (NewFileFilter)filterFactory.create();

            // Closed here because the finally below is only reached inside the try.
            if (!cursor.forEachRow(fileFilter)) {
                cursor.close();
                continue;
            }

            ScanResult result = null;
            try {
                service.getLogger().traceMessage(CameraUploadScheduler.logTag, "Starting camera upload scan...");
                // start a batch for this source
                uploader.startBatch(image.getMediaUri().toString());
                try {
                    // schedule the files for upload
                    result = scanCursor(cursor, fileFilter);
                } finally {
                    // Runs even when scanCursor throws, so the batch started above is finished.
                    runIfActive(new UploadCleanupTask(this));
                }
            } catch (AuthException e) {
                // Credentials no longer valid
            } catch (ShutdownException e) {
                // We are shutting down
            } finally {
                new ScanFinishedEvent()
                    .setSuccessful(result != null)
                    .setIsFullScan(pendingFiles.size() == service.localMediaRegistry.getAll().length)
                    .setWasEarlyTerminated(result == null ? false : result.stopped)
                    .setTimeTakenMs(SystemClock.elapsedRealtime() - start)
                    .setNumberOfPhotosInScan(result == null ? 0 : result.count)
                        .submitTo(service.getQueue(), service.queue);
                // The cursor is closed on success, on swallowed errors and on other exceptions
                // alike.
                cursor.close();
            }
        }
    }

    /**
     * Add all of the photos in this cursor to the upload list.
     *
     * @param cursor - new files.
     * @return the number of files added and whether the uploader stopped the scan early
     */
    ScanResult scanCursor(MediaCursorLoader cursor, NewFileFilter fileFilter) {
        // count is the number of files accepted by the uploader. N is the number of rows advanced
        // and drives the periodic commit.
        int count = 0;
        int N = 0;
        while (!isCancelled()) {
            ThumbnailItem item = cursor.getItem();
            // -999999.0 marks a missing coordinate; images missing one fall back to EXIF below.
            double latitude = TimeUtils.valueOrDefault(cursor.getDouble(MediaCursorLoader.LATITUDE_INDEX), -999999.0);
            double longitude = TimeUtils.valueOrDefault(cursor.getDouble(MediaCursorLoader.LONGITUDE_INDEX), -999999.0);
            int width = TimeUtils.valueOrDefault(cursor.getInt(MediaCursorLoader.WIDTH_INDEX), 0);
            int height = TimeUtils.valueOrDefault(cursor.getInt(MediaCursorLoader.HEIGHT_INDEX), 0);

            if (!cursor.isVideo()
                && (latitude == -999999. || longitude == -999999.)) {
                String fullPath = item.getPath();
                ExifReader exif = new ExifReader(fullPath);
                latitude = exif.getLatitude(-999999.0);
                longitude = exif.getLongitude(-999999.0);
            }

            String uploadString = buildFileRecord(
                cursor.getUri(),
                item.getImageId(),
                item.getPath(),
                item.getMimeType(),
                cursor.getLong(MediaCursorLoader.SIZE_INDEX),
                cursor.isVideo());

            // A failed record skips the file, but the cursor still advances and N still counts the
            // row.
            if (uploadString == null) {
                // Failed to generate the local id, so we can't upload this file
                new CameraRollScanGenerateLocalIdFailedEvent()
                    .setIsVideo(cursor.isVideo())
                    .setFileSize(item.getFile().length())
                    .setExtension(CoreLoggerFactory.getExtension(item.getPath()))
                    .setMimeType(item.getMimeType())
                        .submitTo(service.getQueue(), service.queue);
                // Skip this file
            } else {
                CacheTimes times = item.getTimes();
                String mediaPath = item.getPath();
                boolean locationAvailable = CameraPathUtils.isCameraFolder(mediaPath) || CameraPathUtils.isScreenshot(mediaPath);
                if (!uploader.addFile(uploadString,
                    mediaPath,
                    times.cacheTime,
                    times.lastModified,
                    latitude,
                    longitude,
                    cursor.isVideo(),
                    width,
                    height,
                    locationAvailable)) {
                    // The uploader refused the file: pending files are committed and the result is
                    // stopped=true. count excludes the refused file.
                    uploader.commit();
                    return new ScanResult(count, true);
                }
                ++count;
                service.getCollectionsManager().getUploadRegistry().put(uploadString, item);
                for (UploadStateListener listener : service.listeners) {
                    listener.onStateChanged(item);
                }
                // The observer can end the scan. This path does not commit here and reports
                // stopped=false.
                if (!service.getPhotoObserverManager().startObserving(service.getContext(), uploadString, item.getPath())) {
                    break;
                }
            }
            if (!cursor.forEachRow(fileFilter)) {
                break;
            }
            ++N;
            // N includes skipped rows, so commits happen after every 15th row advanced (15, 30,
            // ...), not every 15 queued files.
            if ((N % 15) == 0) {
                // Commit every 15 files.
                uploader.commit();
            }
        }
        // Also reached on cancellation, which reports stopped=false.
        return new ScanResult(count, false);
    }
}
