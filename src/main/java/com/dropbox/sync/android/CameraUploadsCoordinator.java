/*
 * Builds and runs the camera-upload machinery, choosing one of two paths at construction time. A
 * remote variant equal to "on" selects a camera-roll helper, assembled from the listed
 * collaborators and registered with the native manager; any other value selects a legacy
 * scheduler, and the native manager receives null instead. The constructor runs init, then creates
 * a wake-lock controller, then starts everything, so the object is live once it exists, and stop()
 * undoes the start. AuthException leaves parts unset and is tolerated, while any other
 * DbxException is rethrown as an unchecked RuntimeException.
 */
package com.dropbox.sync.android;

import android.content.Context;
import dalnoria.db1150200.cameraroll.CameraRollImpl;
import dalnoria.db1150200.cameraroll.ContentObserverListenerManager;
import dalnoria.db1150200.cameraroll.DefaultPhotoSorter;
import dalnoria.db1150200.cameraroll.EnumeratorFactory;
import dalnoria.db1150200.cameraroll.FolderWhitelistManagerImpl;
import dalnoria.db1150200.cameraroll.PathResolver;
import dalnoria.db1150200.cameraroll.PhotoChangeListenerManagerImpl;
import dalnoria.db1150200.cameraroll.ScannedPhotoLoader;
import dalnoria.db1150200.cameraroll.SourceProvider;

/**
 * Provides a single entry point to initialize and start all components involved in the "Camera Uploads" feature.
 */
public class CameraUploadsCoordinator {

    /**
     * Non-null when the "new scanner" path is disabled.
     */
    private CameraUploadScheduler legacyController = null;

    /**
     * These two are set when the "new scanner" path is enabled; the controller only if
     * authorized.
     */
    private CameraRollImpl cameraUploadsHelper = null;
    private DbxCameraUploadsController cameraUploadsController = null;

    final DbxCollectionsManager collectionsManager;
    private final WakeLockController lifecycle;

    public CameraUploadsCoordinator(Context context, DbxCollectionsManager collectionsManager) {
        final CoreLogger coreLogger = CoreLoggerFactory.getLogger(collectionsManager.getEnvironment());
        // Assigned before initControllers, which passes this object to the whitelist store, so the
        // field is already set by then.
        this.collectionsManager = collectionsManager;
        initControllers(context, coreLogger, collectionsManager);
        // Created between init and start because startControllers ends by calling
        // lifecycle.start().
        this.lifecycle = new WakeLockControllerFactory(context).createController(context, collectionsManager, coreLogger);
        startControllers();
    }

    public void stop() {
        stopControllers();
    }

    /**
     * Returns null whenever the new-scanner path was chosen.
     */
    public CameraUploadScheduler getLegacyController() {
        return legacyController;
    }

    private void initControllers(Context context, CoreLogger coreLogger, DbxCollectionsManager collectionsManager) {
        boolean useNewScanner = false;
        try {
            // Any value other than "on" keeps the legacy path. An AuthException also keeps it,
            // while other DbxExceptions abort construction.
            useNewScanner = collectionsManager.getNativeManager().getGandalfInstance().getVariant("mobile-carousel-new-scanner").equals("on");
        }
        catch (AuthException e) {
            // Leave the new scanner disabled.
        }
        catch (DbxException e) {
           throw new RuntimeException(e);
        }

        // Built before the branch, but only the new-scanner path passes it on.
        final FolderWhitelistManagerImpl folderWhitelistManager =
                new FolderWhitelistManagerImpl(context, coreLogger, new FolderWhitelistStore(this));
        if (useNewScanner) {
            // One delegate instance is shared by the factory, the content observer manager, the
            // photo change manager and the sorter.
            final CollectionsUploadDelegate collectionsUploadDelegate = new CollectionsUploadDelegate(collectionsManager.getEnvironment());
            cameraUploadsHelper = EnumeratorFactory.create(
                    context,
                    coreLogger,
                    collectionsUploadDelegate,
                    new ContentObserverListenerManager(context, collectionsUploadDelegate, new SourceProvider()),
                    new PhotoChangeListenerManagerImpl(context, new PathResolver(), new ScannedPhotoLoader(), coreLogger, collectionsUploadDelegate),
                    folderWhitelistManager,
                    new DefaultPhotoSorter(context, coreLogger, collectionsUploadDelegate));
            SyncAssert.assertTrue(cameraUploadsHelper != null);
            try {
                // If either the registration or the read-back throws AuthException,
                // cameraUploadsController stays null, and both start and stop then skip it.
                collectionsManager.getNativeManager().initializeCameraUploadsController(cameraUploadsHelper);
                cameraUploadsController = collectionsManager.getNativeManager().getCameraUploadsController();
            }
            catch(AuthException e) {
                // Nothing to do without authorization.
            }
            catch(DbxException e) {
                throw new RuntimeException(e);
            }
        } else {
            legacyController = new SchedulerFactory().createManager(context, collectionsManager, coreLogger);
            try {
                // Passing null tells the native manager that no camera-roll helper is in use on
                // the legacy path.
                collectionsManager.getNativeManager().initializeCameraUploadsController(null);
            }
            catch(AuthException e) {
                // Nothing to do without authorization.
            }
            catch(DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts whichever path initControllers chose and then the wake-lock controller; it is called
     * once from the constructor.
     */
    private void startControllers() {
        // legacyController decides the branch: non-null means legacy, otherwise the helper is set
        // and the controller is set unless authorization failed.
        if (legacyController != null) {
            legacyController.startInBackground();
        } else {
            SyncAssert.assertTrue(cameraUploadsHelper != null);
            try {
                // Null here means authorization failed during init, so there is nothing to start.
                if (cameraUploadsController != null) {
                    cameraUploadsController.start();
                }
            }
            catch(AuthException e) {
                // Nothing to do without authorization.
            }
            catch(DbxException e) {
                throw new RuntimeException(e);
            }
        }
        // Started whatever the path and whatever the authorization outcome.
        lifecycle.start();
    }

    /**
     * Mirrors startControllers step for step, ending with the wake-lock controller.
     */
    private void stopControllers() {
        if (legacyController != null) {
            legacyController.shutdown();
        } else {
            SyncAssert.assertTrue(cameraUploadsHelper != null);
            try {
                if (cameraUploadsController != null) {
                    cameraUploadsController.stop();
                }
            }
            catch(AuthException ex) {
                // Nothing to do without authorization.
            }
            catch(DbxException ex) {
                throw new RuntimeException(ex);
            }
        }
        lifecycle.stop();
    }

    /**
     * Returns null on the legacy path.
     */
    public CameraRollImpl getCameraUploadsHelper() {
        return cameraUploadsHelper;
    }

}
