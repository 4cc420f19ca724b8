/*
 * Loads hidden-photos snapshots on a background thread and reloads when the model changes.
 * Starting registers a model listener and forces a load. The listener's updates are posted to this
 * loader's handler, whose runnable calls onContentChanged only while the loader is started.
 * Stopping or resetting unregisters the listener, so start and stop must alternate.
 */
package com.dropbox.carousel.settings;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import app.util.Preconditions;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.HiddenPhotosModelSnapshot;
import com.dropbox.sync.android.ModelListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public class HiddenPhotosLoader extends AsyncTaskLoader<HiddenPhotosModelSnapshot> {

    public HiddenPhotosLoader(Context context,
            DbxCollectionsManager collectionsManager) {
        super(context);
        Preconditions.checkNotNull(collectionsManager);
        this.collectionsManager = collectionsManager;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // A second start without a stop or reset in between fails here, since only
        // unregisterModelListener clears this field.
        Preconditions.checkNull(modelListener);
        modelListener = new HiddenPhotosModelListener(this);

        try {
            collectionsManager.getCarouselClient().registerHiddenPhotosModelListener(modelListener);
            // A load is forced only once registration has succeeded; on AuthException nothing
            // loads until the next start.
            forceLoad();
        } catch (AuthException e) {
            // we haven't forceLoaded yet so we don't begin
            // loading.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public HiddenPhotosModelSnapshot loadInBackground() {
        return getLatestSnapshot();
    }

    /**
     * Public so callers can read the newest snapshot directly; it performs the same fetch that
     * loadInBackground runs.
     */
    public HiddenPhotosModelSnapshot getLatestSnapshot() {
        HiddenPhotosModelSnapshot snapshot = null;
        try {
            // Runs on the loader's background thread. An AuthException failure gives null, which the
            // callbacks ignore.
            snapshot = collectionsManager.getCarouselClient().getLatestHiddenPhotosSnapshot();
        } catch (AuthException ex) {
            // nothing to do
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return snapshot;
    }

    @Override
    public void reset() {
        super.reset();
        // Reset also drops the listener, as onStopLoading does, so a reset loader no longer
        // receives model updates.
        unregisterModelListener();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        unregisterModelListener();
    }

    private void unregisterModelListener(){
        if (modelListener != null) {
            try {
                collectionsManager.getCarouselClient().unregisterHiddenPhotosModelListener(modelListener);
            } catch (AuthException e) {
                // nothing to do
            } catch (DbxException e) {
                throw  new RuntimeException(e);
            }

            // Cleared even if unregistering threw AuthException, so the next onStartLoading passes its null
            // check.
            modelListener = null;
        }
    }

    /**
     * Created on the thread that constructs the loader; HiddenPhotosModelListener posts
     * contentChangedRunnable here, which moves model updates onto that thread.
     */
    final Handler handler = new Handler();
    final Runnable contentChangedRunnable = new ContentChangedRunnable(this);

    private final DbxCollectionsManager collectionsManager;
    private ModelListener modelListener;
}
