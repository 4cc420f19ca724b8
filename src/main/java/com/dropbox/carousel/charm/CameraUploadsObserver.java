package com.dropbox.carousel.charm;

import app.util.Preconditions;

import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.crashreport.DebugLog;

import com.dropbox.sync.android.CollectionsUploadDelegate;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxCameraUploadBlockedReason;
import com.dropbox.sync.android.DbxCameraUploadsControllerObserver;
import com.dropbox.sync.android.DbxCameraUploadsControllerState;
import com.dropbox.sync.android.DbxExtendedPhotoInfo;
import com.dropbox.sync.android.UploadStateListener;

import java.util.HashSet;

/**
 * Only onPhotoScanned and onStateChanged act; every other callback is ignored.
 */
final class CameraUploadsObserver extends DbxCameraUploadsControllerObserver implements UploadStateListener {

    final CharmController controller;

    CameraUploadsObserver(CharmController controller) {
        this.controller = controller;
    }

    @Override
    public void onControllerInitialized() {}

    @Override
    public void onControllerStarted() {
    }

    @Override
    public void onControllerStopped() {
    }

    @Override
    public void onControllerTorndown() {
    }

    @Override
    public void onControllerStateChanged(DbxCameraUploadsControllerState state) {
    }

    @Override
    public void onScanBegin() {
    }

    @Override
    public void onScanEnd(int itemCount, String error) {
    }

    @Override
    public void onUploadsRemoved(HashSet pathsToRemove) {
    }

    @Override
    public void onUploadsBlocked(DbxCameraUploadBlockedReason reason, String error) {
    }

    @Override
    public void onPhotoScanned(DbxExtendedPhotoInfo photoInfo)  {
        final String localId = photoInfo.getCameraRollMetadata().getLocalId();
        final DbxAccount account = controller.collectionsManager.getAccount();

        ThumbnailItem item = dalnoria.db1150200.cameraroll.ThumbnailLoader.createOrNull(localId, controller.context,
                new CollectionsUploadDelegate(account));
        // Photos the lookup cannot resolve are traced and skipped.
        if (item == null) {
            DebugLog.trace(CharmController.TAG, "Charm controller item lookup returned null");
            return;
        }

        handleItem(item);
    }

    @Override
    public void onStateChanged(ThumbnailItem item) {
        handleItem(item);
    }

    /**
     * Accepts an item only if it is at most 10 seconds old, has a path different from the current
     * thumb, and is not older than it. Callers on other threads are serialized by the lock.
     */
    private void handleItem(ThumbnailItem item) {

        Preconditions.checkNotNull(item, "Item should not be null");

        // Only tell the charm about the item if it is recent and newer than the current thumbnail.
        final long now = System.currentTimeMillis();
        // Example: now 50,000 with taken 41,000 gives 9,000 and is accepted; taken 39,000 is
        // rejected. A timestamp in the future gives a negative gap and passes.
        final long thisTimeStamp = itemTimestamp(item);

        // Ignore everything older than ten seconds
        if (now - thisTimeStamp <= 10000L) {

            // Check the most recent thumb
            synchronized (controller.lock) {
                // Skip the item if it is the current thumb or older than it
                boolean isSameItem = controller.latestItem != null && item.getPath().equals(controller.latestItem.getPath());
                // An equal timestamp counts as new, so a different photo taken in the same
                // millisecond replaces the thumb.
                boolean isNewItem = controller.latestItem == null ||
                        thisTimeStamp >= itemTimestamp(controller.latestItem);
                if (isSameItem || !isNewItem) {
                    // Don't update the charm thumb
                    return;
                }

                // This is a newer item than the one we have now, so store it
                controller.latestItem = item;
            }

            // Get the previous shown state
            final boolean oldShown = controller.setShown(true);

            // Check right away whether the camera app is in the foreground
            controller.activityChecker.checkForegroundApp();

            // The foreground was checked just above, so this update can show the charm at once.
            // The checker thread only runs while the charm is visible.
            controller.scheduleUpdate();

            // When the charm is not yet shown, the thumb is loaded after its show animation
            // (CharmAnimListener.onShown).
            if (oldShown) {
                // The charm was already shown, so load the new thumbnail immediately
                controller.loadThumbnail();
            }
        }
    }

    /**
     * Prefers the date taken and falls back to the file's modification time. File.lastModified
     * returns 0 for a missing file, which the 10-second window then rejects.
     */
    private long itemTimestamp(ThumbnailItem photoItem) {
        return photoItem.getDateTaken() != null ? photoItem.getDateTaken() : photoItem.getFile().lastModified();
    }

    @Override
    public void onPhotoSettled(DbxExtendedPhotoInfo photoInfo, String uploadId) {

    }

    @Override
    public void onPhotoUploadBegin(DbxExtendedPhotoInfo photoInfo) {
    }

    @Override
    public void onPhotoUploadProgress(DbxExtendedPhotoInfo photoInfo, double amount) {
    }

    @Override
    public void onPhotoUploadEnd(DbxExtendedPhotoInfo photoInfo, int status, String error) {
    }

    @Override
    public void onPhotoRemapped(String oldId, String newId, String filename) {
    }

    @Override
    public void onPhotoDeleted(String uploadId, boolean hasUploadData, String reason) {
    }
}
