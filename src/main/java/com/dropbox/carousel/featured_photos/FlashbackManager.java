package com.dropbox.carousel.featured_photos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.Preconditions;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxFlashbackState;
import com.dropbox.sync.android.FlashbackEventsSnapshot;
import com.dropbox.sync.android.FlashbackModel;
import com.dropbox.sync.android.FlashbackPrefetchedListener;
import com.dropbox.sync.android.ModelListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Keeps the latest Flashback events snapshot and the loaded and prefetched flags. The shown code
 * updates them only from tasks posted to the main-looper handler, so listener callbacks never
 * write them directly.
 */
public class FlashbackManager {
    private final Context context;
    private final UserSession session;
    private final DbxCollectionsManager collectionsManager;

    boolean prefetched = false;
    private boolean loaded = false;

    private FlashbackEventsSnapshot snapshot;

    /**
     * Bound to the main looper. Listener callbacks post here, so all state changes run on the main
     * thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    
    private final ModelListener modelListener = new ModelUpdateListener(this);
    private final FlashbackPrefetchedListener prefetchedListener = new PrefetchedListener(this);

    public FlashbackManager(Context context, UserSession session) {
        this.context = context;
        this.session = session;

        this.collectionsManager = session.getCollectionsManager();

        // Register for model updates, then take the first snapshot on the main thread
        registerModelListener();
        // The model listener is registered before the first refresh is posted. An update arriving
        // in between still queues its own refresh. Posting also defers the first read until after
        // the constructor returns.
        handler.post(new SnapshotRefreshTask(this));
        
        registerPrefetchedListener();
    }
    

    /**
     * Detaches both listeners. The last snapshot and the flags are kept.
     */
    public void stop() {
        unregisterModelListener();
        unregisterPrefetchedListener();
    }
	
	/**
	 * Register the model listener with the Flashback model
	 */
	private void registerModelListener() {
		// An AuthException skips registration silently. A DbxException is rethrown unchecked. The other listener calls
		// below follow the same rule.
		try {
			getFlashbackModel().registerFlashbackListener(null, modelListener);
		} catch (AuthException e) {
			// ignored
		} catch (DbxException e) {
			throw new RuntimeException(e);
		}		
	}
	
	/**
	 * Clean up the registered modelListener
	 */
	private void unregisterModelListener() {
		try {
			getFlashbackModel().unregisterFlashbackListener(modelListener);
		} catch (AuthException e) {
			// ignored
		} catch (DbxException e) {
			throw new RuntimeException(e);
		}				
	}
	
	
	/**
	 * loaded turns true the first time a snapshot reports LOADED and never turns false again.
	 * After that, every refresh clears prefetched until the next prefetch callback sets it. An AuthException
	 * leaves the flags as they were.
	 */
	final void refreshSnapshot() {
		Preconditions.noOp();
		
		try {
			snapshot = getFlashbackModel().getLatestEventsSnapshot();
			if (loaded) {
				// once loaded, every new snapshot clears the prefetched flag
				prefetched = false;
			} else {
				// only change the loaded flag if it's loaded
				loaded = (snapshot.state() == DbxFlashbackState.LOADED);
			}
		} catch (AuthException e) {
			// ignored
		} catch (DbxException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Register the prefetched listener
	 */
	private void registerPrefetchedListener() {
		try {
			collectionsManager.getCarouselClient().registerFlashbackPrefetchedListener(prefetchedListener);
		} catch (AuthException e) {
			// ignored
		} catch (DbxException e) {
			throw new RuntimeException(e);
		}		
	}
	
	/**
	 * Clean up the registered prefetchedListener
	 */
	private void unregisterPrefetchedListener() {
		try {
			collectionsManager.getCarouselClient().unregisterFlashbackPrefetchedListener(prefetchedListener);
		} catch (AuthException e) {
			// ignored
		} catch (DbxException e) {
			throw new RuntimeException(e);
		}				
	}
    
    
    // Getters and setters
   
    public boolean getNotificationsEnabled() {
        // If AuthException is thrown, notifications are reported as disabled.
        try {
            return getFlashbackModel().getNotificationsEnabledPref();
        } catch (AuthException e) {
            return false;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public void setNotificationsEnabled(boolean enabled) {
        try {
            // If AuthException is thrown, the change is dropped without notice.
            getFlashbackModel().setNotificationsEnabledPref(enabled);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looked up on every call, not cached.
     */
    private FlashbackModel getFlashbackModel() {
        return collectionsManager.getCarouselClient().flashbackModel();
    }

}
