package dalnoria.db1150200.cameraroll;

import android.content.Context;
import android.os.FileObserver;

import app.sync.events.FileObserverRegistrationExceptionEvent;
import app.sync.events.WatchFailureReason;
import app.sync.exceptions.CameraUploadException;
import app.sync.exceptions.DownloadException;
import dalnoria.db1150200.exceptions.FileObserverInitException;
import app.sync.exceptions.MetadataException;

import com.dropbox.libs.fileobserver.DbxFileObserver;
import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxCameraRoll;
import com.dropbox.sync.android.DbxPhotoListener;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.DbxSingleThreadTaskRunner;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.WrappedTaskRunner;

import java.io.File;

/**
 * Watches the files of scanned photos and tells linked listeners when a file is deleted or its
 * mtime changes. The fields are touched on the task runner thread. File events come from the
 * observer and are reposted to that thread.
 */
public class PhotoChangeListenerManagerImpl implements PhotoChangeListenerManager {

    static final String logTag = PhotoChangeListenerManagerImpl.class.getName();

    // All fields below should only be used/modified on the task runner thread (which is a single
    // thread so no synchronization is needed)

    // cameraroll is initialized in the initialize method. If registerPhotoListener or
    // unregisterPhotoListener is called before initialize, we throw IllegalStateException
    private DbxCameraRoll cameraRoll;

    // Use to translate between local id and paths
    final PathResolver photoIndex;

    // Use to instantiate listener.photoReplaced, when a watched file is changed.
    private final ScannedPhotoLoader scannedPhotoLoader;

    // For logging
    final CoreLogger logger;

    // For analytics
    final com.dropbox.sync.android.CollectionsUploadDelegate reporter;

    // Used to add watches on local files
    private DbxFileObserver fileObserver;

    // taskRunner is created in the initialize method.
    WrappedTaskRunner taskRunner;
    /**
     * Watch descriptor to localId. removeWatch and reset2 keep it in step with fileObserver.
     */
    final com.dropbox.sync.android.BidirectionalMap watchDescriptors = new com.dropbox.sync.android.BidirectionalMap();
    /**
     * Links between localIds and listeners. A listener is unlinked once it has been notified.
     */
    final com.dropbox.sync.android.BidirectionalMultiMap listeners = new com.dropbox.sync.android.BidirectionalMultiMap();
    private final Context context;

    public PhotoChangeListenerManagerImpl(Context context,
            PathResolver photoIndex, ScannedPhotoLoader scannedPhotoLoader,
            CoreLogger logger, com.dropbox.sync.android.CollectionsUploadDelegate reporter) {
        this.context = context;
        this.photoIndex = photoIndex;
        this.scannedPhotoLoader = scannedPhotoLoader;
        this.logger = logger;
        this.reporter = reporter;
    }

    @Override
    public void initialize(DbxCameraRoll c, DbxSingleThreadTaskRunner taskRunner) {
        // The runner is wrapped here, and initialize itself must run on that runner's thread.
        this.taskRunner = new WrappedTaskRunner(taskRunner);
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());

        this.cameraRoll = c;
        try {
            // WatchObserver posts through this.taskRunner, so it is created only after taskRunner
            // is set.
            this.fileObserver = new WatchObserver(this);
        } catch (FileObserverInitException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void notifyPhotoDeleted(String localId) {
        // May be called from any thread. The lookup and notification happen in a task on the
        // runner.
        this.taskRunner.postTask(new PhotoDeletedTask(this, localId),
                "PhotoChangeListenerManager notifyPhotoDeleted");
    }

    @Override
    public boolean registerPhotoListener2(String localId, DbxPhotoListener listener) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        if (this.cameraRoll == null) {
            throw new IllegalStateException("registerPhotoListener: must first call initialize");
        }

        // A listener may be linked to a given localId only once.
        if (this.listeners.hasLink(localId, listener)) {
            throw new IllegalStateException("registerPhotoListener: listener already registered "
                    + "for localId= " + localId);
        }

        this.logger.traceMessage(logTag, "In registerPhotoListener()");
        try {
            // Check that file exists on disk and hasn't been modified since it was scanned.
            LocalIdWithMtime localIdWithMtime = this.photoIndex.lookup(localId);
            File file = new File(localIdWithMtime.getFilePath());
            // A missing file gets no watch. The listener is linked, told of the deletion
            // asynchronously, and true is returned.
            if (!file.exists()) {
                // The file is already gone and can't be watched, so post a task to
                // notify the listener of the deletion right away.
                notifyDeletedAlready(localId, listener);
            }
            else {
                // A changed mtime posts a replaced notification, but a watch is still added below.
                if (file.lastModified() != localIdWithMtime.getMtime()) {
                    // The file changed on disk since it was scanned, so post a task to
                    // notify the listener right away.
                    notifyModifiedNow(localId, listener);
                }

                // add the watches
                int watchDescriptor = this.fileObserver.addWatch(
                        localIdWithMtime.getFilePath(),
                        FileObserver.MODIFY | FileObserver.ACCESS | FileObserver.ATTRIB |
                                FileObserver.CLOSE_WRITE | FileObserver.CLOSE_NOWRITE |
                                FileObserver.OPEN | FileObserver.MOVED_FROM | FileObserver.MOVED_TO |
                                FileObserver.CREATE | FileObserver.DELETE | FileObserver.DELETE_SELF |
                                FileObserver.MOVE_SELF);
                this.logger.traceMessage(logTag, "DbxFileObserver registering listener for "
                        + "localId = " + localId + ", watchDescriptor = " + watchDescriptor);

                // store the watches
                this.listeners.link(localId, listener);
                this.watchDescriptors.put(watchDescriptor, localId);
            }
        } catch (CameraUploadException e) {
            // The path of the scanned photo is not valid.
            this.reporter.a(
                    new FileObserverRegistrationExceptionEvent()
                            .setLocalId(localId)
                            .setExceptionType(WatchFailureReason.BAD_PATH));
            // A bad path is treated as a deleted photo. The call still returns true.
            notifyDeletedAlready(localId, listener);
        } catch (DownloadException | MetadataException e) {
            // DownloadException: no permission to watch the file.
            // MetadataException: the watch limit has been reached.

            WatchFailureReason type = (e instanceof DownloadException) ?
                    WatchFailureReason.PERMISSION :
                    WatchFailureReason.USER_WATCH_LIMIT;

            this.logger.traceMessage(logTag, "Failed to register file observer due to " +
                    "exception: " + e.getMessage());
            this.reporter.a(
                    new FileObserverRegistrationExceptionEvent()
                            .setLocalId(localId)
                            .setExceptionType(type));
            // Returns false. The listener is not linked and no notification is posted.
            return false;
        }

        return true;
    }

    @Override
    public boolean unregisterPhotoListenerForPhoto(String localId, DbxPhotoListener listener) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        // Always returns true, whether or not the pair was linked.
        this.listeners.unlink(localId, listener);
        return true;
    }

    @Override
    public boolean unregisterPhotoListener2(DbxPhotoListener listener) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        if (this.cameraRoll == null) {
            throw new IllegalStateException("unregisterPhotoListener: "
                + "must first call initialize");
        }

        // Unregistering still proceeds when the listener has no stored links.
        if (!listeners.hasRight(listener)) {
            // Log a warning but keep going, so that every stored link for this listener
            // is cleared below.
            this.logger.logWarning(logTag, "All photos registered with this listener have "
                    + "been deleted or we have never registered any photos with this listener");
        }

        this.logger.traceMessage(logTag, "In unregisterPhotoListener()");
        this.listeners.removeRight(listener);
        return true;
    }

    @Override
    public void reset2() {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        this.logger.traceMessage(logTag, "In reset()");

        // shutdown and invalidate all existing watches
        this.fileObserver.shutdown();

        // clear all listener/watches stored
        this.watchDescriptors.clear();
        this.listeners.clear();
    }

    void removeWatch(int watchDescriptor) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        // remove watch from the observer and from the map of watchDescriptors to localIds
        this.fileObserver.removeWatch(watchDescriptor);
        this.watchDescriptors.remove(watchDescriptor);
    }

    /*
     *  Task Helpers
     */

    /**
     * Links the listener to the localId and posts a task that notifies it that the photo
     * has been deleted.
     */

    private void notifyDeletedAlready(String localId, DbxPhotoListener listener) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        this.logger.traceMessage(logTag, "File has already been deleted. Immediately " +
                "post task to notify listener.");
        // The link is made before posting so the task can check it. If the listener is unlinked
        // before the task runs, nothing is delivered.
        this.listeners.link(localId, listener);

        this.taskRunner.postTask(new NotifyDeletedTask(this, localId, listener), "notify " +
                "listener photo deleted");
    }

    /**
     * Links the listener to the localId and posts a task that notifies it that the photo
     * has been modified/replaced.
     */

    private void notifyModifiedNow(String localId, DbxPhotoListener listener) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        this.logger.traceMessage(logTag, "File has been modified. Notify listener immediately.");
        // As with deletion, the link decides whether the posted task delivers anything.
        this.listeners.link(localId, listener);

        this.taskRunner.postTask(new NotifyReplacedTask(this, localId, listener), "notify " +
                "listener photo deleted");
    }

    /**
     * Notifies all listeners of the localId that the photo has been deleted, then drops them.
     */

    final void notifyListenersDeleted(String localId) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        this.logger.traceMessage(logTag, "Notifying listeners of photo delete");
        // Notifies every listener, then clears them all. A DbxException from any listener escapes as a
        // RuntimeException before the clear.
        for (DbxPhotoListener listener : (Iterable<DbxPhotoListener>) this.listeners.getLinked(localId)) {
            try {
                listener.photoDeleted(localId);
            } catch (DbxException e) {
                // Not expected here.
                throw new RuntimeException(e);
            }
        }
        // All listeners have been notified, so clear them.
        this.listeners.removeLeft(localId);
    }

    final void notifyListenersReplaced(String localId) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        this.logger.traceMessage(logTag, "Notifying listeners of photo replaced");

        // Loaded once and shared by every listener of this localId.
        DbxScannedPhoto scannedPhoto = loadScannedPhoto(localId);

        for (DbxPhotoListener listener : (Iterable<DbxPhotoListener>) this.listeners.getLinked(localId)) {
            notifyListenerReplaced(localId, scannedPhoto, listener);
        }

        // each listener has been unlinked when it was notified
        com.dropbox.sync.android.SyncAssert.assertTrue(!this.listeners.hasLeft(localId));
    }

    final void notifyListenerDeleted(String localId, DbxPhotoListener listener) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        this.logger.traceMessage(logTag, "Notifying listener of photo delete");
        try {
            listener.photoDeleted(localId);
        } catch (DbxException e) {
            // Not expected here.
            throw new RuntimeException(e);
        }

        // The listener is unlinked after it hears of the deletion.
        this.listeners.unlink(localId, listener);
    }

    final void notifyListenerReplaced(String localId, DbxScannedPhoto scannedPhoto, DbxPhotoListener listener) {
        com.dropbox.sync.android.SyncAssert.assertTrue(this.taskRunner.isTaskRunnerThread());
        this.logger.traceMessage(logTag, "Notifying listener of photo replaced");

        // With a null photo the listener is still unlinked below. It hears nothing more about this
        // localId unless it registers again.
        if (scannedPhoto != null) {
            try {
                listener.photoReplaced(localId, scannedPhoto);
            } catch (DbxException e) {
                // Not expected here.
                throw new RuntimeException(e);
            }
        }
        else {
            // Without new metadata there is nothing to deliver.
            this.logger.traceMessage(logTag, "Failed to generate metadata for edited photo. " +
                    "Not notifying the listener.");
        }

        this.listeners.unlink(localId, listener);
    }

    // Looks up the current scanned photo for the localId; null if the MediaProvider denies access.
    final DbxScannedPhoto loadScannedPhoto(String localId) {
        // Returns null when the loader throws ThumbnailException.
        ScannedPhotoImpl scannedPhoto = null;
        try {
            scannedPhoto = this.scannedPhotoLoader.load(
                    this.context, this.logger, this.reporter, localId);
        }        catch (ThumbnailException e) {
            this.logger.traceMessage(logTag, "Lookup changed photo info: MediaProvider access denied");
        }

        return scannedPhoto;
    }
}
