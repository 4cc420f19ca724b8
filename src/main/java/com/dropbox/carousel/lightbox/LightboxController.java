/*
 * Owns the full-screen lightbox inside the activity's content root. It inflates the view and wires
 * a pager adapter, an auto-hiding chrome and a set of small listener objects, each of which calls
 * back into this class's package-visible fields. Opening and closing go through a replaceable
 * transition state machine. A caller sets a photo source, optionally with a filter, then calls
 * showPhoto to open and closeLightbox to close; the machine's current state gates both calls, and
 * AnimationStateListener reacts to every state change. Lifecycle calls attach the selection
 * listener, pause pages and videos, and save or restore open state, pager state, style and filter.
 */
package com.dropbox.carousel.lightbox;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dropbox.android_util.widget.LayoutDelegate;
import com.dropbox.android_util.widget.OnViewScaleListener;
import com.dropbox.android_util.widget.OnViewScrollListener;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.PendingItemModel;
import com.dropbox.carousel.model.PhotoModel;
import com.dropbox.carousel.model.PhotoModelSearch;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import dalnoria.db1150200.analytics.LightboxExitEvent;
import dalnoria.db1150200.analytics.LightboxExitReason;
import dalnoria.db1150200.analytics.LightboxMode;
import app.carousel.interaction.BitmapPool;
import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.InteractionTracker;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.util.Preconditions;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

public class LightboxController {

    final CarouselBaseUserActivity activity;
    private final ViewGroup container;

    final Lightbox lightboxView;
    private final View controlsOverlay;
    final PhotoProvider photoProvider;

    /**
     * Pager adapter that receives the chrome, the bitmap pools, both sort keys and the listeners
     * below, and reports page events to the pager and to photoPageListener.
     */
    final LightboxPagerAdapter presenter;
    private final DbxCollectionsManager collectionsManager;
    final LightboxPager pager;
    private final ThumbnailLoader prefetcher;
    private final Drawable windowBackground;

    /**
     * Each listener object holds this controller. They are field initializers, which run before
     * the constructor body, so all of them exist when the constructor hands them to the views and
     * the adapter.
     */
    private final SelectionListener collectionDataListener = new LightboxDataListener(this);
    private final AutoHideListener chromeVisibilityListener = new ChromeVisibilityListener(this);
    private final ToolbarOpenListener chromeListener = new ChromeListener(this);
    private final LightboxPageEventListener toolbarInteractionListener =
            new ToolbarInteractionListener(this);
    private final OnViewScaleListener pinchListener =
            new PinchListener(this);
    private final OnViewScrollListener tapListener = new TapListener(this);
    private final LayoutDelegate containedBoundsProvider = new ContainedBoundsProvider(this);
    private final PageEventListener photoPageListener = new PhotoPageListener(this);
    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    private final FrameLayout overlayContainer;
    final InteractionTracker interactionTracker;
    private final SystemUiHelper viewportTracker;

    /**
     * Shared with the chrome and used by onOrientationChanged to post the delayed close request.
     */
    private final Handler handler = new Handler();
    final LightboxMode accountSession;

    /**
     * Raw model set by setPhotoSource; photoList is rebuilt from it and filterId in
     * refreshPhotoList, and photoList is null whenever photoSource is null.
     */
    private PhotoModel photoSource;

    /**
     * Replaced by setAnimationStateMachine; the constructor always leaves one set, and every state
     * check in this class and its listeners relies on that.
     */
    TransitionStateMachine animationStateMachine;

    PhotoModel photoList;

    final AutoHideController chrome;

    private SelectionModel collection;

    /**
     * paused is set by onPause, so onResume resumes the pages only after a real pause. resumed is
     * true between onStart and onStop. listeningToCollection records whether
     * collectionDataListener is currently registered on collection.
     */
    private boolean paused;
    private boolean resumed = false;
    private boolean listeningToCollection = false;
    /**
     * Photo luids that are waiting to become pager positions. They stay here until a refresh
     * matches at least one of them.
     */
    private ArrayList pendingSelectionLuids;
    private AnimationStyle animationStyle;
    /**
     * These start as the constructor's viewport and sortFilter models. showPhoto and
     * PhotoPageListener narrow both of them to a single-key viewport around the shown photo.
     */
    ThumbnailView startSortKey;
    ThumbnailView endSortKey;
    private Long filterId;

    /**
     * closeLightbox sets both of these together when closing in landscape, and
     * RestoreOrientationRunnable clears them.
     */
    boolean pendingOrientationRestore;
    LightboxExitReason pendingOrientationRequest;

    public LightboxController(int layout,
                              CarouselBaseUserActivity activity,
                              LightboxMode accountSession,
                              PhotoProvider photoProvider,
                              DbxCollectionsManager collectionsManager,
                              SelectionModel collection,
                              CameraUploadTracker cameraUploadTracker,
                              ThumbnailView viewport,
                              ThumbnailView sortFilter
            ) {
        this.activity = activity;
        this.accountSession = accountSession;
        this.photoProvider = photoProvider;
        this.collectionsManager = collectionsManager;
        this.collection = collection;
        this.container = this.activity.getContentRoot();
        // Captured before the lightbox is added and passed only to the FROM_PHOTO transition.
        this.windowBackground = this.activity.getWindow().getDecorView().getBackground();

        // Set the preferred bitmap size.
        BitmapPool.preallocate(1136, 1136);

        // Add layout to activity's content view to keep size at full screen.
        this.lightboxView = (Lightbox) this.activity.getLayoutInflater().inflate(layout, this.container, false);
        // Match the current screen size.
        updateLayoutSize();

        // Hide lightbox until transition completes.
        lightboxView.setVisibility(View.GONE);

        // Listen for toolbar interaction.
        lightboxView.getTopToolbar().setOnInteractionListener(chromeListener);
        lightboxView.getActionModeToolbar().setOnInteractionListener(chromeListener);
        lightboxView.getBottomToolbar().setOnInteractionListener(chromeListener);

        // The view is inflated against container without attaching it, so it already carries
        // layout params that updateLayoutSize can edit before addView.
        this.container.addView(lightboxView);

        // Make sure we don't overlap the status bar.
        viewportTracker = new SystemUiHelper(this.container);
        // The status bar inset is applied after the view is in the container.
        viewportTracker.applyStatusBarInset(lightboxView);

        // Cache reference to control overlay; its visibility is left to the transition state.
        controlsOverlay = lightboxView.findViewById(R.id.lightbox_controls_overlay);

        overlayContainer = (FrameLayout) lightboxView.findViewById(R.id.lightbox_overlay);
        // The overlay starts hidden; showOverlay reveals it and hideOverlay hides it again.
        overlayContainer.setVisibility(View.GONE);

        interactionTracker = new InteractionTracker();

        startSortKey = viewport;
        endSortKey = sortFilter;
        pager = lightboxView.getPager();

        // The prefetcher follows the end sort model (sortFilter) and shares the interaction
        // tracker with the pages.
        prefetcher = ThumbnailLoader.create(this.activity,
                new com.dropbox.sync.android.CollectionsUploadDelegate(collectionsManager.getAccount()),
                sortFilter, interactionTracker);

        // The chrome must exist before the presenter, because the adapter takes it as an argument.
        chrome = new AutoHideController(handler, viewportTracker, lightboxView.getChromeContainer());
        chrome.addListener(chromeVisibilityListener);

        presenter = new LightboxPagerAdapter(
                activity,
                collection,
                cameraUploadTracker,
                this.accountSession,
                collectionsManager,
                chrome,
                lightboxView.getTransientChrome(),
                BitmapCanvasPool.getLightboxInstance(),
                ThumbnailBitmapPool.getSmallPool(),
                ThumbnailBitmapPool.getLargePool(),
                viewport,
                sortFilter,
                prefetcher,
                toolbarInteractionListener,
                containedBoundsProvider,
                tapListener,
                pinchListener);
        // Pager page changes go to pageChangeListener, while adapter events go to the pager and
        // photoPageListener; release detaches only the latter two.
        pager.addPageChangeListener(pageChangeListener);
        presenter.addListener(pager);
        presenter.addListener(photoPageListener);

        // Creates the first state machine in the CLOSED state with the FROM_PHOTO style.
        applyAnimationStyle(AnimationStyle.FROM_PHOTO, TransitionState.CLOSED);
    }

    /**
     * Attach an animation listener which will be notified about animation state changes.
     *
     * @param listener TransitionStateListener will start listening to state changes.
     */
    public final void addAnimationListener(final TransitionStateListener listener) {
        // A duplicate registration fails the precondition. The list exists so that
        // setAnimationStateMachine can hand the same listeners to every replacement machine.
        Preconditions.checkFalse(animationListeners.contains(listener),
                "Listener already registered.");

        animationListeners.add(listener);
        animationStateMachine.addListener(listener);
    }

    public final void removeAnimationListener(final TransitionStateListener listener) {
        Preconditions.checkTrue(animationListeners.contains(listener),
                "Listener not registered.");

        animationListeners.remove(listener);
        animationStateMachine.removeListener(listener);
    }

    /**
     * Although it is declared after the methods that use it, this initializer runs before the
     * constructor body, so the list is ready for the constructor's applyAnimationStyle call.
     */
    private final ArrayList animationListeners = new ArrayList();

    public void setCollection(final SelectionModel collection) {
        Preconditions.noOp();

        // The listener is removed only if it was actually added, which is tracked by
        // listeningToCollection.
        if (this.collection != null && listeningToCollection) {
            this.collection.removeListener(collectionDataListener);
        }

        this.collection = collection;
        this.presenter.setSelectionModel(collection);

        // Registers at once only while started; otherwise onStart registers the listener later.
        listeningToCollection = collection != null && resumed;
        if (listeningToCollection) {
            collection.addListener(collectionDataListener);
        }

        updateToolbars();
    }

    private void setAnimationStateMachine(final TransitionStateMachine machine) {
        animationStateMachine = machine;
        // Each new machine receives every externally added listener, and AnimationStateListener
        // becomes its state callback.
        animationStateMachine.addListeners(animationListeners);
        animationStateMachine.setStateCallback(animationStateListener);
    }

    public void saveInstanceState(Bundle data) {
        // Only the OPEN state counts as open; a lightbox that is OPENING or CLOSING is saved as
        // closed.
        data.putBoolean("SIS_IS_LIGHTBOX_OPEN",
                animationStateMachine.getState() == TransitionState.OPEN);
        data.putParcelable("SIS_VIEW_PAGER_STATE", pager.onSaveInstanceState());
        data.putSerializable("SIS_ANIMATION_STYLE", animationStyle);
        // The key is left out when there is no filter, and restoreInstanceState then reads its
        // default of -1.
        if (filterId != null) {
            data.putLong("SIS_FILTER", filterId);
        }
    }

    public void restoreInstanceState(Bundle data) {
        LightboxPager.LightboxPagerState pagerState = data.getParcelable(
                "SIS_VIEW_PAGER_STATE");

        // Searches need to restore the filter state as well.
        long filterId = data.getLong("SIS_FILTER", -1);
        // A value of -1 means no filter was saved. Either branch calls refreshPhotoList, so the
        // list is rebuilt before the pager state is applied.
        if (filterId == -1) {
            setFilterId(null);
        } else {
            setFilterId(filterId);
        }

        if (data.getBoolean("SIS_IS_LIGHTBOX_OPEN", false)) {
            // A lightbox saved as open is reopened through an InstantTransition that starts
            // CLOSED. showPhoto(-1) passes the CLOSED check and leaves the pager position alone.
            setAnimationStateMachine(new InstantTransition(TransitionState.CLOSED));
            showPhoto(-1);
        }

        // setAnimationStyle throws unless the state is OPEN or CLOSED. It then rebuilds the
        // machine in that same state with the saved style.
        setAnimationStyle((AnimationStyle) data.getSerializable("SIS_ANIMATION_STYLE"));

        // Pager state is applied last, after the filter has rebuilt the photo list.
        pager.onRestoreInstanceState(pagerState);
    }

    public void onResume() {
        if (paused) {
            paused = false;
            presenter.resumeAllPages();
        }
    }

    public void onPause() {
        // Pages are paused every time. paused then lets onResume tell a real pause apart from a
        // first resume.
        presenter.pauseAllPages();
        paused = true;
    }

    public void onStart() {
        // Dismiss the media controller of the current video.
        LightboxVideoView video = getCurrentVideoView();
        if (video != null) {
            video.getMediaController().hide();
        }

        // resumed is set only after registration, so a setCollection call that comes earlier
        // leaves the registration to this method.
        if (collection != null) {
            collection.addListener(collectionDataListener);
            listeningToCollection = true;
        }

        resumed = true;
    }

    public void onStop() {
        LightboxVideoView video = getCurrentVideoView();
        if (video != null) {
            // A video is paused only if it is playing, but its progress updates are always
            // stopped.
            if (video.isPlaying()) {
                video.pause();
            }
            video.getMediaController().stopProgressUpdates();
        }

        // Always finish the current transition state when stopping.
        animationStateMachine.onHideEnd();

        // Unregisters only when registered, so a second onStop does nothing here.
        if (collection != null && listeningToCollection) {
            collection.removeListener(collectionDataListener);
            listeningToCollection = false;
        }

        resumed = false;
    }

    private LightboxVideoView getCurrentVideoView() {
        LightboxPage page = presenter.getCurrentPage();
        // Returns null when there is no current page or when the page holds a photo rather than a
        // video.
        if (page == null || !page.isVideo()) {
            return null;
        }

        return page.getVideo();
    }

    public void release() {
        prefetcher.stop();

        presenter.removeListener(pager);
        presenter.removeListener(photoPageListener);
    }

    public boolean isOpen() {
        return animationStateMachine.getState() == TransitionState.OPEN;
    }

    public boolean isOpening() {
        return animationStateMachine.getState() == TransitionState.OPENING;
    }

    public void setAnimationStyle(final AnimationStyle animationStyle) {
        final TransitionState previousState = animationStateMachine.getState();
        // The current state is carried into the new machine, so changing the style never opens or
        // closes the lightbox; the method throws while the lightbox is opening or closing.
        if ((previousState == TransitionState.OPEN) || (previousState == TransitionState.CLOSED)) {
            applyAnimationStyle(animationStyle, previousState);
        } else {
            throw new IllegalStateException("Cannot set Animation style if lightbox is animating.");
        }
    }

    public void setStartSortKey(ThumbnailView key) {
        startSortKey = key;
        presenter.setViewModel(key);
    }

    public void setEndSortKey(ThumbnailView key) {
        endSortKey = key;

        // The end key also drives the prefetcher, as sortFilter does in the constructor.
        prefetcher.setModel(key);

        presenter.setSortModel(key);
    }

    private void applyAnimationStyle(final AnimationStyle animationStyle, final TransitionState initialState) {
        this.animationStyle = animationStyle;
        switch (this.animationStyle) {
            case FROM_PHOTO:
                // FROM_PHOTO needs the container, the presenter, the overlay, the window
                // background and the photo provider, while AS_SHEET needs only the lightbox view.
                setAnimationStateMachine(new PhotoTransitionState(initialState, container, presenter, controlsOverlay,
                        windowBackground, lightboxView, photoProvider));
                break;

            case AS_SHEET:
                setAnimationStateMachine(new LightboxTransitionState(initialState, lightboxView));
                break;

            default:
                throw new IllegalStateException("Unknown animation style: " + animationStyle);
        }
    }

    /**
     * Show and animate a lightbox view originating from specified photo.
     *
     * @param photoId The local unique ID of the photo that should be shown. A negative value
     *                keeps the current pager position.
     * @return True if the transition was accepted.
     */
    public boolean showPhoto(long photoId) {
        boolean accepted = false;
        // A show is accepted from CLOSING or CLOSED. From OPENING or OPEN the call changes nothing
        // and returns false.
        if ((animationStateMachine.getState() == TransitionState.CLOSING)
                || (animationStateMachine.getState() == TransitionState.CLOSED)) {

            // The machine hears onShowStart and then onShow before the pager is moved below.
            animationStateMachine.onShowStart();

            // Start the animation to represent a show transition.
            animationStateMachine.onShow(photoId);

            accepted = true;

            // A negative id, such as the -1 that restore passes, or a missing list skips
            // repositioning. A known id must have both a sort key and an index, or a precondition
            // fails.
            if (photoId >= 0 && photoList != null) {
                final ItemSortKey key = photoList.sortKeyById(photoId);
                final int i = photoList.indexOfId(photoId);
                Preconditions.checkNotNull(key, "No sort key for photo with luid: " + photoId);
                Preconditions.checkFalse(i == -1, "No lightbox position for photo with luid: " + photoId);

                // Both models are narrowed to the one key, for example a viewport from key K to K.
                startSortKey.setViewport(key, key);
                endSortKey.setViewport(key, key);

                // Show the lightbox page.
                pager.setCurrentItem(i, false);
            }
        }
        return accepted;
    }

    public boolean closeLightbox(final LightboxExitReason exitReason) {
        boolean accepted = false;
        // A close is accepted only from OPENING or OPEN.
        if ((animationStateMachine.getState() == TransitionState.OPENING)
                || (animationStateMachine.getState() == TransitionState.OPEN)) {

            accepted = true;

            // Stop any running animation.
            presenter.cancelAnimation();

            // We have to check the screen orientation: if it is landscape, we have
            // to go to portrait mode, let that finish, then fly the thumbnail out.
            int orientation = activity.getResources().getConfiguration().orientation;
            // In landscape the method returns true, but nothing closes yet. The rotation triggers
            // onOrientationChanged, which posts RestoreOrientationRunnable; that runnable passes
            // the saved reason to photoProvider.onCloseRequested and clears both pending fields.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                pendingOrientationRestore = true;
                pendingOrientationRequest = exitReason;
            } else {

                // In the portrait path, the exit is logged with the lightbox mode and the reason
                // before the hide starts.
                new LightboxExitEvent()
                        .setMode(accountSession)
                        .setReason(exitReason)
                        .submit(activity.getSyncContext());

                if (overlayContainer != null) {
                    hideOverlay();
                }

                // The chrome is shown before the hide animation, and the same
                // onShowStart-then-action order as in showPhoto is used.
                chrome.show();

                animationStateMachine.onShowStart();
                animationStateMachine.onHide(presenter.getCurrentPhotoId());
            }
        }

        return accepted;
    }

    public void setPhotoSource(PhotoModel photoSource) {
        this.photoSource = photoSource;
        refreshPhotoList();

        updateToolbars();
    }

    public void setFilterId(Long id) {
        this.filterId = id;
        refreshPhotoList();
    }

    private void refreshPhotoList() {
        // Runs when either field is set, so setting a null source after a list existed still
        // clears photoList and the adapter.
        if (photoSource != null || photoList != null) {
            // Cache reference to previous list
            PhotoModel prevList = photoList;
            // The current item is read before photoList is replaced, because getCurrentPhoto reads
            // photoList.
            DbxPhotoItem currentItem = getCurrentPhoto();

            photoList = (photoSource == null) ? null
                    : new PendingItemModel(filterId, photoSource);

            // Repopulate the list.
            presenter.setPhotos(photoList);

            // Ensure the pager has an adapter set.
            if (pager.getAdapter() == null) {
                // The adapter is attached once, on the first refresh, even if the list is null.
                pager.setAdapter(presenter);
            }

            // Keep the pager on the previously shown photo.
            if (photoList != null && prevList != null && currentItem != null) {
                // Finds the old photo's sort key in the new list. If a new filter removed two
                // items before it, the insertion point moves the pager two positions earlier.
                ItemSortKey sortKey = prevList.sortKeyById(currentItem.getId());
                int position = PhotoModelSearch.insertionPoint(photoList, sortKey);
                pager.setCurrentItem(position, false);
            }

            // Apply selection to the pager if desired and possible.
            if (photoList != null && pendingSelectionLuids != null) {
                ArrayList<Integer> indexSelection = new ArrayList<Integer>();

                // Convert luids to pager positions.
                for (Long luid : (ArrayList<Long>) pendingSelectionLuids) {
                    // Luids that are absent from the current list are skipped.
                    int index = photoList.indexOfId(luid.longValue());
                    if (index != -1) {
                        indexSelection.add(index);
                    }
                }

                if (!indexSelection.isEmpty()) {
                    // Pick appropriate photo to display
                    int position = pager.getCurrentItem();
                    int low = Collections.min(indexSelection);
                    int high = Collections.max(indexSelection);

                    // Picks a position from the selection. With selected indices {3, 7, 12}, a
                    // current position of 1 becomes 3, 5 becomes 7 (the nearest at or above it),
                    // and 12 or 15 becomes 12. The ceiling lookup cannot return null, because
                    // position is below high and high is in the set.
                    if (position <= low) {
                        position = low;
                    } else if (position > low && position < high) {
                        TreeSet<Integer> sortedPositions =
                                new TreeSet(indexSelection);
                        Integer nearest = sortedPositions.ceiling(Integer.valueOf(position));
                        position = nearest.intValue();
                    } else {
                        position = high;
                    }

                    pager.setCurrentItem(position, true);
                    // Cleared only after at least one luid matched; otherwise the luids wait for
                    // the next refresh.
                    pendingSelectionLuids = null;
                }
            }

            // Notify the provider of the currently shown photo.
            LightboxPage page = presenter.getCurrentPage();
            if (page != null) {
                // Tells the provider which photo is current after every refresh, including one
                // that did not move the pager.
                photoProvider.onPhotoViewed(presenter.getCurrentPage().getPhoto());
            }
        }
    }

    /**
     * Apply pending selection for next pager update.
     */
    public void setPendingSelection(ArrayList luids) {
        pendingSelectionLuids = luids;
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public DbxPhotoItem getCurrentPhoto() {
        DbxPhotoItem item = null;
        if (photoList != null) {
            int position = getCurrentPosition();
            // Returns null for a position of -1 or a position past the end of the list.
            if (position != -1 && photoList.count() > position) {
                item = photoList.itemAt(position);
            }
        }

        return item;
    }

    public CarouselToolbar getTopToolbar() {
        return lightboxView.getTopToolbar();
    }

    public CarouselToolbar getBottomToolbar() {
        return lightboxView.getBottomToolbar();
    }

    public CarouselToolbar getActionModeToolbar() {
        return lightboxView.getActionModeToolbar();
    }

    public void showTransientChrome() {
        chrome.show();
    }

    public void setTransientChromeEnabled(final boolean enabled) {
        chrome.setAutoHideEnabled(enabled);
    }

    public void showOverlay(View overlay, boolean animate) {
        // Replaces any earlier overlay, so only one overlay is shown at a time.
        overlayContainer.removeAllViews();
        overlayContainer.addView(overlay, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL));
        overlayContainer.setVisibility(View.VISIBLE);
        if (animate) {
            overlay.setAlpha(0);

            // The overlay fades in from alpha 0 to 1 over 500 ms.
            overlay.animate().alpha(1).setDuration(500);
        }
        // Transient-chrome timeouts stay cancelled while the overlay is up; hideOverlay
        // reschedules them.
        lightboxView.getTransientChrome().cancelTimeouts();
    }

    public void hideOverlay() {
        overlayContainer.setVisibility(View.GONE);
        lightboxView.getTransientChrome().rescheduleTimeouts();
    }

    /**
     * A field initializer, so it already exists when the constructor's applyAnimationStyle
     * installs it as the state callback.
     */
    private final TransitionStateListener animationStateListener = new AnimationStateListener(this);

    public void onOrientationChanged() {
        updateLayoutSize();
        // Resizes to the new screen first. A close deferred by closeLightbox is then delivered 100
        // ms later.
        if (pendingOrientationRestore) {
            // Deliver the pending close request a little later.
            handler.postDelayed(new RestoreOrientationRunnable(this), 100);
        }
    }

    private void updateLayoutSize() {
        ViewGroup.LayoutParams params = lightboxView.getLayoutParams();
        // An explicit pixel size taken from the screen keeps the view full-screen after each
        // rotation.
        params.height = ViewUtils.getScreenHeight(activity);
        params.width = ViewUtils.getScreenWidth(activity);
        lightboxView.setLayoutParams(params);
        lightboxView.requestLayout();
    }

    final void updateToolbars() {
        final CarouselToolbar topToolbar = getTopToolbar();
        final CarouselToolbar contextualToolbar = getActionModeToolbar();
        final CarouselToolbar bottomToolbar = getBottomToolbar();

        // Refresh toolbars.
        topToolbar.updateFromDelegate();
        contextualToolbar.updateFromDelegate();
        bottomToolbar.updateFromDelegate();

        // Apply toolbar visibility.
        if (collection != null && collection.isInSelectionMode()) {
            setToolbarVisibility(topToolbar, View.GONE);
            setToolbarVisibility(contextualToolbar, View.VISIBLE);
            setToolbarVisibility(bottomToolbar, View.GONE);
            // The contextual toolbar is refreshed once more, after it has been made visible.
            contextualToolbar.updateFromDelegate();
        } else {
            setToolbarVisibility(contextualToolbar, View.GONE);
            setToolbarVisibility(topToolbar, View.VISIBLE);
            setToolbarVisibility(bottomToolbar, View.VISIBLE);
        }
    }

    private void setToolbarVisibility(final CarouselToolbar view, int visibility) {
        // Force GONE if there's no content.
        if (!view.hasCustomContent()) {
            // A toolbar with no custom content stays GONE whatever visibility was asked for.
            visibility = View.GONE;
        }

        // While the lightbox is OPENING, visibility is applied without a transition.
        if (isOpening()) {
            ViewUtils.setVisibilityWithoutTransition(view, visibility);
        } else {
            view.setVisibility(visibility);
        }
    }

    /** Ends a swipe the pager is still settling (rooms: a keep in progress holds the page). */
    public void cancelPendingSwipe() {
        // Ends a fake drag started by TapListener.onDrag; when no fake drag is active, the call
        // does nothing.
        if (pager.isFakeDragging()) {
            pager.endFakeDrag();
        }
    }

    /** Lets the user swipe to the next or previous photo, or holds the current one. */
    public void setSwipeEnabled(boolean enabled) {
        pager.setSwipeEnabled(enabled);
    }
}
