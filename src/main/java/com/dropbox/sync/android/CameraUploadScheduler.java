/*
 * Watches the device's media stores and turns changes into delayed, coalesced scan tasks run on a
 * java.util.Timer. Startup runs in two halves: startInBackground fetches bootstrap data on a
 * worker thread, then posts to the main-looper handler, where startObservers registers one content
 * observer per thumbnail source plus a receiver for media-mounted and scanner-finished broadcasts,
 * starts the upload-queue file watch on another thread and schedules a scan of every source. Scan
 * requests join the pending task while one exists, and cancellation bumps a generation number that
 * tasks check under stateLock. shutdown sets the stopped flag, cancels the timer and unregisters
 * everything.
 */
package com.dropbox.sync.android;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;

import dalnoria.db1150200.util.EventRegistry;
import dalnoria.db1150200.util.Factory;
import dalnoria.db1150200.cameraroll.SourceProvider;
import dalnoria.db1150200.cameraroll.ThumbnailSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraUploadScheduler {
    static final String logTag = CameraUploadScheduler.class.getName();
    EventRegistry observerRegistry;
    Factory timerFactory;
    CameraUploadScannerFactory taskFactory;
    SourceProvider localMediaRegistry;
    private final ArrayList contentObservers = new ArrayList();
    private final BroadcastReceiver mediaReceiver = new MediaEventReceiver(this);
    private final ArrayList receivers = new ArrayList();
    /**
     * Guards currentScan and the choice between joining and creating a task; scheduleScan and
     * cancelTasks both take it before stateLock, so the two locks are always taken in one order.
     */
    final Object timerLock = new Object();
    /**
     * The task that new scan requests join; only cancelTasks clears it.
     */
    CameraUploadScanner currentScan = null;
    /**
     * Passed by reference to each scan task the factory creates; a concurrent set, so keys may be
     * added and removed from any thread.
     */
    private final ConcurrentSkipListSet pendingKeys = new ConcurrentSkipListSet();
    /**
     * Held while the generation changes, the timer is swapped, a task is created and scheduled,
     * and while a ScanTask checks or acts on its cancellation.
     */
    final Object stateLock = new Object();
    /**
     * Starts at 1 and only grows; each task stores the value current at its creation.
     */
    int generation = 1;
    final CopyOnWriteArrayList<UploadStateListener> listeners = new CopyOnWriteArrayList<UploadStateListener>();
    /**
     * Set once by shutdown and never reset, so a stopped scheduler registers nothing and schedules
     * nothing again.
     */
    final AtomicBoolean stopped = new AtomicBoolean(false);
    final CoreLogger logger;
    final Context context;
    final DbxCollectionsManager collectionsManager;
    final LocalPhotoObserverManager photoObserverManager;
    Poster poster;
    Factory handlerFactory;
    Timer timer;
    final Handler handler;
    final LedgerProvider queue;

    protected CameraUploadScheduler(Context context, DbxCollectionsManager collectionsManager, CoreLogger coreLogger) {
        SyncAssert.assertTrue(collectionsManager != null);
        boolean valid = context != null;
        SyncAssert.assertTrue(valid);
        // Only the application context is accepted.
        valid = context == context.getApplicationContext();
        SyncAssert.assertTrue(valid);
        this.logger = coreLogger;
        this.context = context;
        this.collectionsManager = collectionsManager;
        this.photoObserverManager = new LocalPhotoObserverManager(collectionsManager, coreLogger);
        // Must run before the timer is created below, since it assigns timerFactory.
        this.initFactories();
        this.poster = new MainThreadPoster(this);
        this.handlerFactory = new HandlerFactory(this);
        this.timer = (Timer)this.timerFactory.create();
        this.handler = (Handler)this.handlerFactory.create();
        this.queue = LedgerEvent.newEvent();
    }

    void initFactories() {
        this.observerRegistry = new EventRegistry();
        this.timerFactory = new TimerFactory(this);
        this.taskFactory = new CameraUploadScannerFactory();
        this.localMediaRegistry = new SourceProvider();
    }

    public synchronized DbxCollectionsManager getCollectionsManager() {
        return this.collectionsManager;
    }

    /**
     * Returns the collections manager's account, which receivers and tasks submit events to
     * together with queue.
     */
    public synchronized DbxAccount getQueue() {
        return this.collectionsManager.getAccount();
    }

    public synchronized CoreLogger getLogger() {
        return this.logger;
    }

    public synchronized LocalPhotoObserverManager getPhotoObserverManager() {
        return this.photoObserverManager;
    }

    public synchronized Context getContext() {
        return this.context;
    }

    public void addListener(UploadStateListener uploadStateListener) {
        this.listeners.add(uploadStateListener);
    }

    public void removeListener(UploadStateListener uploadStateListener) {
        // The listener must have been registered.
        SyncAssert.assertTrue(this.listeners.remove(uploadStateListener));
    }

    public void startInBackground() {
        Thread thread = new Thread(new StartupRunnable(this), "CUServiceStartup");
        thread.setPriority(4);
        thread.start();
    }

    public void addPendingKey(String key) {
        this.pendingKeys.add(key);
    }

    public void removePendingKey(String key) {
        this.pendingKeys.remove(key);
    }

    /**
     * Must run off the main thread; auth failures propagate so the caller abandons startup, while
     * other sync errors become unchecked.
     */
    void bootstrapFetchData() throws AuthException {
        SyncAssert.assertNotMainThread();
        try {
            this.collectionsManager.getCameraUploads().camupBootstrapFetchData();
            return;
        }
        catch (AuthException e) {
            throw e;
        }
        catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on the main thread after bootstrap and registers nothing once shutdown has begun.
     */
    void startObservers() {
        SyncAssert.assertMainThread();
        if (this.stopped.get()) {
            return;
        }
        ContentResolver contentResolver = this.context.getContentResolver();
        ThumbnailSource[] sources = this.localMediaRegistry.getAll();
        int count = sources.length;
        int index = 0;
        do {
            if (index >= count) {
                IntentFilter intentFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
                // Media broadcasts carry a file URI as data, and a filter with no data scheme
                // would not match them.
                intentFilter.addDataScheme("file");
                this.context.registerReceiver(this.mediaReceiver, intentFilter);
                intentFilter = new IntentFilter("android.intent.action.MEDIA_SCANNER_FINISHED");
                intentFilter.addDataScheme("file");
                this.context.registerReceiver(this.mediaReceiver, intentFilter);
                // The receiver is listed once though registered for two filters; one
                // unregisterReceiver call in shutdown drops both registrations.
                this.receivers.add(this.mediaReceiver);
                new Thread(new InitialScanRunnable(this), "CUCreateObservers").start();
                this.scheduleScanAll();
                return;
            }
            ThumbnailSource thumbnailSource = sources[index];
            MediaContentObserver mediaContentObserver = new MediaContentObserver(this, this.handler, thumbnailSource);
            this.contentObservers.add(mediaContentObserver);
            // Descendant notifications are on, so changes anywhere under the source's URI also
            // trigger a scan.
            contentResolver.registerContentObserver(thumbnailSource.getMediaUri(), true, mediaContentObserver);
            ++index;
        } while (true);
    }

    /**
     * The stopped check repeats inside the lock because shutdown may finish while this call waits.
     * Two changes 100 ms apart each pass delay 300: the first creates and schedules the task, the
     * second only adds its source to that task.
     */
    void scheduleScan(ThumbnailSource thumbnailSource, long delay) {
        SyncAssert.assertTrue(this.collectionsManager != null);
        if (this.stopped.get()) {
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        synchronized (this.timerLock) {
            if (this.stopped.get()) {
                return;
            }
            if (this.currentScan == null) {
                synchronized (this.stateLock) {
                    // The generation is read under stateLock, so the task's later cancellation
                    // checks compare against a consistent value.
                    this.currentScan = this.taskFactory.create(this, this.generation, this.pendingKeys);
                    this.timer.schedule(this.currentScan, delay);
                }
            }
            this.currentScan.addPending(thumbnailSource, delay);
        }
        long endTime = SystemClock.elapsedRealtime();
        this.logger.traceMessage(logTag, "scheduleScan took " + (endTime - startTime) + "ms");
    }

    /**
     * Requests every source with zero delay; after the first call finds or creates a task, the
     * rest join it unless a cancel intervenes.
     */
    final void scheduleScanAll() {
        ThumbnailSource[] sources = this.localMediaRegistry.getAll();
        int count = sources.length;
        int index = 0;
        do {
            if (index >= count) return;
            ThumbnailSource thumbnailSource = sources[index];
            this.scheduleScan(thumbnailSource, 0);
            ++index;
        } while (true);
    }

    private void cancelTasks() {
        synchronized (this.timerLock) {
            synchronized (this.stateLock) {
                // A cancelled Timer accepts no new tasks, so a fresh one replaces it unless
                // shutdown has begun. A task already running keeps going but sees itself
                // cancelled through the generation.
                this.timer.cancel();
                if (!this.stopped.get()) {
                    this.timer = (Timer)this.timerFactory.create();
                }
                // Tasks created for an older generation treat themselves as cancelled.
                ++this.generation;
            }
            // Cleared so the next scheduleScan builds a task for the new generation.
            this.currentScan = null;
            this.timerLock.notify();
        }
        this.logger.traceMessage(logTag, "Cancelled tasks");
    }

    public void shutdown() {
        // Set first so concurrent scheduleScan and startObservers calls bail out, and so
        // cancelTasks creates no replacement timer.
        this.stopped.set(true);
        this.cancelTasks();
        ContentResolver contentResolver = this.context.getContentResolver();
        Iterator iterator = this.contentObservers.iterator();
        do {
            if (!iterator.hasNext()) {
                this.contentObservers.clear();
                iterator = this.receivers.iterator();
                do {
                    if (!iterator.hasNext()) {
                        this.receivers.clear();
                        // Also makes the initial upload-queue scan stop at its next item.
                        this.photoObserverManager.stopAll();
                        return;
                    }
                    BroadcastReceiver broadcastReceiver = (BroadcastReceiver)iterator.next();
                    this.context.unregisterReceiver(broadcastReceiver);
                } while (true);
            }
            ContentObserver contentObserver = (ContentObserver)iterator.next();
            contentResolver.unregisterContentObserver(contentObserver);
        } while (true);
    }

    public void rescan() {
        this.scheduleScanAll();
    }

}
