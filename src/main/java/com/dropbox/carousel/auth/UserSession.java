/*
 * Holds every per-account manager created when an account links, and tears them down in release.
 * The constructor builds them in dependency order from the collections manager and registers for
 * GCM id changes. A counter of foreground calls turns long polling and app-active state on at the
 * first one and off when the count returns to zero. Three caches are created on first access, each
 * under its own lock, and a separate atomic flag records whether the session is active.
 */
package com.dropbox.carousel.auth;

import android.content.Context;

import dalnoria.db1150200.cameraroll.CameraRollImpl;
import dalnoria.db1150200.crashreport.DebugLog;
import app.carousel.interaction.SearchIndexSync;
import dalnoria.db1150200.observable.PropertyListener;
import app.util.CompatUtils;
import app.util.Preconditions;

import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.payments.GooglePlayBillingManager;
import com.dropbox.android_util.payments.PaymentsApi;
import com.dropbox.carousel.charm.CharmController;
import com.dropbox.carousel.featured_photos.FlashbackManager;
import com.dropbox.carousel.gcm.GcmRegistrar;
import com.dropbox.carousel.mass_delete.MassDeleteScheduler;
import com.dropbox.carousel.model.PostsListenerRegistry;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.carousel.notifications.NotificationHelper;
import com.dropbox.carousel.provider.CuOwnerCheckProvider;
import com.dropbox.carousel.receiving.ShareTokenManager;
import com.dropbox.carousel.settings.CameraUploadSettings;
import com.dropbox.carousel.sharing.FileExportManager;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CarouselSearchManager;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.Gandalf;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-account session holding the sync managers and helpers used by the UI.
 */
public class UserSession extends AuthSession {
    /**
     * Source of the client used by every other manager and by the GCM, Gandalf and payment
     * helpers.
     */
    final DbxCollectionsManager collectionsManager;

    private final ContactManagerV2 contactManager;
    private final CarouselSearchManager searchManager;
    private final CharmController charmManager;
    private final GooglePlayBillingManager billingManager;
    final Gandalf gandalf;
    private final NotificationHelper notificationManager;
    private final MassDeleteScheduler massDeleteManager;
    private final CameraRollImpl cuState;
    private final FlashbackManager featuredPhotos;
    private final FileExportManager sharingManager;

    // Created lazily on first access.
    private PostsListenerRegistry settingsCache;
    private RoomListManager sharingCache;
    private ShareTokenManager receivingCache;

    /**
     * Number of onAppForeground calls not yet matched by onAppBackground.
     */
    private final AtomicInteger activeCount = new AtomicInteger();
    private final AtomicBoolean activeFlag = new AtomicBoolean(false);

    final Context context;

    /**
     * Field initializers run before the constructor body, so this helper and the three locks exist
     * before the body calls getSharingCache.
     */
    private final PaymentsApi billingCallbacks = new GooglePlayCallbacks(this);

    // Locks guarding the lazy creation of the caches above.
    private final Object settingsLock = new Object();
    private final Object sharingLock = new Object();
    private final Object receivingLock = new Object();

    private PropertyListener gcmListener = null;

    public UserSession(Context context, DbxAccount account) {
        super(account);
        this.context = context;
        try {
            // Any AuthException or DbxException below makes the whole constructor throw an
            // unchecked exception, so no partly built session is returned.
            collectionsManager = DbxCollectionsManager.forAccount(account);
            contactManager = collectionsManager.getClient().getContactManagerInstance();
            searchManager = collectionsManager.getClient().getCarouselSearchManagerInstance();
            massDeleteManager = new MassDeleteScheduler(this.context, this);
            cuState = collectionsManager.getCameraRoll();
            // Without a camera roll, the notification helper gets a null whitelist.
            if (cuState == null) {
                // getSharingCache builds the room list from collectionsManager, so it must come
                // after the assignment above.
                notificationManager = new NotificationHelper(this.context, collectionsManager, getSharingCache(), account, null);
            } else {
                notificationManager = new NotificationHelper(this.context, collectionsManager,
                                                             getSharingCache(), account,
                                                             cuState.getWhitelist());
            }
            gandalf = collectionsManager.getClient().getGandalfInstance();
            // Needs context and gandalf already set, since the listener it calls reads the
            // session's context.
            registerGcmListener();
            billingManager = new GooglePlayBillingManager(billingCallbacks,
                                                          CameraUploadSettings.getPublicKey(),
                                                          context);
            charmManager = CharmController.create(this.context, this);
            featuredPhotos = new FlashbackManager(this.context, this);
            // sharingManager is null on devices where documents cannot be opened, so
            // getSharingManager can return null.
            if (CompatUtils.canOpenDocument(context)) {
                sharingManager = new FileExportManager(this.context, collectionsManager);
            } else {
                sharingManager = null;
            }

            CuOwnerCheckProvider.notifySettingsChanged(this.context);
        } catch (AuthException e) {
            throw new RuntimeException(e);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    private void registerGcmListener() {
        gcmListener = new GcmPropertyListener(this);
        GcmRegistrar.getInstance(context).getRegistrar().addListener(gcmListener);
        // Called at once so an id that already exists is sent without waiting for a change.
        gcmListener.onChanged();
    }

    private void unregisterGcmListener() {
        if (gcmListener != null) {
            GcmRegistrar.getInstance(context).getRegistrar().removeListener(gcmListener);
            gcmListener = null;
        }
    }

    @Override
    public void release() {
        // Removing the GCM listener first stops further change callbacks from starting
        // registration threads during teardown.
        unregisterGcmListener();
        notificationManager.release();
        charmManager.teardown();
        featuredPhotos.stop();
        massDeleteManager.cancelAlarm();
        CuOwnerCheckProvider.notifySettingsChanged(context);
    }

    @Override
    public void reset() {
        DebugLog.trace("user_init", "post-login actions");

        try {
            getGandalf().getGandalfFromServer();
        } catch (AuthException e) {
            // ignored
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isFinished() {
        // True while at least one foreground call is unmatched.
        return activeCount.get() > 0;
    }

    public void onAppForeground() {
        Preconditions.noOp();
        // Only the 0 to 1 step turns things on: two foreground calls then one background leave the
        // count at 1 and the client stays active.
        if (activeCount.incrementAndGet() == 1) {
            try {
                collectionsManager.getClient().setLongpollShouldBeActive(true);
                collectionsManager.getClient().setApplicationActive(true);
                SearchIndexSync.start(context, getSearchManager(), context.getContentResolver(), 5000L);
            } catch (AuthException e) {
                // ignored
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void onAppBackground() {
        Preconditions.noOp();
        // Only the step back to 0 turns long polling and app-active state off.
        if (activeCount.decrementAndGet() == 0) {
            try {
                collectionsManager.getClient().setLongpollShouldBeActive(false);
                collectionsManager.getClient().setApplicationActive(false);
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException();
            }
        }
    }

    public void startGandalfFetch() {
        new GandalfFetchThread(this, "User gandalf fetcher").start();
    }

    public DbxCollectionsManager getCollectionsManager() {
        return collectionsManager;
    }

    public ContactManagerV2 getContactManager() {
        return contactManager;
    }

    public CarouselSearchManager getSearchManager() {
        return searchManager;
    }

    public NotificationHelper getNotificationManager() {
        return notificationManager;
    }

    public GooglePlayBillingManager getBillingManager() {
        return billingManager;
    }

    public Gandalf getGandalf() {
        return gandalf;
    }

    public CharmController getCharmManager() {
        return charmManager;
    }

    public FlashbackManager getFeaturedPhotos() {
        return featuredPhotos;
    }

    public MassDeleteScheduler getMassDeleteManager() {
        return massDeleteManager;
    }

    public FileExportManager getSharingManager() {
        return sharingManager;
    }

    public PostsListenerRegistry getSettingsCache() {
        synchronized (settingsLock) {
            // Created once under its own lock and returned unchanged afterwards; the separate
            // locks keep one cache's creation from blocking the other two.
            if (settingsCache == null) {
                settingsCache = new PostsListenerRegistry(collectionsManager);
            }
            return settingsCache;
        }
    }

    public RoomListManager getSharingCache() {
        synchronized (sharingLock) {
            if (sharingCache == null) {
                sharingCache = new RoomListManager(collectionsManager);
            }
            return sharingCache;
        }
    }

    public ShareTokenManager getReceivingCache() {
        synchronized (receivingLock) {
            if (receivingCache == null) {
                receivingCache = new ShareTokenManager(collectionsManager);
            }
            return receivingCache;
        }
    }

    public boolean isSessionActive() {
        return activeFlag.get();
    }

    public boolean compareAndSetActive(boolean previous, boolean update) {
        // Atomic switch: with the flag false, the first call with (false, true) returns true and a
        // second such call returns false.
        return activeFlag.compareAndSet(previous, update);
    }

    public boolean isAdmin() {
        boolean result = false;
        try {
            // True only for the variant "enabled"; a null variant or an AuthException gives false,
            // while other sync errors are rethrown unchecked.
            if ("enabled".equals(getGandalf().getVariant("mobile-carousel-is-admin"))) {
                result = true;
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public CameraRollImpl getUploadState() {
        return cuState;
    }
}
