/*
 * Runs a thread whose whole body is native code that watches paths and reports changes back
 * through onEvent to the owning DbxFileObserver. Every native call gets the same watchState array,
 * which nativeInit fills in the constructor, so it is ready before start, run or any watch call.
 * Watch ids returned by the native side are mirrored in watchIds, so interrupt can remove each
 * remaining watch before nativeStopObserve ends the native loop.
 */
package com.dropbox.libs.fileobserver;

import android.util.Log;

import app.sync.exceptions.CameraUploadException;
import app.sync.exceptions.DownloadException;
import app.sync.exceptions.MetadataException;
import dalnoria.db1150200.exceptions.NativeWatchException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

class DbxFileObserver$ObserverThread extends Thread {
    private final int[] watchState = new int[3];
    private final Set watchIds = new HashSet();

    /**
     * Set once by stopWatching; getAndSet makes teardown run a single time even when interrupt is
     * called from both shutdown and the observer's finalize.
     */
    private AtomicBoolean stopped = new AtomicBoolean();
    private final WeakReference observerRef; // backpointer. don't prevent gc of observer.

    DbxFileObserver$ObserverThread(DbxFileObserver observer) {
        super("DbxFileObserverThread");
        nativeInit(watchState);
        observerRef = new WeakReference(observer);
    }

    @Override
    public void run() {
        nativeObserve(watchState);
    }

    private void stopWatching() {
        boolean prev = stopped.getAndSet(true);
        if (!prev) {
            List watchesToRemove;
            synchronized (watchIds) {
                // Copy under the lock, then iterate the copy: removeWatch deletes from watchIds,
                // so iterating the live set would fail, and the native calls stay outside the
                // lock.
                watchesToRemove  = new ArrayList(watchIds);
            }

            Iterator i = watchesToRemove.iterator();
            while (i.hasNext()) {
                int wd = ((Integer)i.next()).intValue();
                removeWatch(wd);
            }

            nativeStopObserve(watchState);
        }
    }

    @Override
    public void interrupt() {
        stopWatching();
        super.interrupt();
    }

    /**
     * Synchronized on the thread object, so events reach the observer one at a time.
     */
    private synchronized void onEvent(int wd, int mask, String name) {
        // called from jni
        try {
            DbxFileObserver observer = (DbxFileObserver)observerRef.get();
            if (observer != null) {
                observer.onEvent(wd, mask, name);
            }
        } catch (Throwable e) {
            // Log exceptions, but don't let control flow get interrupted.
            Log.e(DbxFileObserver.TAG, "Exception in DbxFileObserver onEvent!", e);
        }
    }

    final int addOrUpdateWatch(String path, int mask)
            throws CameraUploadException, DownloadException, MetadataException {
        int wd = nativeAddOrUpdateWatch(watchState, path, mask);
        synchronized (watchIds) {
            watchIds.add(wd);
        }
        return wd;
    }

    final boolean removeWatch(int i) {
        synchronized (watchIds) {
            // The id is dropped before the native call, so it is no longer tracked even when
            // native removal fails and false is returned.
            watchIds.remove(i);
        }
        try {
            nativeRemoveWatch(watchState, i);
            return true;
        } catch (NativeWatchException err) {
            return false;
        }
    }

    private native void nativeInit(int[] state);

    private native void nativeObserve(int[] state);

    private native void nativeStopObserve(int[] state);

    private native int nativeAddOrUpdateWatch(int[] state, String path, int mask)
            throws CameraUploadException, DownloadException, MetadataException;

    private native void nativeRemoveWatch(int[] state, int wd) throws NativeWatchException;
}
