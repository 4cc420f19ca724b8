/*
 * Keeps one file observer per local photo id in the upload queue, keyed by id, so a photo deleted
 * from disk is dropped from camera uploads. scanUploadQueue builds the initial set and prunes ids
 * whose files are already missing, startObserving adds one, stopStaleObservers drops those no
 * longer queued, and stopAll ends everything for good. Map access happens under this object's
 * monitor, which LocalPhotoFileObserver also takes.
 */
package com.dropbox.sync.android;

import android.content.Context;
import android.os.FileObserver;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import dalnoria.db1150200.cameraroll.LocalIdBase;

public class LocalPhotoObserverManager {
    static final String logTag = LocalPhotoObserverManager.class.getName();
    final DbxCollectionsManager collectionsManager;
    final CoreLogger logger;
    final Map observers = new HashMap();
    /**
     * Once set by stopAll it stays set; the loops check it per item, so a long scan ends early.
     */
    final AtomicBoolean stopped = new AtomicBoolean(false);

    public LocalPhotoObserverManager(DbxCollectionsManager collectionsManager, CoreLogger coreLogger) {
        this.collectionsManager = collectionsManager;
        this.logger = coreLogger;
    }

    /**
     * A false return from startObserving means stopAll has run, so the scan returns at once; ids
     * whose file is missing on disk are removed from camera uploads instead of being watched.
     */
    public synchronized void scanUploadQueue(Context context) throws AuthException {
        try {
            HashSet uploadQueue = this.collectionsManager.getUploadQueue();
            Iterator iterator = uploadQueue.iterator();
            while (iterator.hasNext()) {
                String localId = (String)iterator.next();
                if (this.stopped.get()) {
                    return;
                }
                LocalIdBase localIdBase = LocalIdBase.parseBase(localId);
                if (new File(localIdBase.getFilePath()).exists()) {
                    if (this.startObserving(context, localId, localIdBase.getFilePath())) continue;
                    return;
                }
                this.collectionsManager.getCameraUploads().camupRemoveLocalPhoto(localId);
                this.logger.traceMessage(logTag, "removed missing local photo with localId=" + localId);
            }
            this.logger.traceMessage(logTag, "finished initial scan through local IDs in upload queue (size=" + uploadQueue.size() + ")");
            return;
        }
        catch (AuthException e) {
            throw e;
        }
        catch (DbxException e) {
            throw new RuntimeException("unexpected DbxException:", e);
        }
    }

    /**
     * Returns false only when stopped; an id already watched keeps its existing observer and still
     * returns true.
     */
    public synchronized boolean startObserving(Context context, String localId, String filePath) {
        boolean started = true;
        if (this.stopped.get()) {
            started = false;
        } else if (!this.observers.containsKey(localId)) {
            // Mask 1024 is FileObserver.DELETE_SELF, so the observer fires when the watched file
            // itself is deleted.
            LocalPhotoFileObserver localPhotoFileObserver = new LocalPhotoFileObserver(this, filePath, 1024, localId);
            localPhotoFileObserver.startWatching();
            this.observers.put(localId, localPhotoFileObserver);
        }
        return started;
    }

    /**
     * Stale ids are those observed but no longer queued: observed {a, b, c} against queue {b}
     * stops a and c and keeps b.
     */
    public synchronized void stopStaleObservers() throws AuthException {
        try {
            HashSet staleIds = new HashSet();
            staleIds.addAll(this.observers.keySet());
            staleIds.removeAll(this.collectionsManager.getUploadQueue());
            Iterator iterator = staleIds.iterator();
            do {
                if (!iterator.hasNext()) return;
                String localId = (String)iterator.next();
                if (this.stopped.get()) {
                    return;
                }
                this.logger.traceMessage(logTag, "stopping observation of local id " + localId + " because it is no longer in the upload queue");
                ((FileObserver)this.observers.remove(localId)).stopWatching();
            } while (true);
        }
        catch (AuthException e) {
            throw e;
        }
        catch (DbxException e) {
            throw new RuntimeException("unexpected DbxException:", e);
        }
    }

    public void stopAll() {
        // Set before taking the monitor so a scan holding it stops at its next item and releases
        // it sooner.
        this.stopped.set(true);
        Object lock = this;
        synchronized (lock) {
            Iterator iterator = this.observers.entrySet().iterator();
            do {
                if (!iterator.hasNext()) {
                    lock = this;
                    synchronized (lock) {
                        this.observers.clear();
                    }
                    return;
                }
                Map.Entry entry = (Map.Entry)iterator.next();
                ((FileObserver)entry.getValue()).stopWatching();
            } while (true);
        }
    }

}
