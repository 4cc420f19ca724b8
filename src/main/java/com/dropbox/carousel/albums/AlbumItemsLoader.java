/*
 * Loads one album's items snapshot and row view model in the background, and reloads when the
 * album changes. onStartLoading registers an AlbumItemsListener for the album and then forces a
 * load. The listener posts runnables to this loader's handler, and those call onContentChanged
 * while the loader is started. The delete path also sets forceReload, so later loads return null.
 * onStopLoading and reset unregister the listener, so each start registers a fresh one.
 */
package com.dropbox.carousel.albums;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import app.util.Preconditions;
import com.dropbox.sync.android.AlbumItemsSnapshot;
import com.dropbox.sync.android.AlbumRowBasedVM;
import com.dropbox.sync.android.DbxAlbumListener;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public class AlbumItemsLoader extends AsyncTaskLoader<AlbumItemsResult> {
    private final DbxCollectionsManager manager;
    private final long albumId;

    /**
     * Set only after registration succeeds and cleared by unregisterListener; onStartLoading
     * checks it before registering again.
     */
    private DbxAlbumListener listener;

    // set once the album was deleted; later loads then return no result
    boolean forceReload = false;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the loader, so
     * posted callbacks run there.
     */
    Handler handler = new Handler();
    final Runnable changeRunnable = new ContentChangedRunnable(this);
    final Runnable deleteRunnable = new ForceReloadRunnable(this);

    public AlbumItemsLoader(Context context, DbxCollectionsManager manager, long albumId) {
        super(context);

        Preconditions.checkNotNull(manager);
        this.manager = manager;
        this.albumId = albumId;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        Preconditions.checkNull(listener);
        DbxAlbumListener listener = new AlbumItemsListener(this);
        try {
            manager.getCarouselClient().getAlbumsModel()
                    .registerAlbumListener(albumId, listener);
            this.listener = listener;
        } catch (AuthException e) {
            // On AuthException nothing is registered and no load is forced.
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Reached only when registration succeeded; each start then loads once, whether or not
        // anything changed.
        forceLoad();
    }

    @Override
    public AlbumItemsResult loadInBackground() {
        return loadItems();
    }

    /**
     * Public, so it can also be called directly, outside loadInBackground. Example: after a delete
     * has set forceReload, it returns null without touching the model.
     */
    public AlbumItemsResult loadItems() {
        AlbumItemsResult result = null;
        try {
            if (forceReload) {
                return result;
            }

            // A null snapshot leaves result null.
            AlbumItemsSnapshot itemsSnapshot = manager.getCarouselClient().getAlbumsModel().getAlbumItemsSnapshot(albumId);
            if (itemsSnapshot != null) {
                // The row model is built from this same snapshot's item list, so the rows match
                // the items in the result.
                AlbumRowBasedVM rowVm =
                        manager.getCarouselClient().getAlbumsModel().getAlbumRowBasedVM(albumId, itemsSnapshot.getItemsList());
                result = new AlbumItemsResult(this, itemsSnapshot, rowVm);

            }

        } catch (AuthException e) {
            // AuthException yields a result whose items and rowVm are null. A null snapshot instead yields a
            // null result.
            result = new AlbumItemsResult(this, null, null);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        // Reset also unregisters, so a reset loader stops getting album callbacks.
        unregisterListener();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        // Stopping drops the listener; changes made while stopped are not tracked, and the next
        // start registers again and forces a fresh load.
        unregisterListener();
    }

    private void unregisterListener() {
        if (listener != null) {
            try {
                manager.getCarouselClient().getAlbumsModel()
                        .unregisterAlbumListener(albumId, listener);
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            // Cleared even when AuthException was thrown, so the next start can register again.
            listener = null;
        }
    }
}
