/*
 * Factories look up a view id from the carousel client for a room, a room's grid, an album, or the
 * selection or lightbox derived from a base view. Each pairs that id with one of the shared
 * configs from ThumbnailViewConfigs. An instance then relays setup, teardown, snapshot swaps,
 * viewport, visibility, listener registration and thumbnail lookups for that one id, adding no
 * state of its own. ThumbnailViewMediator, in this package, drives setup, teardown, data swaps and
 * visibility for its two views.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbnailInOut;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.MetadataSnapshotClient;
import com.dropbox.sync.android.MetadataSnapshotLib;
import com.dropbox.sync.android.ThumbnailViewConfig;
import com.dropbox.sync.android.ThumbnailWindowListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Wraps one thumbnail view id and its config, and forwards every call to the collections manager.
 * In every method, AuthException is swallowed and DbxException is rethrown wrapped in a RuntimeException.
 */
public class ThumbnailView {
    /**
     * All three fields are final, so an instance stays bound to one id and one config for its
     * lifetime.
     */
    private final DbxCollectionsManager collectionsManager;
    private final String viewId;
    private final ThumbnailViewConfig viewConfig;

    /**
     * Configs come from ThumbnailViewConfigs, so all views made with the same config share one
     * object.
     */
    public static ThumbnailView withDefaultConfig(String viewId, DbxCollectionsManager collectionsManager) {
        return new ThumbnailView(viewId, collectionsManager, ThumbnailViewConfigs.getDefaultConfig());
    }

    public static ThumbnailView withLargeConfig(String viewId, DbxCollectionsManager collectionsManager) {
        return new ThumbnailView(viewId, collectionsManager, ThumbnailViewConfigs.getLargeConfig());
    }

    /**
     * Room, room-grid and album views use the large config; selection uses the grid config and
     * lightbox the fullscreen config.
     */
    public static ThumbnailView forRoom(String roomId, DbxCollectionsManager collectionsManager) {
        ThumbnailView view = null;
        try {
            // The carousel client is fetched from the manager on each call rather than held, here
            // and in the instance methods.
            String viewId = collectionsManager.getCarouselClient().getThumbnailViewIdForRoomId(roomId);
            view = ThumbnailView.withLargeConfig(viewId, collectionsManager);
        } catch (AuthException ignored) {
            // On AuthException a view is still returned, built with an empty id, so none of these factories
            // ever returns null.
            view = ThumbnailView.withLargeConfig("", collectionsManager);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return view;
    }

    public static ThumbnailView forGridOfRoom(String roomId, DbxCollectionsManager collectionsManager) {
        ThumbnailView view = null;
        try {
            String viewId = collectionsManager.getCarouselClient().getThumbnailViewIdForGridForRoomId(roomId);
            view = ThumbnailView.withLargeConfig(viewId, collectionsManager);
        } catch (AuthException ignored) {
            view = ThumbnailView.withLargeConfig("", collectionsManager);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return view;
    }

    public static ThumbnailView forAlbum(long albumLuid, DbxCollectionsManager collectionsManager) {
        ThumbnailView view = null;
        try {
            String viewId = collectionsManager.getCarouselClient().getThumbnailViewIdForAlbumId(albumLuid);
            view = ThumbnailView.withLargeConfig(viewId, collectionsManager);
        } catch (AuthException ignored) {
            view = ThumbnailView.withLargeConfig("", collectionsManager);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return view;
    }

    /**
     * The id comes from asking the client about baseViewId rather than a room or album, and the
     * grid config is picked before the lookup so both branches use it.
     */
    public static ThumbnailView forSelection(String baseViewId, DbxCollectionsManager collectionsManager) {
        ThumbnailViewConfig config = ThumbnailViewConfigs.getGridConfig();
        ThumbnailView view = null;
        try {
            final String selectionViewId =
                    collectionsManager.getCarouselClient().getSelectionThumbnailViewIdForBaseViewId(baseViewId);
            view = new ThumbnailView(selectionViewId, collectionsManager, config);
        } catch (AuthException ignored) {
            view = new ThumbnailView("", collectionsManager, config);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return view;
    }

    public static ThumbnailView forLightbox(String baseViewId, DbxCollectionsManager collectionsManager) {
        // Same pattern as forSelection, with the fullscreen config whose single window uses a
        // blocking one-thumb-at-a-time policy.
        ThumbnailViewConfig config = ThumbnailViewConfigs.getFullscreenConfig();
        ThumbnailView view = null;
        try {
            final String lightboxViewId =
                    collectionsManager.getCarouselClient().getLightboxThumbnailViewIdForBaseViewId(baseViewId);
            view = new ThumbnailView(lightboxViewId, collectionsManager, config);
        } catch (AuthException ignored) {
            view = new ThumbnailView("", collectionsManager, config);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return view;
    }

    /**
     * Private: instances come only from the static factories, which always supply a config.
     */
    private ThumbnailView(String viewId, DbxCollectionsManager collectionsManager, ThumbnailViewConfig viewConfig) {
        this.viewId = viewId;
        this.collectionsManager = collectionsManager;
        this.viewConfig = viewConfig;
    }

    public String getViewId() {
        return viewId;
    }

    /**
     * ThumbnailViewMediator's listeners call this on create, on a start that follows a stop, and
     * on lightbox opening; teardown is the matching call on stop or lightbox close.
     */
    public void setup() {
        try {
            collectionsManager.getCarouselClient().setupThumbnailView(viewId, viewConfig);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public void teardown() {
        try {
            collectionsManager.getCarouselClient().teardownThumbnailView(viewId);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lib and client snapshots go to separate carousel client calls; the mediator tracks only the
     * kind it last swapped in.
     */
    public void swapDataLib(MetadataSnapshotLib metadata) {
        try {
            collectionsManager.getCarouselClient().swapThumbnailViewDataLib(viewId, metadata);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public void swapDataClient(MetadataSnapshotClient metadata) {
        try {
            collectionsManager.getCarouselClient().swapThumbnailViewDataClient(viewId, metadata);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Both sort keys are forwarded unchanged; this class does no ordering check between start and
     * end.
     */
    public void setViewport(ItemSortKey start, ItemSortKey end) {
        try {
            collectionsManager.getCarouselClient().setThumbnailViewViewport(viewId, start, end);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Visibility is decided in ThumbnailViewMediator.updateVisibility; this only forwards the
     * flag.
     */
    public void setVisible(boolean visible) {
        try {
            collectionsManager.getCarouselClient().setThumbnailViewVisible(viewId, visible);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Registration is per view id, luid and listener; unregister takes the same three values.
     */
    public void register(long luid, ThumbnailWindowListener listener) {
        try {
            collectionsManager.getCarouselClient().registerForThumbnailsInViewLuid(viewId, luid, listener);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public void unregister(long luid, ThumbnailWindowListener listener) {
        try {
            collectionsManager.getCarouselClient().unregisterForThumbnailsInViewLuid(viewId, luid, listener);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the other methods, this asks the collections manager directly rather than its
     * carousel client, and the result arrives through out instead of a return value.
     */
    public void fetchThumbnail(long luid, DbxThumbQuality quality, DbxThumbnailInOut out) {
        try {
            collectionsManager.getThumbnailInView(viewId, luid, quality, out);
        } catch (AuthException ignored) {
            // Clearing the flag tells the caller that out holds no thumbnail, even if an earlier
            // call had set it.
            out.mIsSet = false;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null when AuthException is raised, and otherwise whatever the manager returns.
     */
    public String getBackpointer(long luid) throws DbxException {
        String result = null;
        try {
            result = collectionsManager.getCarouselClient().getBackpointerInThumbnailView(viewId, luid);
        } catch (AuthException ignored) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return result;
    }
}
