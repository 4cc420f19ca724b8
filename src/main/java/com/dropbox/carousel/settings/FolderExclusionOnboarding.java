package com.dropbox.carousel.settings;

import android.os.Handler;

import dalnoria.db1150200.lifecycle.LifecycleHelper;
import dalnoria.db1150200.lifecycle.LifecycleListener;
import app.util.Preconditions;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.ParameterStore;
import com.dropbox.sync.android.ParameterStoreListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.HashSet;
import java.util.Set;

/*
 * Onboarding relating to the use of folder-exclusion.
 */
public final class FolderExclusionOnboarding {
    private static final String FOLDER_EXCLUSION_PSTORE = "caro_android_onboarding";
    private static final String USER_HAS_SEEN_FOLDER_EXCLUSION_FLAG = "caro_android_onboarding_user_has_seen_folder_exclusion";
    private static final String TAG = FolderExclusionOnboarding.class.getName();

    /**
     * Read on the creating thread by the constructor and by onParameterChanged, and used by the
     * lifecycle callbacks to register the store listener.
     */
    final ParameterStore parameterStore;

    /**
     * Listeners are notified in no fixed order, because this is a HashSet.
     */
    private final Set<FolderExclusionListener> listeners = new HashSet<FolderExclusionListener>();

    // Parameter changes are posted through this handler to the thread that created it.
    final Handler handler = new Handler();

    /**
     * True only while parameterStoreListener is registered, so onDestroy unregisters only after a
     * successful register.
     */
    boolean registered = false;
    final ParameterStoreListener parameterStoreListener = new OnboardingParameterListener(this);
    private final LifecycleListener lifecycleCallbacks = new OnboardingLifecycleCallbacks(this);

    private boolean userHasSeenFolderExclusion;

    private FolderExclusionOnboarding(DbxCollectionsManager collectionsManager) throws DbxException {
        parameterStore = collectionsManager.getCarouselClient().getParameterStore(FOLDER_EXCLUSION_PSTORE);
        // The flag is read once here. After this the cached value changes only through
        // onParameterChanged.
        userHasSeenFolderExclusion = parameterStore.getParameterBool(USER_HAS_SEEN_FOLDER_EXCLUSION_FLAG);
    }

    /*
     * Creates a FolderExclusionOnboarding and registers its lifecycle callbacks.
     */
    public static FolderExclusionOnboarding create(DbxCollectionsManager collectionsManager,
            LifecycleHelper lifecycleHelper) throws DbxException {
        FolderExclusionOnboarding onboarding = new FolderExclusionOnboarding(collectionsManager);
        // The parameter store listener is registered in the lifecycle onCreate, not here, so
        // changes made before that are not seen.
        lifecycleHelper.addListener(TAG, onboarding.lifecycleCallbacks);
        return onboarding;
    }

    /*
     * Returns true if the user has not yet seen folder exclusion.
     */
    public boolean isFolderExclusionNeeded() {
        return !userHasSeenFolderExclusion;
    }

    /*
     * Add a listener.
     */
    public void addListener(FolderExclusionListener listener) {
        // Adding the same listener twice fails here instead of being ignored silently.
        Preconditions.checkFalse(listeners.contains(listener),
                "Cannot double register listener.");
        listeners.add(listener);
    }

    /*
     * Called in response to a parameter store change.
     */
    void onParameterChanged(String parameter, String key) {
        // This instance listens only to its own store. A change from any other store is a
        // programming error.
        Preconditions.checkTrue(parameter.equals(FOLDER_EXCLUSION_PSTORE));

        if (key.equals(USER_HAS_SEEN_FOLDER_EXCLUSION_FLAG)) {
            boolean oldState = userHasSeenFolderExclusion;

            try {
                userHasSeenFolderExclusion = parameterStore.getParameterBool(USER_HAS_SEEN_FOLDER_EXCLUSION_FLAG);
            } catch (AuthException ex) {
                // If the re-read fails with AuthException, the old cached value is kept and no listener is
                // told.
                return;
            } catch (DbxException ex) {
                throw new RuntimeException(ex);
            }

            // Listeners are called only when the flag actually flips. Repeated writes of the same
            // value notify no one.
            if (userHasSeenFolderExclusion != oldState) {
                for (FolderExclusionListener listener : listeners) {
                    listener.onFolderExclusionChanged();
                }
            }
        }
    }
}
