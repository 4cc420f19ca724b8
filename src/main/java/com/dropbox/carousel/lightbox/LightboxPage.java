/*
 * Shows one lightbox photo or video inside a zooming container. onFinishInflate wires it after
 * inflation, and setup then registers its listener objects with the selection model, upload
 * tracker and chrome controller. updateViews recomputes the check, upload indicator and play
 * button from current state, and is run after each state change here. The pager's calls to
 * activate, deactivate, prepareAsNext and releaseNext set the page's own flags and pass the step
 * to the image view and, when the layout has one, to the video view. recycle undoes setup's
 * registrations, and saveState and onRestoreInstanceState carry the zoom of the container's first
 * child through LightboxPageState.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.util.CropView;
import com.dropbox.android_util.widget.ScalingScrollingContainer;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.LocalIndicator;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoItem;

import dalnoria.db1150200.analytics.LightboxMode;

/**
 * One page of the lightbox pager: a photo (lightbox_image_page) or a video (lightbox_video_page)
 * in a zooming container, with its selection check, upload indicator and, for videos, the player
 * controls. The adapter moves each page through current and next; the page hands those steps to
 * its image or video view.
 */
public class LightboxPage extends FrameLayout {

    /**
     * The zoom of a page: the pivot of its content and the scale about it.
     */
    public static class LightboxPageState implements Parcelable {
        /**
         * A raw Parcelable.Creator; LightboxPageStateCreator builds the state back from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new LightboxPageStateCreator();

        /**
         * The pivot of the container's first child, in that child's own coordinates, and its x
         * scale; restore applies the scale to both axes.
         */
        final float focusX;
        final float focusY;
        final float scale;

        public LightboxPageState(float focusX, float focusY, float scale) {
            this.focusX = focusX;
            this.focusY = focusY;
            this.scale = scale;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // LightboxPageStateCreator reads focusX, focusY, scale in this order.
            out.writeFloat(focusX);
            out.writeFloat(focusY);
            out.writeFloat(scale);
        }
    }

    /**
     * Both are set in setup and stay null before it; updateViews returns early while photo is
     * null.
     */
    LightboxPageEventListener listener;
    DbxPhotoItem photo;

    /**
     * Found in onFinishInflate. video is null for a layout with no lightbox_video_view, and
     * isVideo and every video branch test it.
     */
    private ScalingScrollingContainer container;
    private LightboxImageView image;
    private LightboxVideoView video;
    /**
     * Made in setup only for videos. It wraps the controls group after that group is taken out of
     * the page.
     */
    private LightboxVideoControls videoControls;
    private View selectionCheckbox;
    private View localIndicatorContainer;
    private LocalIndicator localIndicator;
    private View playButton;

    /**
     * The three collaborators that setup registers with; recycle unregisters from each.
     */
    private SelectionModel selectionModel;
    private CameraUploadTracker uploadTracker;
    private AutoHideController chromeController;

    /**
     * -1 until the adapter calls setPosition.
     */
    private int position = -1;
    /**
     * active is set by activate and deactivate, and next by prepareAsNext and releaseNext. They
     * are only flags, read through isActive and isNext.
     */
    private boolean active;
    private boolean next;

    /**
     * Each listener is made once per page, so the same instance can be removed again in recycle
     * and setPhotoSelectionModel.
     */
    private final SelectionListener selectionListener = new LightboxPageModelListener(this);
    private final AutoHideListener chromeListener = new LightboxPageTransitionListener(this);
    private final com.dropbox.carousel.model.Refreshable uploadListener =
            new LightboxPageRefreshListener(this);

    public LightboxPage(Context context) {
        super(context);
    }

    public LightboxPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightboxPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Runs before setup, so only views and their listeners are wired here, with no photo bound
        // yet.
        super.onFinishInflate();
        container = (ScalingScrollingContainer) findViewById(R.id.photo_container);
        video = (LightboxVideoView) findViewById(R.id.lightbox_video_view);
        image = (LightboxImageView) findViewById(R.id.lightbox_image_view);
        selectionCheckbox = findViewById(R.id.lightbox_page_checkbox);
        localIndicatorContainer = findViewById(R.id.lightbox_page_local_indicator_container);
        localIndicator = (LocalIndicator) findViewById(R.id.local_indicator);
        playButton = findViewById(R.id.lightbox_page_play);

        selectionCheckbox.setOnClickListener(new PageActionClickListener(this));
        container.setOnChildClickListener(new PageSelectClickListener(this));
        // Returning true consumes the long press, so no click follows it; the dismiss is handed to
        // a new LightboxPageActionListener.
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new LightboxPageActionListener(LightboxPage.this).onDismiss();
                return true;
            }
        });
        localIndicator.setUnblockListener(new LightboxPageCallbackListener(this));
    }

    /**
     * Binds the page to its photo. Called once, right after inflation, before any other call.
     */
    public void setup(CarouselBaseUserActivity activity, SelectionModel selectionModel,
                      CameraUploadTracker uploadTracker, LightboxMode mode,
                      DbxCollectionsManager collectionsManager, AutoHideController chromeController,
                      TransientLightboxChrome chrome, BitmapCanvasPool bitmapPool,
                      ThumbnailBitmapPool lowResPool, ThumbnailBitmapPool highResPool,
                      ThumbnailView gridThumbnails, ThumbnailView lightboxThumbnails,
                      ThumbnailLoader decoder, DbxPhotoItem photo,
                      LightboxPageEventListener listener) {
        // Fields are assigned before any registration, because setPhotoSelectionModel below calls
        // updateViews, which reads photo, uploadTracker and chromeController.
        this.photo = photo;
        this.listener = listener;
        this.uploadTracker = uploadTracker;
        this.chromeController = chromeController;
        // Registered first: updateViews reads the photo's upload state from the tracker.
        if (uploadTracker != null) {
            uploadTracker.addListener(photo, uploadListener);
        }
        setPhotoSelectionModel(selectionModel);

        image.setup(activity, (ProgressBar) findViewById(R.id.lightbox_page_spinner), mode,
                gridThumbnails, lightboxThumbnails, bitmapPool, lowResPool, highResPool, decoder,
                photo);
        // Only video layouts have a video view; photo pages skip the controls entirely and leave
        // videoControls null.
        if (video != null) {
            ViewGroup controls = (ViewGroup) findViewById(R.id.lightbox_page_video_controls);
            // The chrome shows the controls as a child of its own, so they leave the page.
            removeView(controls);
            videoControls = new LightboxVideoControls(collectionsManager, video, chrome, playButton,
                    findViewById(R.id.lightbox_page_pause), findViewById(R.id.lightbox_page_replay),
                    controls);
            // The video view reads its controls during setup.
            video.setMediaController(videoControls);
            video.setup(activity, collectionsManager, mode, photo);
            video.setListener(new LightboxPageVideoListener(this));
        }
        // setup needs a non-null chromeController at this point, while updateViews and recycle
        // also accept null.
        chromeController.addListener(chromeListener);
        // A final refresh now that the video view is set up, so the play button reflects its
        // state.
        updateViews();
    }

    /**
     * Moves the selection listener from the old model to the new one. Passing null only detaches
     * it, and the page then shows no check.
     */
    public void setPhotoSelectionModel(SelectionModel model) {
        if (selectionModel != null) {
            selectionModel.removeListener(selectionListener);
        }
        selectionModel = model;
        if (selectionModel != null) {
            selectionModel.addListener(selectionListener);
        }
        updateViews();
    }

    /**
     * Shows the check while selecting (checked when the photo is selected) and the upload
     * indicator and play button while the chrome shows.
     */
    final void updateViews() {
        if (photo == null) {
            return;
        }
        // Without a model the page counts as not selecting, so the check is hidden.
        boolean selecting = selectionModel != null && selectionModel.isInSelectionMode();
        selectionCheckbox.setVisibility(selecting ? VISIBLE : GONE);
        // selected is cleared whenever the page is not selecting, so a hidden check never stays
        // set.
        selectionCheckbox.setSelected(selecting && selectionModel.isSelected(photo.getId()));
        // With no controller, the chrome counts as shown.
        boolean chromeShown = chromeController == null || chromeController.isVisible();
        // INVISIBLE rather than GONE, so the indicator keeps its space in the layout as the chrome
        // toggles.
        localIndicatorContainer.setVisibility(chromeShown ? VISIBLE : INVISIBLE);
        if (uploadTracker != null) {
            localIndicator.setUploadState(uploadTracker.getUploadInfo(photo));
        }
        if (video != null) {
            // The play button hides while the video plays and shows again once the video stops or
            // pauses.
            playButton.setVisibility(video.isPlaying() ? GONE : VISIBLE);
        }
    }

    public DbxPhotoItem getPhoto() {
        return photo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isVideo() {
        return video != null;
    }

    public LightboxImageView getImage() {
        return image;
    }

    public LightboxVideoView getVideo() {
        return video;
    }

    /**
     * The view the open and close transitions crop: the video view for videos, else the image.
     */
    public CropView getCroppable() {
        return video != null ? (CropView) video : (CropView) image;
    }

    public ScalingScrollingContainer getScalingScrollingContainer() {
        return container;
    }

    public View getSelectionCheckbox() {
        return selectionCheckbox;
    }

    public View getLocalIndicatorContainer() {
        return localIndicatorContainer;
    }

    public View getPlayButton() {
        return playButton;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isNext() {
        return next;
    }

    /**
     * This page becomes the one on screen.
     */
    public void activate(boolean animate) {
        // active is set before the image and video are told; updateViews then refreshes the
        // overlays.
        active = true;
        image.onBecomeCurrent();
        if (video != null) {
            video.onBecomeCurrent();
        }
        updateViews();
    }

    public void deactivate(boolean animate) {
        active = false;
        image.onLeaveCurrent(animate);
        if (video != null) {
            video.onLeaveCurrent(animate);
        }
        container.finishTransform(false);
    }

    /**
     * This page is the one a swipe goes to next.
     */
    public void prepareAsNext(boolean animate) {
        next = true;
        image.onBecomeNext();
        if (video != null) {
            video.onBecomeNext();
        }
    }

    public void releaseNext(boolean animate) {
        next = false;
        image.onLeaveNext(animate);
        if (video != null) {
            video.onLeaveNext(animate);
        }
    }

    /**
     * The page was selected in the pager.
     */
    public void onSelected() {
        updateViews();
    }

    public void pause() {
        // The image is flushed in every case; the video is paused only while it is playing.
        image.onFlush();
        if (video != null && video.isPlaying()) {
            video.pause();
        }
    }

    public void resume() {
        // The image is restored but the video is not restarted; updateViews shows the play button
        // again for a paused video.
        image.onRestore();
        updateViews();
    }

    /**
     * Drops the page's registrations; it is not used again.
     */
    public void recycle() {
        // Passing null unregisters from the selection model and refreshes the views one last time.
        setPhotoSelectionModel(null);
        if (chromeController != null) {
            chromeController.removeListener(chromeListener);
        }
        if (uploadTracker != null) {
            // Removed with the same photo it was added with in setup.
            uploadTracker.removeListener(photo, uploadListener);
        }
        if (video != null) {
            // The listener is cleared before suspend, so no video callback reaches this page
            // during or after it.
            video.setListener(null);
            video.suspend();
        }
        image.teardown();
    }

    public LightboxPageState saveState() {
        // Reads the container's first child, the zoomed content. Only its x scale is kept, because
        // restore applies one scale to both axes.
        View content = container.getChildAt(0);
        return new LightboxPageState(content.getPivotX(), content.getPivotY(), content.getScaleX());
    }

    /**
     * Takes a LightboxPageState, not a Parcelable, so it overloads View's method instead of
     * overriding it and must be called directly. A null state leaves the zoom as it is.
     */
    public void onRestoreInstanceState(LightboxPageState state) {
        if (state != null) {
            View content = container.getChildAt(0);
            content.setPivotX(state.focusX);
            content.setPivotY(state.focusY);
            content.setScaleX(state.scale);
            content.setScaleY(state.scale);
        }
    }
}
