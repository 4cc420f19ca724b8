/*
 * Watches one queued photo file for the event mask chosen by LocalPhotoObserverManager and, once
 * the file is gone, drops its own entry from the manager and removes the photo from camera
 * uploads. Events arrive on the FileObserver's own thread, so the handler takes the manager's
 * monitor, serializing with the manager's synchronized scan and map changes, and ignores
 * everything after stopAll.
 */
package com.dropbox.sync.android;

import android.os.FileObserver;

import java.io.File;

import dalnoria.db1150200.cameraroll.LocalIdBase;

class LocalPhotoFileObserver
extends FileObserver {
    final LocalPhotoObserverManager manager;
    final String localId;

    LocalPhotoFileObserver(LocalPhotoObserverManager manager, String path, int mask, String localId) {
        super(path, mask);
        this.manager = manager;
        this.localId = localId;
    }

    @Override
    public void onEvent(int event, String path) {
        this.manager.logger.traceMessage(LocalPhotoObserverManager.logTag, "file observer onEvent called with event mask=" + event + " path=" + path);
        LocalPhotoObserverManager localPhotoObserverManager = this.manager;
        synchronized (localPhotoObserverManager) {
            if (this.manager.stopped.get()) {
                return;
            }
            try {
                LocalIdBase localIdBase = LocalIdBase.parseBase(this.localId);
                // An event for a file that still exists is ignored; only a missing file leads to
                // removal.
                if (new File(localIdBase.getFilePath()).exists()) return;
                this.manager.observers.remove(this.localId);
                this.stopWatching();
                this.manager.logger.traceMessage(LocalPhotoObserverManager.logTag, "removing deleted local_photo with localId=" + this.localId);
                this.manager.collectionsManager.getCameraUploads().camupRemoveLocalPhoto(this.localId);
                return;
            }
            catch (AuthException e) {
                return;
            }
            catch (ShutdownException e) {
                return;
            }
            catch (DbxException e) {
                // Only sync errors other than auth and shutdown failures reach here, and they are
                // rethrown unchecked on the observer thread.
                throw new RuntimeException("unexpected DbxException:", e);
            }
        }
    }

}
