/*
 * Implements the sync library's camera roll on top of local media providers. initialize must run
 * first: it wraps the given runner, hands it to the photo-listener and change-notifier managers,
 * and lets the whitelist hook into change notifications. After that, every method that asserts
 * isTaskRunnerThread must be called on that runner. createEnumerator builds an enumerator over a
 * source list that shares this instance's loader factory, source provider, loader provider and
 * whitelist. Listener registration is forwarded to the two managers.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;

import dalnoria.db1150200.callbacks.ValueProvider;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxCameraRoll;
import com.dropbox.sync.android.DbxCameraRollChangeListener;
import com.dropbox.sync.android.DbxCameraRollEnumerator;
import com.dropbox.sync.android.DbxPhotoListener;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.DbxSingleThreadTaskRunner;
import com.dropbox.sync.android.CollectionsUploadDelegate;
import com.dropbox.sync.android.SyncAssert;
import com.dropbox.sync.android.WrappedTaskRunner;

import java.util.ArrayList;

public final class CameraRollImpl extends DbxCameraRoll {
    private static final String TAG = CameraRollImpl.class.getName();

    /**
     * Null until initialize runs, and the thread assertions dereference it, so the asserting
     * methods need initialize to have been called.
     */
    private DbxSingleThreadTaskRunner taskRunner;

    private final Context context;
    private final CoreLogger logger;
    final CollectionsUploadDelegate account;
    private final CameraRollListenerManager changeNotifier;
    private final PhotoChangeListenerManager photoListeners;
    private final FolderWhitelist whitelist;
    private final PhotoSorter sorter;

    private final LoaderFactory thumbnailCache;
    private final SourceProvider photoCache;
    private final ValueProvider mediaSourceListener;

    CameraRollImpl(Context context,
                   CoreLogger logger,
                   CollectionsUploadDelegate account,
                   CameraRollListenerManager changeNotifier,
                   PhotoChangeListenerManager photoListeners,
                   FolderWhitelist whitelist,
                   PhotoSorter sorter) {
        // Keeps the application context so that this long-lived object does not hold on to a
        // shorter-lived context passed in.
        this.context = context.getApplicationContext();
        this.logger = logger;
        this.account = account;
        this.changeNotifier = changeNotifier;
        this.photoListeners = photoListeners;
        this.whitelist = whitelist;
        this.sorter = sorter;

        // These three are created once here and passed into every source list that
        // createEnumerator builds, so all enumerators of this roll share them.
        thumbnailCache = new DefaultLoaderFactory();
        photoCache = new SourceProvider();
        mediaSourceListener = new LoaderProvider(this);
    }

    @Override
    public void initialize(DbxSingleThreadTaskRunner taskRunner) {
        // Every later thread check compares against this wrapper, not against the raw runner
        // passed in.
        this.taskRunner = new WrappedTaskRunner(taskRunner);
        photoListeners.initialize(this, this.taskRunner);
        changeNotifier.start(this.taskRunner);
        // The whitelist registers its own listener on the notifier here and schedules a scan, so
        // camera-roll changes also trigger its folder scan.
        whitelist.registerChangeListener(changeNotifier);
    }

    @Override
    public void teardown() {
        // Must run on the task runner thread. It stops change notifications before clearing the
        // photo listeners.
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        changeNotifier.stop();
        photoListeners.reset2();
    }

    /**
     * Asks for a full camera-roll rescan: the change listeners hear of a change on the task runner.
     */
    public void reset() {
        changeNotifier.notifyChanged();
    }

    @Override
    public DbxCameraRollEnumerator createEnumerator(String callbackHandle, boolean includeVideos) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());

        // Each call builds a fresh source list and enumerator. includeVideos is passed through
        // unchanged to the source list.
        return new CameraRollEnumeratorImpl(new ListenerTaskAdapter(this,
                                                                    changeNotifier),
                                            callbackHandle,
                                            logger,
                                            taskRunner,
                                            new CameraRollSourceList(context,
                                                                     logger,
                                                                     account,
                                                                     photoCache,
                                                                     thumbnailCache,
                                                                     mediaSourceListener,
                                                                     whitelist,
                                                                     includeVideos));
    }

    @Override
    public boolean registerCameraRollListener(DbxCameraRollChangeListener listener) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        return changeNotifier.registerListener(listener);
    }

    @Override
    public boolean unregisterCameraRollListener(DbxCameraRollChangeListener listener) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        return changeNotifier.unregisterListener(listener);
    }

    @Override
    public boolean registerPhotoListener(String photoId, DbxPhotoListener listener) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        return photoListeners.registerPhotoListener2(photoId, listener);
    }

    @Override
    public boolean unregisterPhotoListener(String photoId, DbxPhotoListener listener) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        return photoListeners.unregisterPhotoListenerForPhoto(photoId,
                                                              listener);
    }

    @Override
    public boolean unregisterPhotoListenerForAllPhotos(DbxPhotoListener listener) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        return photoListeners.unregisterPhotoListener2(listener);
    }

    @Override
    public DbxScannedPhoto getPhoto(String id) {
        // Unlike the other overrides, this one has no thread assertion. It returns null when no
        // item can be created for the id; otherwise it wraps the item in a scanned photo.
        ThumbnailItem item = ThumbnailLoader.createOrNull(id,
                                                          context,
                                                          account);
        return item == null ?
               null :
               ScannedPhotoFactory.create(context,
                                          logger,
                                          account,
                                          item);
    }

    @Override
    public ArrayList sortSameSecondPhotos(ArrayList photos) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        return sorter.sort(photos);
    }

    /**
     * Tells the camera roll listeners of a change, so a new scan picks up the whitelist.
     */
    public void stopObserving() {
        changeNotifier.notifyChanged();
    }

    public void removePhotoListeners(String id) {
        // Passes the id on to the photo-listener manager's deleted-photo notification.
        photoListeners.notifyPhotoDeleted(id);
    }

    public FolderWhitelist getWhitelist() {
        return whitelist;
    }
}
