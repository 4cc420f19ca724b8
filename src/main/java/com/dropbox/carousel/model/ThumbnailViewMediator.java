/*
 * Coordinates a primary thumbnail view with a secondary one used while the lightbox is opening or
 * open. create registers a lightbox transition listener and a lifecycle listener that call back
 * into the package-private members to set up, tear down and re-show the views; destroy removes
 * both. Swaps reach the primary view at once and the secondary view only while the lightbox is
 * active. The secondary snapshot is kept for LightboxStateListener to hand over on the next
 * opening.
 */
package com.dropbox.carousel.model;

import app.util.Preconditions;
import dalnoria.db1150200.lifecycle.LifecycleListener;
import dalnoria.db1150200.lifecycle.ListenerRegistry;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.lightbox.TransitionStateListener;
import com.dropbox.sync.android.MetadataSnapshotClient;
import com.dropbox.sync.android.MetadataSnapshotLib;

public class ThumbnailViewMediator {
    final ThumbnailView primaryView;
    final ThumbnailView secondaryView;

    private final LightboxController lightboxState;
    private final LifecycleListener lifecycleListener = new MediatorLifecycleListener(this);
    private final ListenerRegistry lifecycleOwner;
    private final TransitionStateListener lightboxListener = new LightboxStateListener(this);
    private final String tag;

    private boolean torndown = false;
    /**
     * When true, updateVisibility hides both views regardless of the lightbox.
     */
    private boolean hidden = false;

    /**
     * Last secondary snapshot passed to a swap method; at most one of these two fields is
     * non-null, since each swap nulls the other.
     */
    MetadataSnapshotLib snapshotLib;
    MetadataSnapshotClient snapshotClient;

    private ThumbnailViewMediator(
        final ThumbnailView primaryView,
        final ThumbnailView secondaryView,
        final LightboxController lightboxState,
        final ListenerRegistry lifecycleOwner,
        final String tag) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.lightboxState = lightboxState;
        this.lifecycleOwner = lifecycleOwner;
        this.tag = tag;
    }

    public static ThumbnailViewMediator create(
            ThumbnailView primaryView,
            ThumbnailView secondaryView,
            LightboxController lightboxState,
            ListenerRegistry lifecycleOwner) {
        return create(primaryView, secondaryView, lightboxState, lifecycleOwner, "THUMBNAIL_VIEW_MEDIATOR_LIFECYCLE_LISTENER_TAG");
    }

    public static ThumbnailViewMediator create(
            ThumbnailView primaryView,
            ThumbnailView secondaryView,
            LightboxController lightboxState,
            ListenerRegistry lifecycleOwner,
            String tag) {
        ThumbnailViewMediator result = new ThumbnailViewMediator(primaryView, secondaryView,
            lightboxState, lifecycleOwner, tag);

        /* Add listeners as necessary. */
        lightboxState.addAnimationListener(result.lightboxListener);
        // The tag is the key that destroy later passes to removeListener.
        lifecycleOwner.addListener(tag, result.lifecycleListener);

        return result;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        updateVisibility();
    }

    public void destroy() {
        // destroy does not tear the views down; it only detaches both listeners and makes later
        // swaps and getters fail their precondition.
        torndown = true;

        /* Remove listeners as necessary. */
        lightboxState.removeAnimationListener(lightboxListener);
        lifecycleOwner.removeListener(tag);
    }

    public void swapLib(MetadataSnapshotLib snapshot) {
        Preconditions.checkFalse(torndown, "Mediator is torndown.");
        swapLib(snapshot, snapshot);
    }

    public void swapClient(MetadataSnapshotClient snapshot) {
        Preconditions.checkFalse(torndown, "Mediator is torndown.");
        swapClient(snapshot, snapshot);
    }

    public void swapLib(MetadataSnapshotLib primarySnapshot, MetadataSnapshotLib secondarySnapshot) {
        Preconditions.checkFalse(torndown, "Mediator is torndown.");
        // Recorded before the views are touched, so LightboxStateListener has it if the lightbox
        // opens later; clearing the client makes the listener pick this lib.
        this.snapshotLib = secondarySnapshot;
        this.snapshotClient = null;
        primaryView.swapDataLib(primarySnapshot);
        // While the lightbox is inactive the secondary view is not set up by the listeners, so it
        // gets the snapshot on OPENING instead.
        if (isLightboxActive()) {
            secondaryView.swapDataLib(secondarySnapshot);
        }
    }

    public void swapClient(MetadataSnapshotClient primarySnapshot, MetadataSnapshotClient secondarySnapshot) {
        Preconditions.checkFalse(torndown, "Mediator is torndown.");
        this.snapshotClient = secondarySnapshot;
        this.snapshotLib = null;
        primaryView.swapDataClient(primarySnapshot);
        if (isLightboxActive()) {
            secondaryView.swapDataClient(secondarySnapshot);
        }
    }

    public ThumbnailView getPrimaryView() {
        Preconditions.checkFalse(torndown, "Mediator is torndown.");
        return primaryView;
    }

    public ThumbnailView getSecondaryView() {
        Preconditions.checkFalse(torndown, "Mediator is torndown.");
        return secondaryView;
    }

    final boolean isLightboxActive() {
        // OPENING counts as active, so the secondary view takes over as soon as the opening
        // transition starts.
        return lightboxState.isOpen() || lightboxState.isOpening();
    }

    /**
     * Worked cases: hidden makes both invisible; not hidden with the lightbox opening or open
     * shows only the secondary; otherwise only the primary is shown.
     */
    final void updateVisibility() {
        if (hidden) {
            primaryView.setVisible(false);
            secondaryView.setVisible(false);
        } else {
            if (isLightboxActive()) {
                primaryView.setVisible(false);
                secondaryView.setVisible(true);
            } else {
                primaryView.setVisible(true);
                secondaryView.setVisible(false);
            }
        }
    }
}
