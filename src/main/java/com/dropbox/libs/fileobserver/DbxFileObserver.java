package com.dropbox.libs.fileobserver;

import app.sync.exceptions.CameraUploadException;
import app.sync.exceptions.DownloadException;
import app.sync.exceptions.MetadataException;

/**
 * An observer for file system changes. Watches are served by a single background thread
 * that is started when the first watch is added.
 */
public abstract class DbxFileObserver {

    static final String TAG = DbxFileObserver.class.getName();

    private boolean shutDown = false;
    private boolean started = false;
    private final DbxFileObserver$ObserverThread observerThread;

    public DbxFileObserver() {
        observerThread = new DbxFileObserver$ObserverThread(this);
    }

    /**
     * Add a file/directory to this observer's watch list, or update the mask of an existing watch.
     * Starts the observer thread on first use.
     * @param path
     * @param mask
     * @return watchId
     * @throws CameraUploadException if the path cannot be watched
     * @throws DownloadException if the app may not read the path
     * @throws MetadataException if the watch limit is reached
     */
    public synchronized int addWatch(String path, int mask)
            throws CameraUploadException, DownloadException, MetadataException {
        if (shutDown) throw new IllegalStateException("observer is shut down");

        // A Thread can be started only once, so this flag ensures the second and later addWatch
        // calls never call start() again, which would throw IllegalThreadStateException.
        if (!started) {
            started = true;
            observerThread.start();
        }
        return observerThread.addOrUpdateWatch(path, mask);
    }

    public synchronized boolean removeWatch(int watchId) {
        if (shutDown) throw new IllegalStateException("observer is shut down");

        return observerThread.removeWatch(watchId);
    }

    /** Stop all watches and terminate observer thread. */
    public synchronized void shutdown() {
        shutDown = true;
        // Interrupt only a thread that was started and is still running; either way the shutDown
        // flag makes later addWatch and removeWatch calls throw.
        if (started && observerThread.isAlive()) {
            observerThread.interrupt();
        }
    }

    /**
     * Runs the thread's stop path even if shutdown was never called; that path runs at most once.
     */
    @Override
    protected void finalize() {
        observerThread.interrupt();
    }

    /** Implement this to receive event notifications. */
    protected abstract void onEvent(int wd, int mask, String name);

}
