/*
 * Builds one LightboxPage per photo of a PhotoModel for a pager container and keeps the active
 * page and the single prepared next page in step with it. Each pager pass runs startUpdate, then
 * instantiateItem, destroyItem and setPrimaryItem, which only record changes in currentUpdate,
 * then finishUpdate, which attaches and detaches views and commits; startUpdate must come first or
 * the other callbacks fail their preconditions. When the active current photo is among the removed
 * ones, the commit is deferred to PageTransitionRunnable and TransitionEndListener, which animate
 * the old page out. Committing recycles and loads page bitmaps, rebuilds pagesById and
 * pagesByPosition, moves the active and next roles, logs swipe and photo-change events and
 * notifies PageEventListeners.
 */
package com.dropbox.carousel.lightbox;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.analytics.CurrentPhotoChangeEvent;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.SwipeDirection;
import dalnoria.db1150200.analytics.SwipeEvent;
import android.support.v4.util.LongSparseArray;
import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.util.Preconditions;
import app.util.ViewUtils;
import com.dropbox.android_util.widget.LayoutDelegate;
import com.dropbox.android_util.widget.OnViewScaleListener;
import com.dropbox.android_util.widget.OnViewScrollListener;
import com.dropbox.android_util.widget.ScalingScrollingContainer;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.PhotoModel;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Pager adapter for the lightbox pages.
 */
public class LightboxPagerAdapter extends PagerAdapter {

    private static final String TAG = LightboxPagerAdapter.class.getName();

    private final CarouselBaseUserActivity activity;
    /**
     * Null until setPhotos; meanwhile getCount is 0, getItemPosition answers POSITION_NONE and
     * instantiateItem fails its precondition.
     */
    private PhotoModel photos;
    // The current selection model.
    private SelectionModel selectionModel;

    private final DbxCollectionsManager collectionsManager;
    private final BitmapCanvasPool viewHelper;
    private final ThumbnailBitmapPool zoomHelper;
    private final ThumbnailBitmapPool panHelper;
    private ThumbnailView viewModel;
    private ThumbnailView sortModel;
    private final ThumbnailLoader controller;
    private final CameraUploadTracker dataModel;
    private final LightboxMode imageLoader;
    private final TransientLightboxChrome chrome;
    private final AutoHideController pageFactory;
    // A sparse array that maps the position to a Lightbox page. Only instantiated
    // pages are in this array.
    private final SparseArray pagesByPosition = new SparseArray();
    // A mapping of ids to lightbox pages.
    final LongSparseArray pagesById = new LongSparseArray();
    // Listener for LightboxPage events.
    private final LightboxPageEventListener eventLogger;

    // Callbacks handed to each page's scaling container.
    private final LayoutDelegate scrollDelegate;
    private final OnViewScrollListener viewScrollListener;
    private final OnViewScaleListener viewScaleListener;

    // The current photo id and position.
    private long currentPhotoId = 0;
    /**
     * Paired with currentPhotoId; -1 and 0 mean no primary page, and both change only in
     * commitUpdate.
     */
    private int currentPosition = -1;

    // Keeps track of the direction the user is swiping.
    // A value of +1 refers to moving toward higher positions. A value of -1 refers
    // to moving toward lower positions.
    private int direction = 1;

    // Current update state.
    UpdateInfo currentUpdate;
    /**
     * The update whose removal animation is playing; needsTransition skips primary-only passes
     * that target the same id, and TransitionEndListener clears it.
     */
    UpdateInfo animatingUpdate;

    /**
     * Created by animateTransition and nulled when it ends through TransitionEndListener;
     * finishUpdate ends it before committing a newer update.
     */
    AnimatorSet runningAnimator;

    /**
     * Holds PageEventListener instances; adding a duplicate or removing an absent listener fails
     * the Preconditions checks.
     */
    private final Set listeners = new HashSet();

    /**
     * While false, finishUpdate never animates a deletion and updateAdjacentPages leaves page
     * roles and events alone.
     */
    private boolean active;

    /**
     * Only stores collaborators; with no PhotoModel yet the pager has zero pages until setPhotos.
     */
    public LightboxPagerAdapter(final CarouselBaseUserActivity activity,
                                final SelectionModel selectionModel, final CameraUploadTracker dataModel,
                                final LightboxMode imageLoader,
                                final DbxCollectionsManager collectionsManager, final AutoHideController pageFactory,
                                final TransientLightboxChrome chrome,
                                final BitmapCanvasPool viewHelper, final ThumbnailBitmapPool zoomHelper,
                                final ThumbnailBitmapPool panHelper, final ThumbnailView viewModel,
                                final ThumbnailView sortModel, final ThumbnailLoader controller,
                                final LightboxPageEventListener eventLogger, final LayoutDelegate scrollDelegate,
                                final OnViewScrollListener viewScrollListener, final OnViewScaleListener viewScaleListener) {
        this.activity = activity;
        this.selectionModel = selectionModel;
        this.dataModel = dataModel;
        this.imageLoader = imageLoader;
        this.collectionsManager = collectionsManager;

        this.chrome = chrome;

        this.pageFactory = pageFactory;

        this.viewHelper = viewHelper;
        this.zoomHelper = zoomHelper;
        this.panHelper = panHelper;
        this.viewModel = viewModel;
        this.sortModel = sortModel;
        this.controller = controller;
        this.eventLogger = eventLogger;

        this.scrollDelegate = scrollDelegate;
        this.viewScrollListener = viewScrollListener;
        this.viewScaleListener = viewScaleListener;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.count();
    }

    @Override
    public void startUpdate(final ViewGroup container) {
        // Reuses an unfinished update, so all callbacks of a pass, and passes that run before a
        // deferred deletion completes, accumulate in one UpdateInfo.
        if (currentUpdate == null) {
            currentUpdate = new UpdateInfo();
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        Preconditions.checkNotNull(photos, "Cannot instantiate an item with null data.");
        Preconditions.checkNotNull(currentUpdate, "No update info");

        LightboxPage view;

        final LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DbxPhotoItem photo = photos.itemAt(position);
        // The layout follows the item type: video items inflate the video page, every other item
        // the image page; both must inflate to a LightboxPage.
        if (photo.getIsVideo()) {
            view = (LightboxPage) inflater.inflate(R.layout.lightbox_video_page, container, false);
        } else {
            view = (LightboxPage) inflater.inflate(R.layout.lightbox_image_page, container, false);
        }

        view.setup(activity, selectionModel, dataModel, imageLoader, collectionsManager,
                pageFactory, chrome, viewHelper, zoomHelper, panHelper, viewModel, sortModel,
                controller, photo, eventLogger);
        final ScalingScrollingContainer cont = view.getScalingScrollingContainer();
        // Only pages that expose a scaling container get the shared scroll and scale callbacks,
        // with overscroll fed into its touch events.
        if (cont != null) {
            cont.setDelegate(scrollDelegate);
            cont.setOnViewScrollListener(viewScrollListener);
            cont.setOnViewScaleListener(viewScaleListener);
            cont.setShouldAddOverscrollToTouchEvents(true);
        }

        // The page is only recorded here: finishUpdate attaches it and loadAddedPages later sets
        // its position and loads its bitmap. The three added lists stay index-aligned, which
        // loadAddedPages and PageTransitionRunnable rely on.
        currentUpdate.addedPages.add(view);
        currentUpdate.addedPositions.add(position);
        currentUpdate.addedIds.add(view.getPhoto().getId());

        // The page itself is the key object, so isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        Preconditions.checkNotNull(currentUpdate, "No update info");

        final LightboxPage view = (LightboxPage) object;
        view.setLayoutTransition(null);

        // The page stays attached and mapped for now; finishUpdate detaches it and the commit
        // recycles it and drops it from pagesById.
        currentUpdate.removedPages.add(view);
        currentUpdate.removedPositions.add(position);
        currentUpdate.removedIds.add(view.getPhoto().getId());
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int newPosition, final Object object) {
        Preconditions.checkNotNull(currentUpdate, "No update info");


        super.setPrimaryItem(container, newPosition, object);

        // Get the current position and id.
        if (photos != null && newPosition != -1 && newPosition < (photos.count())) {
            // Positions outside the model, or no model at all, reset the primary to id 0 and
            // position -1, the adapter's "no page" pair.
            currentUpdate.primaryId = photos.itemAt(newPosition).getId();
            currentUpdate.primaryPosition = newPosition;
        } else {
            currentUpdate.primaryId = 0;
            currentUpdate.primaryPosition = -1;
        }
    }

    @Override

    public void finishUpdate(final ViewGroup container) {
        Preconditions.checkNotNull(currentUpdate, "No update info");

        // When needsTransition finds nothing to do, the update is dropped without touching any
        // view.
        if (!needsTransition(currentUpdate)) {
            currentUpdate = null;
        } else {
            // Immediately remove any removed pages that are still in the views hierarchy.
            removeDetachedPages(container, currentUpdate);

            // Add all the pages to the views hierarchy (w/o animation.)
            addPages(container, currentUpdate);

            // If the update was already animated, then bail out.
            if (currentUpdate.finished) {
                // A finished update already belongs to a pending PageTransitionRunnable; later
                // passes only sync attached views until that runnable runs.
                return;
            }

            // End any animation that is still running.
            if (runningAnimator != null) {
                // end() runs TransitionEndListener at once, so the older update is committed
                // before this one proceeds.
                runningAnimator.end();
                runningAnimator = null;
            }

            // If the current page is being deleted, we need to explicitly animate the deletion.
            if (currentUpdate.removedIds.contains(currentPhotoId) &&
                    !currentUpdate.addedIds.contains(currentPhotoId) && active) {
                // Set the finished flag and store the current scroll position.
                currentUpdate.finished = true;
                // Read before the pre-draw pass; animateTransition subtracts it from the later
                // scrollX to size the slide.
                final float oldScroll = container.getScrollX();

                // Get the x position of the new primary page.
                final float newX = pagesById.get(currentUpdate.primaryId) != null ?
                        ((LightboxPage) pagesById.get(currentUpdate.primaryId)).getX() : 0;

                // Move the current page to the parent and run the transition before the next draw.
                final LightboxPage current = (LightboxPage) pagesById.get(currentPhotoId);
                // The removed current page is still in pagesById because the maps change only at
                // commit, while removeDetachedPages has already taken it out of the pager.
                final ViewGroup parent = (ViewGroup) container.getParent();
                // Index 0 draws it beneath the pager, keeping it visible while it scales out;
                // TransitionEndListener or PageTransitionRunnable removes it again.
                parent.addView(current, 0);
                // Waiting for pre-draw lets the pager lay out and scroll for this pass before the
                // slide distance is read.
                ViewUtils.runOnPreDraw(container, new PageTransitionRunnable(this, container, current, newX, oldScroll));
            } else {
                // If no page is being deleted, we can do this immediately.
                applyUpdate(container, currentUpdate);
                currentUpdate = null;
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns the current item position for the given page.
     */

    @Override
    public int getItemPosition(Object object) {
        if (object == null || photos == null) {
            return POSITION_NONE;
        }

        final LightboxPage view = (LightboxPage) object;
        final long id = view.getPhoto().getId();
        final int newPosition = photos.indexOfId(id);

        // Example: a page whose position was set to 5 gets POSITION_UNCHANGED if its photo is
        // still at index 5, 3 if it moved to index 3, and POSITION_NONE if the id is gone, which
        // makes the pager destroy it.
        if (newPosition < 0) {
            return POSITION_NONE;
        } else if (newPosition == view.getPosition()) {
            return POSITION_UNCHANGED;
        } else {
            return newPosition;
        }
    }


    /**
     * Adds an on target changed listener.
     */
    public void addListener(final PageEventListener listener) {
        Preconditions.checkFalse(listeners.contains(listener));
        listeners.add(listener);
    }

    /**
     * Removes an on target changed listener.
     */
    public void removeListener(final PageEventListener listener) {
        Preconditions.checkTrue(listeners.contains(listener));
        listeners.remove(listener);
    }

    /**
     * Activates the current page and prepares the next one.
     */
    public void activate() {
        active = true;
        // Resetting direction to +1 makes the page after the current one the next page, falling
        // back to the previous one at the end of the model.
        direction = 1;

        final LightboxPage current = getCurrentPage();
        if (current != null) {
            if (!current.isActive()) {
                current.activate(true);
                // The photo-change event is sent only when the page really switches to active, so
                // repeated activate calls log once.
                new CurrentPhotoChangeEvent().setLuid(currentPhotoId)
                        .setPhotoIndex(currentPosition).setNumPhotos(getCount())
                        .submit(activity.getSyncContext());
            }
        }

        final LightboxPage nextPage = (LightboxPage) pagesByPosition.get(getTargetPosition());
        // With one photo the target is the current page itself, which is not prepared as next.
        if (nextPage != null && nextPage != current && !nextPage.isNext()) {
            nextPage.prepareAsNext(true);
        }

    }

    /**
     * Resumes all pages.
     */
    public void resumeAllPages() {
        for (int i = 0; i < pagesById.size(); i++) {
            final LightboxPage page = (LightboxPage) pagesById.valueAt(i);
            page.resume();
        }
    }

    /**
     * Pauses all pages.
     */
    public void pauseAllPages() {
        for (int i = 0; i < pagesById.size(); i++) {
            final LightboxPage page = (LightboxPage) pagesById.valueAt(i);
            page.pause();
        }
    }

    /**
     * Deactivates the current page and releases the next one.
     */
    public void deactivate() {
        active = false;
        // Release the current lightbox page.
        direction = 1;
        final LightboxPage current = getCurrentPage();
        if (current != null) {
            if (current.isActive()) {
                current.deactivate(true);
            }
        }

        // Release the next view.
        LightboxPage next = null;
        // Searches all mapped pages rather than the target position; finding two next pages fails
        // the precondition.
        for (int i = 0; i < pagesById.size(); i++) {
            LightboxPage view = (LightboxPage) pagesById.valueAt(i);
            if (view.isNext()) {
                Preconditions.checkNull(next, "Two pages are next.");
                next = view;
            }
        }

        if (next != null && next.isNext()) {
            next.releaseNext(true);
        }
    }

    /**
     * Updates the photo model.
     */
    public void setPhotos(final PhotoModel photos) {
        this.photos = photos;
        // The pager then asks getItemPosition for each page and runs a full startUpdate to
        // finishUpdate pass.
        notifyDataSetChanged();
    }

    /**
     * Returns the page at an absolute position.
     */
    public LightboxPage getPage(int position) {
        // Null when no committed page sits at that position; pages from an update still being
        // recorded or animated are not here yet.
        return (LightboxPage) pagesByPosition.get(position);
    }

    /**
     * -1 without a model; rebuildPageMap treats -1 as not in the model.
     */
    public int getPositionForId(long id) {
        if (photos == null) {
            return -1;
        } else {
            return photos.indexOfId(id);
        }
    }

    public int getPendingOffset() {
        // Picks the side for the next page: the current direction if a photo exists there, else
        // the other side. With 5 photos, position 4 moving +1 reaches 5, out of range, so -1;
        // position 2 gives +1. One photo gives 0; an empty model gives -direction.
        final int newPosition = currentPosition + direction;
        if (getCount() == 1) {
            return 0;
        } else if (newPosition >= 0 && newPosition < getCount()) {
            return direction;
        } else {
            return -direction;
        }
    }

    /**
     * Returns the current page.
     */
    public LightboxPage getCurrentPage() {
        // Null whenever no page is mapped for currentPhotoId, such as before the first commit.
        return (LightboxPage) pagesById.get(currentPhotoId);
    }

    /**
     * Returns the current page id.
     */
    public long getCurrentPhotoId() {
        return currentPhotoId;
    }

    /**
     * Ends any running animation.
     */
    public void cancelAnimation() {
        // end() runs TransitionEndListener, which commits the animated update and clears
        // runningAnimator.
        if (runningAnimator != null) {
            runningAnimator.end();
        }
    }

    private boolean needsTransition(final UpdateInfo info) {
        // New update. If there are no pages to remove, then we are good.
        if (info.removedPages.isEmpty() && info.addedPages.isEmpty()) {
            // Only an update without page changes can be skipped, and only when its primary id is
            // the one being animated, the current one, or 0. Example: a swipe that settles on a
            // new id with no pages created still returns true so commitUpdate moves the roles.
            if (animatingUpdate != null && info.primaryId == animatingUpdate.primaryId) {
                return false;
            } else if (info.primaryId == currentPhotoId || info.primaryId == 0) {
                return false;
            }
        }

        return true;
    }

    void animateTransition(final ViewGroup container, final UpdateInfo info, final LightboxPage oldView, final LightboxPage newView,
                           final float newX, final float oldX) {
        runningAnimator = new AnimatorSet();

        ObjectAnimator inAnim;
        ObjectAnimator outAnim;

        // The difference between the current scroll and the scroll stored before the update.
        // A difference of 0 falls back to the container width.
        float dx = container.getScrollX() - oldX;
        // Example: scrollX 2160 now against 1080 stored gives dx 1080, so the new page starts one
        // width to the right; an unchanged scroll uses the width, e.g. 1080.
        if (dx == 0) {
            dx = container.getWidth();
        }

        // Slide the new view in.
        inAnim = ObjectAnimator.ofFloat(newView, View.TRANSLATION_X, dx, 0);

        // Scale the old view out.
        outAnim = ObjectAnimator.ofPropertyValuesHolder
                (oldView, PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f)
                );

        // Both halves run together for 150 ms; animatingUpdate marks this update so
        // needsTransition ignores primary-only passes aimed at the same id meanwhile.
        runningAnimator.playTogether(inAnim, outAnim);
        runningAnimator.setDuration(150);
        animatingUpdate = info;
        // The listener recycles and commits this update and detaches oldView when the set ends.
        runningAnimator.addListener(new TransitionEndListener(this, info, oldView));
        runningAnimator.start();
    }

    void applyUpdate(final ViewGroup container, final UpdateInfo info) {
        // Removed pages go back to the pool before added pages draw from it, and the maps and page
        // roles change only after both.
        recycleRemovedPages(info);
        loadAddedPages(info);
        commitUpdate(info);
    }

    private void removeDetachedPages(final ViewGroup container, final UpdateInfo info) {
        for (final LightboxPage page : (ArrayList<LightboxPage>) info.removedPages) {
            // Only pages still attached are removed, so processing the same UpdateInfo again does
            // nothing more.
            if (page.getParent() != null) {
                container.removeView(page);
            }
        }
    }

    private void addPages(final ViewGroup viewGroup, final UpdateInfo info) {
        for (final LightboxPage page : (ArrayList<LightboxPage>) info.addedPages) {
            // Pages already attached are skipped, so repeated finishUpdate passes with one
            // UpdateInfo never add a page twice.
            if (page.getParent() == null) {
                viewGroup.addView(page);
            }
        }
    }

    void recycleRemovedPages(final UpdateInfo info) {
        for (final LightboxPage page : (ArrayList<LightboxPage>) info.removedPages) {
            // recycledPages makes this run at most once per page per update.
            if (!info.recycledPages.contains(page)) {
                info.recycledPages.add(page);

                // Return the page's bitmap to the pool and recycle the page.
                page.getImage().returnBitmapAndCanvasToPool();
                page.recycle();
            }
        }
    }

    final void loadAddedPages(final UpdateInfo info) {
        for (int i = 0; i < info.addedPages.size(); i++) {
            final LightboxPage page = (LightboxPage) info.addedPages.get(i);
            // loadedPages makes loading run at most once per page per update.
            if (!info.loadedPages.contains(page)) {
                info.loadedPages.add(page);
                final int pos = (Integer) info.addedPositions.get(i);
                // Only the page at the update's primary position loads as target; with
                // primaryPosition 3, pages added at 2, 3 and 4 load with false, true and false.
                final boolean isTarget = info.primaryPosition == pos;
                page.getImage().loadBitmapAndCanvasFromPool(isTarget);
                // Set from the recorded index; rebuildPageMap later overwrites it from the model.
                page.setPosition(pos);
            }
        }
    }

    final void commitUpdate(UpdateInfo info) {
        // The previously selected view.
        final LightboxPage oldView = getCurrentPage();

        // Find the page that is currently marked as next.
        LightboxPage oldTarget = null;
        // The old next page is found before the maps are rebuilt, while pagesByPosition still
        // reflects the previous commit.
        for (int i = 0; i < pagesByPosition.size(); i++) {
            LightboxPage page = (LightboxPage) pagesByPosition.valueAt(i);
            if (page.isNext()) {
                Preconditions.checkNull(oldTarget, "Two pages are next.");
                oldTarget = page;
            }
        }

        // Cache old id / position.
        final int oldPosition = currentPosition;
        final long oldId = currentPhotoId;

        currentPhotoId = info.primaryId;
        currentPosition = info.primaryPosition;

        // Rebuild the page map.
        rebuildPageMap(info);

        // Now that the model has been updated, we can use getTargetPosition() / getPendingOffset().
        if (oldId != currentPhotoId && oldPosition != currentPosition) {
            // Example: moving from position 4 to 6 gives signum(2) = +1; if only the id or only
            // the position changed, such as a deletion leaving a new photo at the same index, the
            // previous direction is kept.
            direction = (int) Math.signum(currentPosition - oldPosition);
        }

        // Update the adjacent views.
        final LightboxPage currentView = getCurrentPage();
        final LightboxPage targetView = (LightboxPage) pagesByPosition.get(getTargetPosition());
        updateAdjacentPages(oldPosition, oldId, oldView, oldTarget, currentView, targetView);
        // Listeners hear of the change only when the resulting current page is active and its
        // photo is still in the model.
        if (currentView != null && currentView.isActive() && hasPhoto((currentView.getPhoto().getId()))) {
            notifyListeners(currentView, currentPosition);
        }
    }

    private void rebuildPageMap(final UpdateInfo info) {
        // First, remove any pages in the removedPages array.
        for (int j = 0; j < info.removedPages.size(); j++) {
            // Removals run before additions, so when one pass destroys and recreates a page for
            // the same id, the new page ends up mapped.
            LightboxPage page = (LightboxPage) info.removedPages.get(j);
            pagesById.remove(page.getPhoto().getId());
        }

        // Then, add any pages in the addedPages array.
        for (int j = 0; j < info.addedPages.size(); j++) {
            LightboxPage page = (LightboxPage) info.addedPages.get(j);
            pagesById.put(page.getPhoto().getId(), page);
        }

        // Update the positional array.
        pagesByPosition.clear();
        // Positions come from the model, not from the recorded indexes; an id the model no longer
        // has keeps its pagesById entry but gets no position slot.
        for (int k = 0; k < pagesById.size(); k++) {
            long id = pagesById.keyAt(k);
            LightboxPage page = (LightboxPage) pagesById.get(id);
            int position = getPositionForId(id);
            if (position != -1) {
                page.setPosition(position);
                pagesByPosition.put(position, page);
            }
        }
    }

    /**
     * Moves the active and next roles from the old current and next pages to the new ones and logs
     * the swipe and photo-change events.
     */
    private void updateAdjacentPages(final int oldPosition, final long oldId, final LightboxPage oldView,
                                     final LightboxPage oldTarget, final LightboxPage currentView,
                                     final LightboxPage targetView) {

        // Nothing to update while the adapter is inactive.
        if (!active) return;

        if (oldTarget != oldView) {
            // A next page distinct from the old current one existed; it loses its next role when
            // it is no longer the target, or when the new target is the current page itself.
            if (oldTarget != targetView || targetView == currentView) {
                if (oldTarget != null && oldTarget.isNext()) {
                    oldTarget.releaseNext(false);
                }
            }

            // The old current page is deactivated only if another page replaced it and it is still
            // active.
            if (oldView != currentView && oldView != null && oldView.isActive()) {
                oldView.deactivate(false);
            }
        } else {
            if (oldView != currentView && oldView != null) {
                // Otherwise a replaced current page must be active and not next when it is
                // deactivated.
                Preconditions.checkTrue(oldView.isActive() && !oldView.isNext());
                oldView.deactivate(false);
            }
        }

        // Separate target: the new current page is activated and the new target prepared as next,
        // each only if it changed, lacks its role and its photo is still in the model.
        if (targetView != currentView) {
            // Prepare for the photos at the target and current positions.
            if (oldView != currentView && currentView != null && !currentView.isActive()) {
                if (hasPhoto(currentView.getPhoto().getId())) {
                    currentView.activate(false);
                }
            }

            if (oldTarget != targetView && targetView != null && !targetView.isNext()) {
                if (hasPhoto(targetView.getPhoto().getId())) {
                    targetView.prepareAsNext(false);
                }
            }
        } else {
            // The target is the current page, e.g. with one photo: only activation is needed,
            // without a next page.
            if (oldView != currentView && currentView != null) {
                if (hasPhoto(currentView.getPhoto().getId())) {
                    currentView.activate(false);
                }
            }
        }

        if (oldPosition != currentPosition) {
            final int delta = currentPosition - oldPosition;
            // delta > 0 logs RIGHT: 3 to 4 is RIGHT, 4 to 3 is LEFT.
            SwipeDirection dir = delta > 0 ? SwipeDirection.DIRECTION_RIGHT : SwipeDirection.DIRECTION_LEFT;
            new SwipeEvent().setPhotoIndex(currentPosition).
                    setNumPhotos(getCount()).setDirection(dir).submit(activity.getSyncContext());
        }

        // An id change at an unchanged position, as after deleting the shown photo, logs only the
        // photo-change event.
        if (oldId != currentPhotoId) {
            new CurrentPhotoChangeEvent().setLuid(currentPhotoId)
                    .setPhotoIndex(currentPosition).setNumPhotos(getCount())
                    .submit(activity.getSyncContext());
        }
    }

    private boolean hasPhoto(long id) {
        // updateAdjacentPages uses this to skip pages whose photo has left the model.
        return photos != null && photos.itemById(id) != null;
    }

    private int getTargetPosition() {
        // Example: current 2 with offset +1 gives 3; with one photo the offset is 0 and the target
        // is the current position.
        return currentPosition + getPendingOffset();
    }

    /**
     * Notifies all the listeners of a page change.
     *
     * @param page The view that has been selected.
     */
    private void notifyListeners(final LightboxPage page, final int position) {
        // HashSet iteration leaves listener order undefined.
        for (final PageEventListener listener : (Set<PageEventListener>) listeners) {
            listener.onPageSelected(page, position);
        }
    }

    public void setSelectionModel(SelectionModel sel) {
        selectionModel = sel;

        // Every mapped page gets the new model before the pager's data-set change pass runs.
        for (int i = 0; i < pagesById.size(); i++) {
            LightboxPage page = (LightboxPage) pagesById.valueAt(i);
            page.setPhotoSelectionModel(selectionModel);
        }

        notifyDataSetChanged();
    }

    public void setViewModel(final ThumbnailView viewModel) {
        // Unlike setSelectionModel, existing pages are not updated and no data-set change is
        // signalled; the adapter passes the value only to pages instantiated afterwards.
        this.viewModel = viewModel;
    }

    public void setSortModel(final ThumbnailView sortModel) {
        // Same scope as setViewModel: only pages instantiated afterwards receive it.
        this.sortModel = sortModel;
    }
}
