/*
 * Keeps a per-luid record of camera upload timing and progress, and combines it with the backup
 * setting and the photo's own flags into an UploadItemState. It refreshes the Refreshable
 * listeners registered for a luid whenever that luid's record changes. start loads the backup
 * setting, the backup-ever-enabled flag and the forced upload luids, and registers three client
 * listeners that each hold this tracker; stop unregisters them. getUploadInfo only works for a
 * photo after addListener has registered a listener for its luid, and photos sharing a parent
 * share one luid.
 */
package com.dropbox.carousel.model;

import android.os.Handler;
import android.os.SystemClock;

import app.util.Preconditions;

import com.dropbox.sync.android.CameraUploadProgressListener;
import com.dropbox.sync.android.CameraUploadStateListener;
import com.dropbox.sync.android.DbxCarouselClient;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ParameterStore;
import com.dropbox.sync.android.ParameterStoreListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

// Tracks camera upload progress per photo and forwards state changes to registered listeners.
// Call start and stop to register and unregister with the camera upload client.
public class CameraUploadTracker {
    /**
     * Bound to the looper of the thread that constructs the tracker; stop removes everything still
     * posted to it.
     */
    final Handler handler = new Handler();
    /**
     * Has entries only for luids that received a progress or completion callback or appear in the
     * forced upload list; without an entry, getUploadInfo falls back to the photo's flags and the
     * backup setting.
     */
    final private HashMap<Long, UploadProgressSnapshot> uploadInfos = new HashMap<Long, UploadProgressSnapshot>();
    /**
     * A set is dropped when its last listener is removed, so a key here means at least one
     * listener is registered for that luid.
     */
    final private HashMap<Long, Set<Refreshable>> listenersByLuid = new HashMap<Long, Set<Refreshable>>();
    private ArrayList<Long> forcedUploadLuids = new ArrayList<Long>();

    /**
     * Read in start and compared against "no_backup" and "photos_only" by getUploadInfo and
     * reloadBackupSetting.
     */
    private String automaticBackupSetting;
    /**
     * Set from the client in start; afterwards only reloadBackupSetting changes it, and it only
     * ever sets it to true.
     */
    private boolean backupEverEnabled;

    final private DbxCollectionsManager collectionsManager;
    /**
     * The same three listener instances are registered in start and unregistered in stop, so they
     * are kept as fields.
     */
    private final ParameterStoreListener parameterStoreListener = new ParameterChangeListener(this);
    private final CameraUploadProgressListener progressListener = new UploadProgressListener(this);
    private final CameraUploadStateListener stateListener = new CameraUploadStateForwarder(this);

    public CameraUploadTracker(DbxCollectionsManager collectionsManager) {
        this.collectionsManager = collectionsManager;
    }

    /**
     * Returns the luid used to track the given item: its parent's id if it has one,
     * else its own id.
     */
    private long getLuid(DbxPhotoItem item) {
        long parent = item.getParentItemId();
        // For example, an item with id 42 and parent 0 maps to 42, while an item with id 43 and
        // parent 40 maps to 40.
        return (parent == 0) ? item.getId() : parent;
    }

    /**
     * Keeps the time of the first progress call in finishedAt and overwrites the fraction on every
     * call; getUploadInfo reports a record with finishedAt but no lastUpdatedAt as IN_PROGRESS.
     */
    void onProgress(long luid, double progress) {
        if (!uploadInfos.containsKey(luid)) uploadInfos.put(luid, new UploadProgressSnapshot());
        UploadProgressSnapshot info = uploadInfos.get(luid);
        if (info.finishedAt == null) info.finishedAt = SystemClock.elapsedRealtime();
        info.progress = progress;
        notifyListeners(luid);
    }

    /**
     * lastUpdatedAt is checked first by getUploadInfo, so the luid reads FINISHED at 1.0 from now
     * on, even if later progress calls arrive.
     */
    void onUploadComplete(long luid) {
        if (!uploadInfos.containsKey(luid)) uploadInfos.put(luid, new UploadProgressSnapshot());
        UploadProgressSnapshot info = uploadInfos.get(luid);

        info.progress = 1.0;
        info.lastUpdatedAt = SystemClock.elapsedRealtime();

        notifyListeners(luid);
    }

    /**
     * Drops the tracked upload info for the given luid and notifies its listeners.
     */
    void clearUploadInfo(long luid) {
        uploadInfos.remove(luid);
        notifyListeners(luid);
    }

    /**
     * Used when the backup setting changes, because that can change the state of any photo that
     * has no record.
     */
    private void notifyAllListeners() {
        for (Set<Refreshable> listeners : listenersByLuid.values()) {
            for (Refreshable r : listeners) r.refresh();
        }
    }

    private void notifyListeners(long luid) {
        if (!listenersByLuid.containsKey(luid)) return;
        for (Refreshable r : listenersByLuid.get(luid)) {
            r.refresh();
        }
    }

    /**
     * Marks every forced upload as enqueued. When notify is true, listeners of
     * photos that were newly enqueued are notified.
     */
    private void updateForcedUploads(boolean notify) {
        if (forcedUploadLuids == null) return;

        // Newly enqueued luids are collected only when notify is true, and they are refreshed
        // after the loop, once the map is fully updated.
        ArrayList<Long> newUploads = notify ? new ArrayList<Long>() : null;

        long now = SystemClock.elapsedRealtime();
        for (Long l : forcedUploadLuids) {
            UploadProgressSnapshot info = uploadInfos.get(l);
            if (info == null) info = new UploadProgressSnapshot();

            // Mark first upload time
            if (info.startedAt == null) {
                // startedAt is set only once, so a repeat call notifies only luids new to the
                // list; with 5 and 9 already stamped and the list now holding 5, 9 and 12, only 12
                // is refreshed.
                info.startedAt = now;
                if (newUploads != null) newUploads.add(l);
            }
            // don't update finished/last updated here, relying on progress and completed callback

            uploadInfos.put(l, info);
        }

        if (newUploads != null) {
            for (long l : newUploads) notifyListeners(l);
        }
    }

    public UploadItemState getUploadInfo(DbxPhotoItem photo) {
        long luid = getLuid(photo);
        // Registration also guarantees that updateForcedUploads has run since the last reload.
        if (!listenersByLuid.containsKey(luid)) {
            throw new RuntimeException("Must be registered for photo to get info");
        }

        UploadItemState s;
        UploadProgressSnapshot info = uploadInfos.get(luid);
        if (info == null) {
            // not a local-only photo, or its upload is already complete
            if (photo.getExistsOnServerOrLocal() != DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY || photo.getUploadCompletePendingDeltaAck()) {
                s = new UploadItemState(UploadStatus.ALREADY_ON_SERVER, null, 0.0);
            }
            // backup was never enabled
            else if (!backupEverEnabled) {
                s = new UploadItemState(UploadStatus.IGNORED, null, 0.0);
            }
            // backup disabled, or videos excluded from backup
            else if (automaticBackupSetting.equals("no_backup") || automaticBackupSetting.equals("photos_only") && photo.getIsVideo()) {
                s = new UploadItemState(UploadStatus.BLOCKED, null, 0.0);
            }
            // enqueued
            else {
                s = new UploadItemState(UploadStatus.ENQUEUED, null, 0.0);
            }
        } else if (info.lastUpdatedAt != null) {
            s = new UploadItemState(UploadStatus.FINISHED, info.lastUpdatedAt, 1.0);
        } else if (info.finishedAt != null) {
            s = new UploadItemState(UploadStatus.IN_PROGRESS, info.finishedAt, info.progress);
        } else if (info.startedAt != null) {
            s = new UploadItemState(UploadStatus.ENQUEUED, info.startedAt, 0.0);
        } else {
            // Unreachable as long as every path that stores a record sets at least one of the
            // three timestamps, which onProgress, onUploadComplete and updateForcedUploads each
            // do.
            throw Preconditions.fail("Should not have empty camera upload info.");
        }

        return s;
    }

    public void addListener(DbxPhotoItem photo, Refreshable r) {
        long luid = getLuid(photo);
        Set<Refreshable> listeners;
        // A HashSet, so adding the same Refreshable twice for one luid keeps a single entry.
        if (listenersByLuid.containsKey(luid)) listeners = listenersByLuid.get(luid);
        else {
            listeners = new HashSet<Refreshable>();
            listenersByLuid.put(luid, listeners);
        }

        listeners.add(r);

        // Stamps startedAt on forced luids without notifying, so registering never triggers a
        // refresh by itself.
        updateForcedUploads(false);
    }

    public void removeListener(DbxPhotoItem photo, Refreshable r) {
        long luid = getLuid(photo);
        // Fails if r was not registered for this luid; an emptied set is removed, so getUploadInfo
        // rejects the photo afterwards.
        Preconditions.checkTrue(listenersByLuid.get(luid).remove(r));
        if (listenersByLuid.get(luid).isEmpty()) listenersByLuid.remove(luid);
    }

    public void start() {
        try {
            // On AuthException the remaining registration steps are skipped silently. On DbxException the error is
            // rethrown unchecked.
            DbxCarouselClient client = collectionsManager.getCarouselClient();
            ParameterStore store = client.getParameterStore("camera_upload");

            automaticBackupSetting = store.getParameterStr("automatic_backup");
            store.registerListener(parameterStoreListener);

            client.camupRegisterProgressListener(progressListener);
            client.getCamupStateManager().registerStateListener(stateListener);

            backupEverEnabled = client.camupGetBackupEverEnabled();
            forcedUploadLuids = client.getCamupStateManager().getCameraUploadState().getForcedUploadLuids();

        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        try {
            // On AuthException the unregistration is skipped, but the handler is still cleared
            // because that call sits after the try.
            DbxCarouselClient client = collectionsManager.getCarouselClient();
            client.getParameterStore("camera_upload").unregisterListener(parameterStoreListener);
            client.camupUnregisterProgressListener(progressListener);
            client.getCamupStateManager().unregisterStateListener(stateListener);

        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    // Reloads the forced upload luids and notifies listeners of newly enqueued photos.
    final void reloadForcedUploads() {
        try {
            // On AuthException the previous list is kept and no listener is notified.
            forcedUploadLuids = collectionsManager.getCarouselClient().getCamupStateManager().getCameraUploadState().getForcedUploadLuids();
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        updateForcedUploads(true);
    }

    // Reloads the automatic backup setting and notifies all listeners if it changed.
    final void reloadBackupSetting() {
        String lastSetting = automaticBackupSetting;
        try {
            automaticBackupSetting = collectionsManager.getCarouselClient().getParameterStore("camera_upload").getParameterStr("automatic_backup");
            if (!automaticBackupSetting.equals("no_backup")) backupEverEnabled = true;
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Compares strings, so a reload that returns the same value refreshes nobody.
        if (!lastSetting.equals(automaticBackupSetting)) notifyAllListeners();
    }
}
