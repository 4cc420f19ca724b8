/*
 * Shows one photo in a lightbox and swaps its image between thumbnail qualities while pooling the
 * bitmaps it draws into. Call setup first; every other method uses the collaborators it stores.
 * loadBitmapAndCanvasFromPool takes a 512x512 pooled bitmap and canvas and fills it with a grid
 * thumbnail. Either a ThumbnailCache callback or a synchronous decode draws it in
 * onNonFullscreenBitmapDecoded. Role callbacks (current, next, flush, restore) register listeners,
 * reserve the photo in BitmapPool and queue a fullscreen decode, then undo it. The layout fields
 * feed updateMatrix, which fits the content region of the bitmap to the view, while mCrop and the
 * scale methods clip and shrink it during transitions.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dalnoria.db1150200.analytics.FullResViewEvent;
import dalnoria.db1150200.analytics.FullResViewResult;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.crashreport.DebugLog;
import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.BitmapPool;
import app.carousel.interaction.CropRects;
import app.carousel.interaction.PooledBitmap;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.carousel.interaction.ThumbnailCache;
import app.carousel.interaction.ThumbnailListener;
import app.util.CropView;
import app.util.MathUtils;
import app.util.Preconditions;
import com.dropbox.carousel.ProGuardKeepClass;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbnailInOut;
import com.dropbox.sync.android.ThumbnailWindowListener;

/**
 * The CropView methods use mCrop together with the contained bounds of the content to clip drawing
 * in onDraw.
 */
@ProGuardKeepClass
public class LightboxImageView extends ImageView implements CropView {

    public static final int LIGHTBOX_HIGH_RES_BITMAP_SIDE = 1136;
    public static final int LIGHTBOX_LOW_RES_BITMAP_SIDE = 512;

    static final String TAG = LightboxImageView.class.getName();

    /**
     * The key for every acquire and release on mBitmapAndCanvasPool, so each payload this view
     * holds is a 512x512 bitmap.
     */
    public static final Pair<Integer, Integer> LIGHTBOX_LOW_RES_BITMAP_DIMENS = new Pair<Integer, Integer>(
            LIGHTBOX_LOW_RES_BITMAP_SIDE, LIGHTBOX_LOW_RES_BITMAP_SIDE
    );

    public LightboxImageView(Context context) {
        super(context);
        init();
    }

    public LightboxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightboxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * setImageMatrix only takes effect under the MATRIX scale type; any other type makes ImageView
     * compute its own matrix and updateMatrix would be ignored.
     */
    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Puts the current photo at the front of the decoder queue so it decodes before its
     * neighbours. Each step here is reversed by onLeaveCurrent, including registering the window
     * listener, which only the current image does. A new timing event is started.
     */
    public void onBecomeCurrent() {
        DebugLog.trace(TAG, "Image view with luid: " + mPhoto.getId() + " becomming current");
        mIsCurrentImage = true;
        mLightboxThumbnailViewManager.register(mPhoto.getId(), mThumbnailWindowListener);
        mFullscreenThumbnailDecoder.addListener(mFullscreenThumbnailRequestor);
        BitmapPool.reserve(mPhoto.getId());
        DebugLog.trace(TAG, "Image view with luid: " + mPhoto.getId() + " requesting decode");
        mFullscreenThumbnailDecoder.enqueueFirst(mPhoto.getId());
        setupFullscreenLoadEvent();
    }

    public void onLeaveCurrent(boolean animateExit) {
        DebugLog.trace(TAG, "Image view with luid: " + mPhoto.getId() + " leaving current");
        mIsCurrentImage = false;
        mLightboxThumbnailViewManager.unregister(mPhoto.getId(), mThumbnailWindowListener);
        mFullscreenThumbnailDecoder.removeListener(mFullscreenThumbnailRequestor);
        BitmapPool.release(mPhoto.getId());
        // Only redraw when a payload is held; onNonFullscreenBitmapDecoded draws into it and would
        // fail without one.
        if (mBitmapAndCanvasPayload != null) {
            decodeAndSetNonFullscreenImage(false);  // Fall back to the low-res thumbnail
        }
        // An event still held here was never submitted, so it is reported as a miss: animateExit
        // true gives exit-before-load, false gives swipe-before-load. Nulling it keeps it from
        // being submitted twice.
        if (mFullResViewEvent != null) {
            FullResViewResult result = animateExit ?
                    FullResViewResult.FULL_RES_VIEW_EXIT_BEFORE_LOAD :
                    FullResViewResult.FULL_RES_VIEW_SWIPE_BEFORE_LOAD;
            mFullResViewEvent.setResult(result)
                             .stopTiming()
                             .submit(mActivity.getSyncContext());
            mFullResViewEvent = null;
        }
    }

    /**
     * Like onBecomeCurrent, but enqueueLast puts this photo behind the current one, and no
     * thumbnail window listener is registered.
     */
    public void onBecomeNext() {
        DebugLog.trace(TAG, "Image view with luid: " + mPhoto.getId() + " becomming next");
        mIsNextImage = true;
        mFullscreenThumbnailDecoder.addListener(mFullscreenThumbnailRequestor);
        BitmapPool.reserve(mPhoto.getId());
        DebugLog.trace(TAG, "Image view with luid: " + mPhoto.getId() + " requesting decode if possible");
        mFullscreenThumbnailDecoder.enqueueLast(mPhoto.getId());
        setupFullscreenLoadEvent();
    }

    public void onLeaveNext(boolean wasTransitioningToExit) {
        DebugLog.trace(TAG, "Image view with luid: " + mPhoto.getId() + " leaving next");
        mIsNextImage = false;
        BitmapPool.release(mPhoto.getId());
        mFullscreenThumbnailDecoder.removeListener(mFullscreenThumbnailRequestor);
        // Unless the lightbox is exiting, the image and the timing event are left as they are.
        if (wasTransitioningToExit) {
            if (mBitmapAndCanvasPayload != null) {
                decodeAndSetNonFullscreenImage(false);  // Fall back to the low-res thumbnail
            }
            if (mFullResViewEvent != null) {
                mFullResViewEvent.setResult(FullResViewResult.FULL_RES_VIEW_EXIT_BEFORE_LOAD)
                                 .stopTiming()
                                 .submit(mActivity.getSyncContext());
                mFullResViewEvent = null;
            }
        }
    }

    /**
     * Removes only the listeners that the role flags say were added. The flags themselves stay set
     * so onRestore can rebuild the same state.
     */
    public void onFlush() {
        if (mIsCurrentImage) {
            mLightboxThumbnailViewManager.unregister(mPhoto.getId(), mThumbnailWindowListener);
            mFullscreenThumbnailDecoder.removeListener(mFullscreenThumbnailRequestor);
        } else if (mIsNextImage) {
            mFullscreenThumbnailDecoder.removeListener(mFullscreenThumbnailRequestor);
        }
        BitmapPool.release(mPhoto.getId());
        if (mBitmapAndCanvasPayload != null) {
            returnBitmapAndCanvasToPool();
        }
    }

    /**
     * Repeats the registration for whichever role survived the flush, then reacquires a payload.
     * The high-res grid source is tried only for the current image.
     */
    public void onRestore() {
        if (mIsCurrentImage) {
            BitmapPool.reserve(mPhoto.getId());
            mLightboxThumbnailViewManager.register(mPhoto.getId(), mThumbnailWindowListener);
            mFullscreenThumbnailDecoder.addListener(mFullscreenThumbnailRequestor);
            mFullscreenThumbnailDecoder.enqueueFirst(mPhoto.getId());
        } else if (mIsNextImage) {
            BitmapPool.reserve(mPhoto.getId());
            mFullscreenThumbnailDecoder.addListener(mFullscreenThumbnailRequestor);
            mFullscreenThumbnailDecoder.enqueueLast(mPhoto.getId());
        }
        loadBitmapAndCanvasFromPool(mIsCurrentImage);
    }

    public DbxPhotoItem getPhoto() {
        return mPhoto;
    }

    /**
     * Must run before any lifecycle or decode method; they read mPhoto and these collaborators
     * without null checks.
     */
    public void setup(
            CarouselBaseUserActivity activity,
            ProgressBar loadingSpinner,
            LightboxMode mode,
            ThumbnailView gridThumbnailViewManager,
            ThumbnailView lightboxThumbnailViewManager,
            BitmapCanvasPool bitmapAndCanvasPool,
            ThumbnailBitmapPool lowResBitmapsForDecoding,
            ThumbnailBitmapPool highResBitmapsForDecoding,
            ThumbnailLoader thumbnailDecoder,
            DbxPhotoItem photo) {
        mActivity = activity;
        mLoadingSpinner = loadingSpinner;
        mLightboxMode = mode;
        mGridThumbnailViewManager = gridThumbnailViewManager;
        mLightboxThumbnailViewManager = lightboxThumbnailViewManager;
        mBitmapAndCanvasPool = bitmapAndCanvasPool;
        mLowResBitmapsForDecoding = lowResBitmapsForDecoding;
        mNormalBitmapsForDecoding = highResBitmapsForDecoding;
        mFullscreenThumbnailDecoder = thumbnailDecoder;
        mPhoto = photo;
    }

    /**
     * Keeps an existing payload, so repeated calls reuse one bitmap. getHighRes false decodes
     * asynchronously; true decodes on this thread.
     */
    public void loadBitmapAndCanvasFromPool(boolean getHighRes) {
        if (mBitmapAndCanvasPayload == null) {
            mBitmapAndCanvasPayload = mBitmapAndCanvasPool
                    .acquire(LIGHTBOX_LOW_RES_BITMAP_DIMENS);
        }
        decodeAndSetNonFullscreenImage(getHighRes);
    }

    public void returnBitmapAndCanvasToPool() {
        // Cancelling first stops a pending ThumbnailCache callback from reaching
        // onNonFullscreenBitmapDecoded after the payload has been set to null.
        cancelNonFullscreenDecode();
        if (mBitmapAndCanvasPayload != null) {
            mBitmapAndCanvasPool.release(
                    LIGHTBOX_LOW_RES_BITMAP_DIMENS,
                    mBitmapAndCanvasPayload);
            mBitmapAndCanvasPayload = null;
        }
    }

    //
    // Progress spinner management
    //

    final void showSpinner(boolean animate) {
        // A null spinner makes this a no-op. The animated path fades from alpha 0 to 1 over the
        // platform short animation time. setListener(null) drops any listener left on the shared
        // animator.
        if (mLoadingSpinner != null) {
            mLoadingSpinner.setVisibility(View.VISIBLE);
            if (animate) {
                mLoadingSpinner.setAlpha(0f);
                final int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                mLoadingSpinner.animate().alpha(1f).setDuration(animTime).setListener(null);
            }
        }
    }

    final void hideSpinner() {
        // Removing the pending runnable lets a hide win over a delayed show that has not fired
        // yet.
        mHandler.removeCallbacks(mShowSpinnerRunnable);
        if (mLoadingSpinner != null) {
            mLoadingSpinner.setVisibility(View.GONE);
        }
    }

    private void showSpinnerAfterDelay() {
        // Hiding first clears any queued show, so repeated calls restart the 2000 ms delay instead
        // of stacking runnables.
        hideSpinner();
        mHandler.postDelayed(mShowSpinnerRunnable, 2000);
    }

    public void teardown() {
        // Only drops the pool reservation; listeners and the payload are left in place.
        BitmapPool.release(mPhoto.getId());
    }

    //
    // Keep the content and bitmap sizes in sync with the current drawable
    //

    private void updateContentAndBitmapWidth() {
        // Treats the whole drawable as content; a null drawable gives 0 for all four sizes. The
        // matrix is not recomputed here, so it follows on the next frame or size change.
        int intrinsicWidth = 0;
        int intrinsicHeight = 0;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
        }
        mContentWidth = intrinsicWidth;
        mBitmapWidth = intrinsicWidth;
        mContentHeight = intrinsicHeight;
        mBitmapHeight = intrinsicHeight;
    }

    /**
     * Each setter override below resets content and bitmap sizes to the new drawable's full size.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateContentAndBitmapWidth();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateContentAndBitmapWidth();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateContentAndBitmapWidth();
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        updateContentAndBitmapWidth();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateContentAndBitmapWidth();
    }

    //
    // General behaviors
    //

    //
    // Shows a bitmap of which only the centered contentWidth x contentHeight area is content;
    // the content is letterboxed within the view.
    //
    public void setLetterboxedImageBitmap(Bitmap bm, int contentWidth, int contentHeight) {
        Drawable drawable = new BitmapDrawable(getResources(), bm);
        setLetterboxedImageDrawable(drawable, contentWidth, contentHeight);
    }

    public void setLetterboxedImageDrawable(Drawable drawable, int contentWidth, int contentHeight) {
        // Calls the superclass directly; the local override would overwrite the content size with
        // the full drawable size.
        super.setImageDrawable(drawable);
        mContentWidth = contentWidth;
        mContentHeight = contentHeight;
        mBitmapWidth = drawable.getIntrinsicWidth();
        mBitmapHeight = drawable.getIntrinsicHeight();
        updateMatrix();
        requestLayout();
    }

    public int getContentWidth() {
        return mContentWidth;
    }

    public int getContentHeight() {
        return mContentHeight;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // The destination rect in updateMatrix depends on the view size, so each frame change
        // recomputes it.
        boolean changed = super.setFrame(left, top, right, bottom);
        updateMatrix();
        return changed;
    }

    private void updateMatrix() {
        // Example: bitmap 512x512 with content 512x384 gives source (0, 64, 512, 448). In a
        // 1080x1920 view, CENTER uses min(1080/512, 1920/384) = 2.109, so the content fills
        // 1080x810, starting at y = 555. Odd size differences are floored by the integer division.
        mImageDestination.set(0, 0, getWidth(), getHeight());
        mImageSource.left   = (mBitmapWidth -  mContentWidth) / 2;
        mImageSource.top    = (mBitmapHeight - mContentHeight) / 2;
        mImageSource.right  = mImageSource.left + mContentWidth;
        mImageSource.bottom = mImageSource.top + mContentHeight;
        mImageMatrix.setRectToRect(mImageSource, mImageDestination, Matrix.ScaleToFit.CENTER);
        setImageMatrix(mImageMatrix);
    }

    public boolean hasDrawable() {
        return getDrawable() != null;
    }

    //
    // This view uses the same scale on both x and y at all times
    //

    public float getScale() {
        // X is treated as the true scale; a Y value that has drifted is forced to match as a side
        // effect of reading.
        float scale = getScaleX();
        if (getScaleY() != scale) {
            setScaleY(scale);
        }
        return scale;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void interpolateScale(float start, float end, float alpha) {
        // The interpolation weight is 1 - alpha. The clamp keeps the result in 0..1, so this never
        // enlarges the view.
        float scale = MathUtils.lerp(start, end, 1.f - alpha);
        scale = MathUtils.clamp(scale, 0.f, 1.f);
        setScale(scale);
    }

    public boolean isScaled() {
        // An exact float comparison; it also syncs Y through getScale.
        return getScale() != 1.f;
    }

    public void interpolateCrop(RectF startCrop, RectF endCrop, float alpha) {
        // Each edge is interpolated with weight 1 - alpha, then clamped to 0..1 on its own.
        mCrop.left   = MathUtils.lerp(startCrop.left,   endCrop.left,   1.f - alpha);
        mCrop.top    = MathUtils.lerp(startCrop.top,    endCrop.top,    1.f - alpha);
        mCrop.right  = MathUtils.lerp(startCrop.right,  endCrop.right,  1.f - alpha);
        mCrop.bottom = MathUtils.lerp(startCrop.bottom, endCrop.bottom, 1.f - alpha);
        mCrop.left   = MathUtils.clamp(mCrop.left,   0.f, 1.f);
        mCrop.top    = MathUtils.clamp(mCrop.top,    0.f, 1.f);
        mCrop.right  = MathUtils.clamp(mCrop.right,  0.f, 1.f);
        mCrop.bottom = MathUtils.clamp(mCrop.bottom, 0.f, 1.f);
        // The crop only affects the clip in onDraw, so a redraw is enough; no layout is needed.
        invalidate();
    }

    //
    // Clear image, scale, crop, translation, pivot and rotation, but not visibility
    //
    public void reset() {
        // This goes through the override, so content and bitmap sizes drop to 0. The empty crop
        // rect that follows replaces any earlier crop.
        setImageDrawable(null);
        setScale(1.f);
        setCrop(new RectF());
        setTranslationX(0.f);
        setTranslationY(0.f);
        resetPivot();
        setRotation(0.f);
    }

    @Override
    public void resetPivot() {
        setPivotX(getWidth() / 2.f);
        setPivotY(getHeight() / 2.f);
    }

    @Override
    public void getContainedBounds(RectF out) {
        // Mirrors the CENTER fit in updateMatrix. Example: 4:3 content (1.333) in 1080x1920
        // (0.5625) fills the width, giving 1080x810 at top 555. With zero content sizes the aspect
        // is NaN, so fillsWidth is false: width 0, full height, horizontally centred.
        int width = getWidth();
        int height = getHeight();
        int scaledWidth;
        int scaledHeight;
        float contentAspect = (float)mContentWidth / mContentHeight;
        float viewAspect = (float)width / height;
        boolean fillsWidth = contentAspect > viewAspect;
        scaledWidth = (int)(fillsWidth ? width : height * contentAspect);
        scaledHeight = (int)(fillsWidth ? width / contentAspect : height);
        out.left = (width - scaledWidth) / 2;
        out.top = (height - scaledHeight) / 2;
        out.right = out.left + scaledWidth;
        out.bottom = out.top + scaledHeight;
    }

    public void getScaledContainedBounds(RectF out) {
        CropRects.scaleCrop(this, out, getScaleX(), getScaleY());
    }

    public boolean doesFillWidth() {
        // Reuses the scratch rect to avoid allocating. Filling width yields exactly the view
        // width, hence >=.
        getContainedBounds(mCachedCroppedBounds);
        return mCachedCroppedBounds.width() >= getWidth();
    }

    public boolean doesFillHeight() {
        getContainedBounds(mCachedCroppedBounds);
        return mCachedCroppedBounds.height() >= getHeight();
    }

    public void getCrop(RectF out) {
        out.set(mCrop);
    }

    public RectF getCrop() {
        RectF out = new RectF();
        getCrop(out);
        return out;
    }

    @Override
    public void setCrop(RectF crop) {
        mCrop.set(crop);
        invalidate();
    }

    @Override
    public boolean canCrop() {
        return getDrawable() != null;
    }

    @Override
    public void getCroppedContainedBounds(RectF out) {
        // mCrop is laid out inside the contained bounds by CropRects.
        CropRects.layoutWithin(this, mCrop, out);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // calculate our cropped containing bounds, then clip the canvas
        // and invoke our parents draw method.
        if (getDrawable() != null) {
            // With no drawable, nothing is clipped.
            getCroppedContainedBounds(mCachedCroppedBounds);
            // Clipping happens before super.onDraw, so the matrix-drawn image is cut to the
            // cropped bounds.
            canvas.clipRect(mCachedCroppedBounds);
        }
        super.onDraw(canvas);
    }

    //
    // Low-level inner workings
    //

    //
    // Starts the timed event that reports on full-res loading
    //

    final void setupFullscreenLoadEvent() {
        // Replaces any earlier event without submitting it.
        mFullResViewEvent = new FullResViewEvent()
                .setMode(mLightboxMode)
                .currentTimestamp();
    }

    private final Runnable mShowSpinnerRunnable = new ShowSpinnerTask(this);
    /**
     * Created on the constructing thread. mShowSpinnerRunnable is posted to it and removed from
     * it.
     */
    Handler mHandler = new Handler();

    private BitmapCanvasPool mBitmapAndCanvasPool;
    /**
     * Null whenever no pooled bitmap is held. Its key is set to the photo id once a thumbnail is
     * drawn into it.
     */
    PooledBitmap mBitmapAndCanvasPayload;
    /**
     * 0 means no ThumbnailCache request is pending.
     */
    int mNonFullscreenDecodeId;

    private ThumbnailBitmapPool mLowResBitmapsForDecoding;
    private ThumbnailBitmapPool mNormalBitmapsForDecoding;

    /**
     * Scales the decoded thumbnail into the payload bitmap with a CENTER fit, then shows the
     * payload letterboxed. Example: 256x192 data into 512x512 gives scale min(2, 2.667) = 2, drawn
     * as 512x384 at y = 64. The content size is multiplied by that same scale, so it matches the
     * drawn region.
     */
    final void onNonFullscreenBitmapDecoded(
            DbxThumbQuality quality,
            Bitmap bitmapData,
            int contentWidth,
            int contentHeight) {
        Canvas canvas = mBitmapAndCanvasPayload.canvas;
        Bitmap bitmap = mBitmapAndCanvasPayload.bitmap;
        Matrix transform = new Matrix();
        float[] values = new float[9];

        transform.setRectToRect(
                new RectF(0, 0, bitmapData.getWidth(), bitmapData.getHeight()),
                new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                Matrix.ScaleToFit.CENTER
        );
        // Only the scale entries are read, to convert the content size into payload pixels.
        transform.getValues(values);
        canvas.drawBitmap(bitmapData, transform, null);

        mBitmapAndCanvasPayload.key = mPhoto.getId();
        // This goes through setLetterboxedImageDrawable, so the content size survives instead of
        // being reset to the full 512x512.
        setLetterboxedImageBitmap(
                bitmap,
                (int)(contentWidth * values[Matrix.MSCALE_X]),
                (int)(contentHeight * values[Matrix.MSCALE_Y])
        );
        // show the spinner right away when only the low-res thumbnail is shown
        if (quality == DbxThumbQuality.GRID_LOW_RES) {
            showSpinner(true);
        } else {
            // The delay leaves time for a higher-quality image to replace this one before the
            // spinner appears.
            showSpinnerAfterDelay();
        }
    }

    private void decodeAndSetNonFullscreenImage(boolean getHighRes) {
        DbxPhotoItem image = mPhoto;
        // Dropping any earlier request first stops a stale callback from drawing over the new
        // result.
        cancelNonFullscreenDecode();
        if (!getHighRes) {
            // The result arrives later through mNonFullscreenThumbnailRequestor and the returned
            // id is kept for cancelling.
            mNonFullscreenDecodeId = ThumbnailCache.getInstance().requestThumbnail(
                    image,
                    DbxThumbQuality.GRID_LOW_RES,
                    mGridThumbnailViewManager,
                    mNonFullscreenThumbnailRequestor);
        } else {
            // sources: most desired -> least desired
            DbxThumbnailInOut input = DbxThumbnailInOut.getInstance();
            // In this synchronous path the normal grid quality is preferred over low-res. If
            // neither is available, nothing is drawn and the spinner is left unchanged.
            DbxThumbQuality quality = DbxThumbQuality.GRID_NORMAL;
            boolean fellThrough = false;

            // try each source of thumbnail data
            mGridThumbnailViewManager.fetchThumbnail(mPhoto.getId(), DbxThumbQuality.GRID_NORMAL, input);
            if (!input.isSet()) {
                // record degradation
                fellThrough = true;
                quality = DbxThumbQuality.GRID_LOW_RES;
                // fetch
                mGridThumbnailViewManager.fetchThumbnail(mPhoto.getId(), DbxThumbQuality.GRID_LOW_RES, input);
            }

            if (input.isSet()) {
                // data is set. decode it into a bitmap
                Pair<Integer, Integer> dimens = new Pair<Integer, Integer>(input.getBitmapWidth(), input.getBitmapHeight());
                Bitmap decodedBitmap;
                BitmapFactory.Options options = ThumbnailBitmaps.sharedOptions();
                Bitmap recycled = null;
                // The pool is chosen to match the quality that was actually fetched.
                ThumbnailBitmapPool pool = fellThrough ? mLowResBitmapsForDecoding : mNormalBitmapsForDecoding;

                try {
                    // take a pooled bitmap of the thumbnail's size to decode into
                    Pair<Integer, Integer> key = new Pair<Integer, Integer>(input.getBitmapWidth(), input.getBitmapHeight());
                    // acquire can block; an interruption becomes an unchecked exception naming the
                    // requested size.
                    recycled = pool.acquire(key);

                } catch (InterruptedException ex) {
                    throw new RuntimeException("Error getting a bitmap to decode of size " +
                            input.getBitmapWidth() + "x" + input.getBitmapHeight());
                }

                // The finally block returns the acquired bitmap to the pool whether or not
                // decoding throws.
                try {
                    decodedBitmap = ThumbnailBitmaps.decodeSampled(
                            input.getData(),
                            0,
                            input.getDataLength(),
                            input.getBitmapWidth(),
                            input.getBitmapHeight(),
                            options,
                            recycled,
                            1
                    );
                } finally {
                    // hand the pooled bitmap back to the pool
                    if (recycled != null) {
                        pool.release(dimens, recycled);
                    }
                }

                // A null inBitmap means the decoder allocated a new bitmap, which is added to the
                // pool. Otherwise the result must be the recycled bitmap.
                if (options.inBitmap == null) {
                    // the decoder didn't decode into a pooled bitmap, pool the new one
                    pool.release(dimens, decodedBitmap);
                } else {
                    Preconditions.checkTrue(decodedBitmap == options.inBitmap, "recycling failed but shouldn't have");
                }

                // Passes the quality actually used, so a low-res fallback shows the spinner
                // immediately.
                onNonFullscreenBitmapDecoded(
                        quality,
                        decodedBitmap,
                        input.getContentWidth(),
                        input.getContentHeight()
                );
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrix destination tracks the view size.
        updateMatrix();
    }

    final void cancelNonFullscreenDecode() {
        // 0 marks no pending request, so a second call does nothing.
        if (mNonFullscreenDecodeId != 0) {
            ThumbnailCache.getInstance().cancelRequest(mNonFullscreenDecodeId);
            mNonFullscreenDecodeId = 0;
        }
    }

    /**
     * Each listener is created once per view, so the same instance is passed to addListener and
     * removeListener and the pairs match.
     */
    private final DecodeListener mFullscreenThumbnailRequestor = new BitmapDecodeListener(this);
    private final ThumbnailListener mNonFullscreenThumbnailRequestor = new NonFullscreenDecodeListener(this);

    private final ThumbnailWindowListener mThumbnailWindowListener = new ThumbnailChangeListener(this);

    private ThumbnailView mGridThumbnailViewManager;
    private ThumbnailView mLightboxThumbnailViewManager;

    /**
     * Role flags set by the become and leave callbacks and read by onFlush and onRestore.
     */
    boolean mIsCurrentImage;
    private boolean mIsNextImage;

    CarouselBaseUserActivity mActivity;

    // Layout
    private int mContentWidth;
    /**
     * Content sizes are the visible region centred in the bitmap; bitmap sizes are the full
     * drawable. updateMatrix uses both.
     */
    private int mContentHeight;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private Matrix mImageMatrix = new Matrix();
    private RectF mImageSource = new RectF();
    private RectF mImageDestination = new RectF();

    // Data
    private LightboxMode mLightboxMode;
    /**
     * Shared with the neighbouring views. enqueueFirst or enqueueLast sets the decode priority by
     * role.
     */
    ThumbnailLoader mFullscreenThumbnailDecoder;
    private ProgressBar mLoadingSpinner;

    /**
     * Set through setCrop and interpolateCrop and used only to compute the onDraw clip.
     */
    private RectF mCrop = new RectF();
    /**
     * A scratch rect reused by onDraw, doesFillWidth and doesFillHeight to avoid allocating.
     */
    private RectF mCachedCroppedBounds = new RectF();

    /**
     * Set in setup; every lifecycle method keys its pool and listener calls by this photo's id.
     */
    DbxPhotoItem mPhoto;

    // Timing for the fullscreen load and its result
    FullResViewEvent mFullResViewEvent;
}
