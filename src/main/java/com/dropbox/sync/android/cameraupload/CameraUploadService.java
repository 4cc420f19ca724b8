/*
 * Android service that runs camera upload for the accounts a SyncManager reports. startService
 * stores the manager listener in a static field before starting the service. onCreate builds the
 * collaborators, reads the cached state and registers a battery receiver. The first start command
 * with an intent creates the SyncManager from the stored listener and starts uploaders for an
 * account that is already present. onAccountChanged keeps a map from each enabled account to its
 * running photo and video uploaders, and onDestroy stops and clears all of them.
 */
package com.dropbox.sync.android.cameraupload;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dropbox.sync.android.BatteryReceiver;
import com.dropbox.sync.android.CameraUploadAccount;
import com.dropbox.sync.android.CameraUploadManagerListener;
import com.dropbox.sync.android.CameraUploadState;
import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CoreLoggerFactory;
import com.dropbox.sync.android.DbxAnalytics;
import com.dropbox.sync.android.DbxAnalyticsLogger;
import com.dropbox.sync.android.DbxAssert;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.SyncManager;

import dalnoria.db1010500.cameraupload.CameraUploadServiceEvent;
import dalnoria.db1010500.cameraupload.CameraUploadServiceEventType;
import dalnoria.db1010500.state.StateSupplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint( {"Registered"})
public class CameraUploadService extends Service
{
    // Set by startService and read on the first start command; it is never cleared here, so a
    // second startService call in the same process throws.
    private static CameraUploadManagerListener pendingManager;

    final static String logTag = CameraUploadService.class.getName();

    // Holds only accounts that are enabled and whose collections manager resolved, each mapped to
    // its started uploaders.
    Map<CameraUploadAccount, ArrayList<Uploader>> uploadersByAccount = new HashMap<CameraUploadAccount, ArrayList<Uploader>>();

    private BatteryReceiver batteryReceiver;
    // Read from stateStore in onCreate and passed to the SyncManager when it is created.
    CameraUploadState cachedState = null;
    SyncManager syncManager = null;
    CoreLogger logger;
    SyncManagerFactory managerFactory;
    CollectionsManagerResolver managerResolver;
    VideoUploaderFactory videoUploaderFactory;
    PhotoUploaderFactory photoUploaderFactory;
    BatteryReceiverFactory batteryReceiverFactory ;
    DbxAnalyticsLogger eventLogger;
    StateSupplier stateStore;

    // Given only to the video uploaders.
    private final StateSupplier stateListener = new ServiceStateSupplier(this);

    // Called first in onCreate; every collaborator field is null until then.
    void initComponents() {
        logger = CoreLogger.getInstance();
        managerFactory = new SyncManagerFactory();
        managerResolver = new CollectionsManagerResolver();
        photoUploaderFactory = new DefaultPhotoUploaderFactory();
        stateStore = new CachedStateSupplier(this);
        videoUploaderFactory = new VideoUploaderFactory();
        batteryReceiverFactory = new BatteryReceiverFactory();
        eventLogger = DbxAnalytics.getLogger();
    }

    public static void startService(Context ctx, CameraUploadManagerListener manager) {
        Intent startIntent = new Intent(ctx, CameraUploadService.class);
        // make sure we only ever start one service instance
        if (pendingManager != null) {
            throw new RuntimeException("expecting start to be called only once");
        }
        pendingManager = manager;
        ctx.startService(startIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initComponents();

        new CameraUploadServiceEvent(null, eventLogger).setType(CameraUploadServiceEventType.created).log();

        // The supplier's value must be a CameraUploadState, or this cast fails.
        cachedState = (CameraUploadState) stateStore.get();
        batteryReceiver = batteryReceiverFactory.create(this);
        batteryReceiver.register();
        logger.info(logTag, "Creating camera upload service.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CameraUploadAccount account = (syncManager == null) ? null : syncManager.getAccount();
        // Logged before the intent check, so restarts with a null intent are logged too; the
        // account is null until a SyncManager exists.
        new CameraUploadServiceEvent(account, eventLogger).setType(CameraUploadServiceEventType.started).log();

        // Android delivers a null intent when restarting a sticky service; returning here leaves
        // syncManager unset.
        if (intent == null) {
            logger.info(logTag, "Camera upload service ignoring onStartCommand(): startup intent is missing");
            return START_STICKY;
        }

        logger.info(logTag, "Starting camera upload service.");

        // Only the first start command with an intent creates the SyncManager; later ones only
        // log.
        if (syncManager == null) {
            // if we got here, account cache must be empty
            DbxAssert.check(uploadersByAccount.isEmpty());

            // create the syncManager
            syncManager = managerFactory.create(getApplicationContext(), pendingManager);
            syncManager.setCachedState(cachedState);
            // if we already have the initial account - go ahead and start the uploaders right away
            if (syncManager.hasAccount()) {
                onAccountChanged(syncManager.getAccount());
            }
        }
        // if the service gets terminated by the system - we want a restart with an empty intent
        return START_STICKY;
    }

    // factory method
    public ArrayList<Uploader> createUploaders(DbxCollectionsManager manager, CoreLogger logger) {
        // Always two uploaders, the photo uploader first and then the video uploader.
        ArrayList<Uploader> l = new ArrayList<Uploader>();
        l.add(photoUploaderFactory.create(this, manager, logger));
        l.add(videoUploaderFactory.create(this, manager, logger, stateListener));
        return l;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void onAccountChanged(CameraUploadAccount account) {
        // Enabling an account that is already mapped does nothing. If the collections manager
        // resolves to null, the account stays unmapped so a later call can retry. Disabling stops
        // that account's uploaders and removes its entry, and the map lookups rely on
        // CameraUploadAccount equality.
        if (account.isEnabled()) {
            if (!uploadersByAccount.containsKey(account)) {
                DbxCollectionsManager cols = managerResolver.resolve(account);
                if (cols != null) {
                    ArrayList<Uploader> uploaders = createUploaders(cols, CoreLoggerFactory.forAccount(account));
                    for (Uploader uploader: uploaders) {
                         uploader.start();
                    }
                    uploadersByAccount.put(account, uploaders);
                }
            }
        } else {
            if (uploadersByAccount.containsKey(account)) {
                for (Uploader uploader: uploadersByAccount.get(account)) {
                    uploader.stop();
                }
                uploadersByAccount.remove(account);
            }
        }
    }

    @Override
    public void onDestroy() {
        CameraUploadAccount account = (syncManager == null) ? null : syncManager.getAccount();
        new CameraUploadServiceEvent(account, eventLogger).setType(CameraUploadServiceEventType.destroyed).log();
        // The receiver is unregistered before release, and the field is nulled afterwards.
        batteryReceiver.unregister();
        batteryReceiver.release();
        batteryReceiver = null;
        // cleanup the uploader map
        final Collection<ArrayList<Uploader>> uploaders = uploadersByAccount.values();
        for (Iterator<ArrayList<Uploader>> accountIter = uploaders.iterator(); accountIter.hasNext();) {
            for (Uploader uploader: accountIter.next()) {
                uploader.stop();
            }
            // Removing through the values-view iterator also removes the entry from the map, so
            // the map ends up empty.
            accountIter.remove();
        }
        super.onDestroy();
    }
}
