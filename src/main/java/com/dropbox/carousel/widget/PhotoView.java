package com.dropbox.carousel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dalnoria.db1150200.crashreport.DebugLog;
import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.Interpolators;
import app.carousel.interaction.PooledBitmap;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.carousel.interaction.ThumbnailCache;
import app.carousel.interaction.ThumbnailListener;
import app.carousel.interaction.TimeFormatter;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.Refreshable;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.model.UploadItemState;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbnailInOut;
import com.dropbox.sync.android.ThumbnailWindowListener;

@SuppressLint("ViewConstructor")
public class PhotoView extends FrameLayout implements Recyclable {
    private static final String TAG = PhotoView.class.toString();

    ImageView thumbnailView;
    private TextView collapsedNumber;

    // used for doing a white flash animation
    View whiteFlashOverlay;

    // the event expander is shown for collapsed items, the checkbox while multi-selecting
    private View eventExpander;
    private View checkbox;

    // a small icon to indicate the photo is a video, and an optional text field for showing the
    // duration of that video
    private View videoOverlay;
    private View videoIndicator;
    private TextView videoDuration;

    private LocalIndicator localIndicator;

    // Various resources needed to fetch/draw the photo thumbnail.
    private BitmapCanvasPool thumbnailPool;
    /**
     * Acquired from thumbnailPool in bind and released in unbind with the same size pair. Its key
     * records which photo id was last drawn into its bitmap.
     */
    PooledBitmap thumbnailEntry;
    private ThumbnailBitmapPool lowResSettings;
    private ThumbnailBitmapPool fullSettings;
    private BitmapFactory.Options decodeOptions;

    DbxPhotoItem photo;
    private ThumbnailView thumbnailSource;

    /**
     * 0 means no request is outstanding. cancelPendingLoad always resets it to 0.
     */
    int pendingRequest;
    PhotoItemListener delegate;

    private final CameraUploadTracker uploadTracker;
    private final SelectionModel selection;
    private ThumbSize size;

    // whether or not the view is collapsed or not
    boolean collapsed = false;

    // flag for indicating the view is in a dragged state
    boolean dragged;

    // whether the photo should animate when the user touches it
    private boolean depressable = false;

    Handler handler = new Handler();

    private final GestureDetector.OnGestureListener gestureListener = new PhotoGestureListener(this);

    private final GestureDetector gestureDetector;

    private final OnTouchListener touchListener = new PhotoTouchListener(this);

    /**
     * Guards against adding the selection listener twice when attach and detach calls are
     * unbalanced.
     */
    private boolean attached = false;
    /**
     * True only while uploadListener is registered with uploadTracker for the current photo.
     */
    private boolean observing = false;

    private final Refreshable uploadListener = new PhotoViewModelListener(this);

    private final SelectionListener selectionListener = new PhotoViewSelectionListener(this);

    private final ThumbnailWindowListener thumbnailListener = new ThumbnailChangeListener(this);

    private final ThumbnailListener loadListener = new ThumbnailLoadCallback(this);

    public PhotoView(Context context, ThumbSize size, SelectionModel selection,
        CameraUploadTracker uploadTracker) {
        super(context);

        this.size = size;
        this.selection = selection;
        this.uploadTracker = uploadTracker;
        this.gestureDetector = new GestureDetector(context, gestureListener);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.photo_view_contents, this, true);

        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        eventExpander = findViewById(R.id.event_expander);
        collapsedNumber = (TextView) findViewById(R.id.collapsed_number);
        whiteFlashOverlay = findViewById(R.id.white_flash_overlay);
        localIndicator = (LocalIndicator)findViewById(R.id.local_indicator);

        videoOverlay = findViewById(R.id.video_overlay);
        videoIndicator = findViewById(R.id.video_indicator);
        videoDuration = (TextView)findViewById(R.id.video_duration);

        checkbox = findViewById(R.id.checkbox);
        checkbox.setOnClickListener(new PhotoClickListener(this));
        checkbox.setOnTouchListener(touchListener);

        setOnClickListener(new PhotoSelectListener(this));
        setOnTouchListener(touchListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A second attach without a detach only logs, so the selection listener is never
        // registered twice.
        if (!attached) {
            if (selection != null) {
                selection.addListener(selectionListener);
            }
            attached = true;
        } else {
            DebugLog.trace(TAG, "wtf we got attached twice without being detached!!!");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            if (selection != null) {
                selection.removeListener(selectionListener);
            }
            attached = false;
        }
        // Detaching also releases the pooled bitmap and listeners, even if recycle is never
        // called.
        unbind();
    }

    @Override
    public void recycle() {
        unbind();
    }

    /**
     * Can be called repeatedly. With no photo bound it only cancels a pending load. The photo id
     * is needed to unregister, so photo is cleared only after that.
     */
    private void unbind() {
        if (observing) {
            Preconditions.checkNotNull(photo);
        }

        if (photo != null) {
            thumbnailSource.unregister(photo.getId(), thumbnailListener);

            if (observing) {
                uploadTracker.removeListener(photo, uploadListener);
                observing = false;
            }

            photo = null;
            thumbnailSource = null;

            // Must use the same size pair as the acquire in bind. size is assigned only in the
            // constructor.
            thumbnailPool.release(this.getSize().getSizePair(), thumbnailEntry);
            thumbnailEntry = null;
        }

        cancelPendingLoad();
    }

    public void setDelegate(PhotoItemListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // forward the event to the gesture detector
        gestureDetector.onTouchEvent(ev);

        if (isDepressable()) {
            // depressable view animates its scale on down, up and cancel
            switch (ev.getAction()) {
                case (MotionEvent.ACTION_DOWN):
                    // small "depression" animation shown when the thumb is first touched
                    this.dragged = false;
                    this.animate().setInterpolator(Interpolators.DECELERATE).scaleX(0.95f).scaleY(0.95f).setDuration(200);
                    break;
                case (MotionEvent.ACTION_CANCEL):
                    this.animate().setInterpolator(Interpolators.DECELERATE).scaleX(1.0f).scaleY(1.0f).setDuration(200);
                    return false;
                // When dragged was set during the gesture, returning false here skips
                // super.onTouchEvent, so no click is performed for this release.
                case (MotionEvent.ACTION_UP):
                    this.animate().setInterpolator(Interpolators.DECELERATE).scaleX(1.0f).scaleY(1.0f).setDuration(200);

                    if (this.dragged) {
                        return false;
                    }

                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    public ThumbSize getSize() {
        return size;
    }

    public DbxPhotoItem getPhoto() {
        return photo;
    }

    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    /**
     * Without a bound photo or an upload tracker the indicator is hidden entirely.
     */
    final void updateUploadIndicator() {
        if (photo != null && uploadTracker != null) {
            UploadItemState state = uploadTracker.getUploadInfo(photo);
            localIndicator.setUploadState(state);
        } else {
            localIndicator.setVisibility(GONE);
        }
    }

    public void bind(final ThumbnailView thumbnailSource,
            final DbxPhotoItem photo, BitmapCanvasPool thumbnailPool,
            ThumbnailBitmapPool lowResSettings, ThumbnailBitmapPool fullSettings,
            BitmapFactory.Options decodeOptions, int position, boolean visible) {

        Preconditions.checkNotNull(photo);

        // Releases the previous photo's listeners, pool entry and pending load before the fields
        // are overwritten.
        unbind();

        this.thumbnailSource = thumbnailSource;
        this.photo = photo;
        this.thumbnailPool = thumbnailPool;
        this.thumbnailEntry = this.thumbnailPool.acquire(this.getSize().getSizePair(),
            this.photo.getId());

        // The pool must hand back an entry for this size and photo id. Later code dereferences it
        // without checks.
        Preconditions.checkNotNull(this.thumbnailEntry);
        this.thumbnailSource.register(this.photo.getId(), thumbnailListener);
        if (uploadTracker != null) {
            uploadTracker.addListener(this.photo, uploadListener);
            observing = true;
        }

        updateUploadIndicator();

        // Only position 0 is shown expanded. Others show position + 1, e.g. position 2 shows "3".
        this.collapsed = position != 0;
        if (collapsed) {
            collapsedNumber.setText(String.valueOf(position + 1));
        }

        if (this.photo.getIsVideo() && !this.collapsed) {
            // show the video indicators and text if we have a duration
            videoOverlay.setVisibility(VISIBLE);
            videoIndicator.setVisibility(VISIBLE);

            // populate and show the duration if possible
            Integer duration = this.photo.getVideoPresentationDurationMs();
            // A negative or missing duration is treated as unknown and hides the text.
            if (duration != null && duration >= 0) {
                videoDuration.setText(TimeFormatter.formatDuration(duration));
                videoDuration.setVisibility(VISIBLE);
            } else {
                videoDuration.setVisibility(INVISIBLE);
            }
        } else {
            videoOverlay.setVisibility(INVISIBLE);
            videoIndicator.setVisibility(INVISIBLE);
            videoDuration.setVisibility(INVISIBLE);
        }

        // show the checkbox or event expander according to the selection state
        updateCheckbox();

        this.lowResSettings = lowResSettings;
        this.fullSettings = fullSettings;
        this.decodeOptions = decodeOptions;
        // Visible views try the normal-quality thumbnail first.
        this.loadThumbnail(visible);
    }

    /**
     * Loads the thumbnail for the photo view.
     * Attempts to load it from the cache.  If no full size thumbnail is present
     * queues a request for the full size thumbnail
     * <p/>
     *
     * @param full if true, loads a full sized thumbnail image instead of the
     *             low resolution image
     */
    public void loadThumbnail(boolean full) {

        if (photo == null) {
            return;
        }

        // attempt to set full size thumbnail
        if (full && !this.collapsed) {
            DbxThumbnailInOut holder = DbxThumbnailInOut.getInstance();

            this.thumbnailSource.fetchThumbnail(photo.getId(), DbxThumbQuality.GRID_NORMAL, holder);

            if (holder.isSet()) {
                // load the bitmap directly from the cache
                ThumbnailBitmaps.drawThumbnail(this.thumbnailView, this.thumbnailEntry.canvas, this.thumbnailEntry.bitmap,
                    holder, this.fullSettings, this.decodeOptions, collapsed);
                this.thumbnailEntry.key = photo.getId();
                return;
            }
        }

        // either we are binding a new photo, or the thumbnail has been evicted
        // from the pool
        if (this.thumbnailEntry.key != photo.getId() || collapsed) {
            // try loading from disk
            DbxThumbnailInOut holder = DbxThumbnailInOut.getInstance();
            this.thumbnailSource.fetchThumbnail(photo.getId(), DbxThumbQuality.GRID_LOW_RES, holder);

            if (holder.isSet()) {
                // load the bitmap directly from the cache
                ThumbnailBitmaps.drawThumbnail(this.thumbnailView, this.thumbnailEntry.canvas, this.thumbnailEntry.bitmap,
                    holder, lowResSettings, this.decodeOptions, collapsed);
                this.thumbnailEntry.key = photo.getId();

                if (!collapsed) {
                    this.pendingRequest = ThumbnailCache.getInstance().requestThumbnail(photo, DbxThumbQuality.GRID_NORMAL, this.thumbnailSource, loadListener);
                }
            } else {
                // No low-resolution thumbnail is available, so the image is cleared and no request
                // is queued.
                ThumbnailBitmaps.clearImage(this.thumbnailView);
            }
        } else {
            // The pooled bitmap already holds this photo, so it is reused while normal quality is
            // still requested.
            this.thumbnailView.setImageBitmap(this.thumbnailEntry.bitmap);
            this.pendingRequest = ThumbnailCache.getInstance().requestThumbnail(photo, DbxThumbQuality.GRID_NORMAL, this.thumbnailSource, loadListener);
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Allow the photo to set the view as a depressable element.
     *
     * @param depressable
     */
    public void setDepressable(boolean depressable) {
        this.depressable = depressable;
    }

    /**
     * Return whether or not the photo should depress when touched: only when a photo is bound
     * and the view has been set depressable.
     */
    public boolean isDepressable() {
        return (this.photo != null && this.depressable);
    }

    public void setAsPlaceholder() {
        clearContents();
        ThumbnailBitmaps.clearImage(this.thumbnailView);
    }

    public void setEmpty() {
        clearContents();
        // Color 0 is fully transparent, so nothing shows behind the missing drawable.
        this.thumbnailView.setImageDrawable(null);
        this.thumbnailView.setBackgroundColor(0);
    }

    private void clearContents() {
        unbind();

        // hide extra indicators
        localIndicator.setVisibility(INVISIBLE);

        videoOverlay.setVisibility(INVISIBLE);
        videoIndicator.setVisibility(INVISIBLE);
        videoDuration.setVisibility(INVISIBLE);

        // update the checkbox, with no photo bound this hides it and the event expander
        updateCheckbox();
    }

    public void fadeOutFlash() {
        // Reset first so the flash always starts fully opaque and visible, even if an earlier fade
        // was in progress.
        whiteFlashOverlay.setAlpha(1.0f);
        whiteFlashOverlay.setVisibility(VISIBLE);
        whiteFlashOverlay.animate()
            .alpha(0.0f)
            .setDuration(200)
            .setListener(new FadeOutListener(this));
    }

    /**
     * Update the selection checkbox and the event expander to be visible or hidden, depending on
     * whether the view is collapsed, whether multi-select is active and whether the photo is selected.
     */
    final void updateCheckbox() {
        // Precedence: no photo hides both, collapsed shows only the expander, and multi-select
        // shows only the checkbox with its selection state.
        if (photo == null) {
            checkbox.setVisibility(GONE);
            eventExpander.setVisibility(GONE);
        } else if (collapsed) {
            eventExpander.setVisibility(VISIBLE);
            checkbox.setVisibility(GONE);
        } else if (selection != null && selection.isMultiSelect()) {
            checkbox.setVisibility(VISIBLE);
            eventExpander.setVisibility(GONE);

            boolean selected = selection.isSelected(photo.getId());
            checkbox.setSelected(selected);
        } else {
            checkbox.setVisibility(GONE);
            eventExpander.setVisibility(GONE);
        }
    }

    public void cancelPendingLoad() {
        if (this.pendingRequest != 0) {
            ThumbnailCache.getInstance().cancelRequest(this.pendingRequest);
        }
        this.pendingRequest = 0;
    }
}
