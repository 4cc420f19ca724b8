package app.nav;

import android.os.Handler;

import app.util.DeviceFeatures;
import app.util.Preconditions;

import com.dropbox.sync.android.CameraUploadStateListener;
import com.dropbox.sync.android.DbxCameraUploadStatus;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxOverQuotaReason;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountChangeListener;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;

/**
 * Monitors camera upload state and notifies listeners of UI warnings based on changes.
 */
public final class CameraUploadMonitor {
    /**
     * A duplicate add leaves the size unchanged, so monitoring is not restarted.
     */
    final Collection listeners = new HashSet();

    /**
     * Created with no Looper argument, so it posts to the constructing thread's Looper. Posted
     * recomputes and callbacks run there.
     */
    private final Handler handler = new Handler();

    private final DbxCollectionsManager collectionsManager;
    private final DbxAccount collectionsSource;
    private final CameraUploadStateListener stateListener;
    private final AccountChangeListener collectionListener;

    public CameraUploadMonitor(DbxCollectionsManager collectionsManager, DbxAccount collectionsSource) {
        this.collectionsManager = collectionsManager;
        this.collectionsSource = collectionsSource;
        this.stateListener = new StateChangeListener(this);
        this.collectionListener = new CollectionChangeListener(this);
    }

    /** Add a listener. The first listener starts the monitoring, and the added listener is called back
     * immediately with the current warnings. */
    public void addListener(WarningsListener listener) {
        Preconditions.checkNotNull(listener);
        boolean added = listeners.add(listener);
        // Monitoring starts only when the set goes from empty to one listener.
        if (added && listeners.size() == 1) {
            startListening();
        }

        // This first callback runs synchronously on the caller's thread, not through the handler.
        listener.onWarningsChanged(computeWarnings());
    }

    public void removeListener(WarningsListener listener) {
        // Removing a listener that is not registered fails the check. Removing the last one stops
        // monitoring.
        Preconditions.checkTrue(listeners.remove(listener));
        if (listeners.isEmpty()) {
            stopListening();
        }
    }

    /**
     * Returns a new set on each call. An AuthException failure here yields no warnings. A DbxException failure is
     * rethrown unchecked.
     */
    public final EnumSet computeWarnings() {
        DbxCameraUploadStatus uploadState;
        try {
            uploadState = collectionsManager.getCarouselClient().getCamupStateManager().getCameraUploadState().getStatus();
        } catch(AuthException ex) {
            return EnumSet.noneOf(UploadWarning.class);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        EnumSet warnings = EnumSet.noneOf(UploadWarning.class);
        // States not listed add no warning, so this switch adds at most one upload warning.
        switch (uploadState) {
            case IDLE_UPLOADS_OFF:
                warnings.add(UploadWarning.AUTOMATIC_BACKUP_DISABLED);
                break;
            case BATTERY_TOO_LOW:
                warnings.add(UploadWarning.BATTERY_TOO_LOW_FOR_UPLOAD);
                break;
            case WAITING_FOR_CHARGING:
                warnings.add(UploadWarning.NOT_CONFIGURED_TO_UPLOAD_OVER_BATTERY);
                break;
            case WAITING_FOR_BATTERY_QUOTA:
                warnings.add(UploadWarning.DAILY_LIMIT_REACHED);
                break;
            case NO_CONNECTION:
                warnings.add(UploadWarning.WAITING_FOR_CONNECTION);
                break;
            case WAITING_FOR_WIFI:
                // Don't show this warning on a WiFi-only device.
                if (DeviceFeatures.hasCellularSupport()) {
                    warnings.add(UploadWarning.WAITING_FOR_WIFI);
                }
                break;
        }

        {
            // Email verification check, independent of camup state
            if (!AccountInfoHelper.isEmailVerified(collectionsSource.getAccountInfo())) {
                warnings.add(UploadWarning.VERIFY_EMAIL);
            }
        }

        DbxOverQuotaReason overQuotaReason;
        try {
            overQuotaReason = collectionsManager.getCarouselClient().getOverQuotaReason();
        } catch(AuthException ex) {
            // The upload and email warnings found so far are still returned when the quota lookup
            // fails with AuthException.
            return warnings;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // If camup is off, don't bother adding the quota warning.
        if (uploadState != DbxCameraUploadStatus.IDLE_UPLOADS_OFF) {
            {
                // OVER_QUOTA takes precedence, so the two quota warnings never appear together.
                boolean overFullQuota = overQuotaReason == DbxOverQuotaReason.WITHIN_HEADROOM || overQuotaReason == DbxOverQuotaReason.CONSUMED_MORE_THAN_TOTAL;
                boolean overCamupQuota = overQuotaReason == DbxOverQuotaReason.PREEMPTIVELY_PAUSED;
                if (overFullQuota) {
                    warnings.add(UploadWarning.OVER_QUOTA);
                } else if (overCamupQuota) {
                    warnings.add(UploadWarning.PREEMPTIVE_OVER_QUOTA);
                }
            }
        }
        return warnings;
    }

    final void notifyListeners() {
        // Recompute and deliver the warnings on the handler's thread.
        handler.post(new NotifyListenersTask(this));
    }

    /**
     * If the state registration fails with AuthException, the method returns before the collection listener
     * is added.
     */
    private void startListening() {
        try {
            collectionsManager.getCarouselClient().getCamupStateManager().registerStateListener(stateListener);
        } catch(AuthException ex) {
            // Can't do anything about this.
            return;
        } catch (DbxException dbxException) {
            throw new RuntimeException(dbxException);
        }
        collectionsSource.addListener(collectionListener);
    }

    /**
     * Removes the two listeners in the reverse order of startListening. An AuthException failure on
     * unregister is ignored.
     */
    private void stopListening() {
        collectionsSource.removeListener(collectionListener);
        try {
            collectionsManager.getCarouselClient().getCamupStateManager().unregisterStateListener(stateListener);
        } catch(AuthException ex) {
            // Can't do anything about this.
        } catch (DbxException dbxException) {
            throw new RuntimeException(dbxException);
        }
    }

}
