/*
 * Shows its drawable through drawMatrix so it can be zoomed and panned. Each measure pass with a
 * drawable stores the view size and runs applyScaleType. That fits the drawable by centerScaleType
 * at zoom 1 or, when zoomed, rebuilds drawMatrix at the same zoom, mapping the old pan onto the
 * new size. zoomTo scales about a focus point within the zoom limits, then centerImage clamps the
 * pan and centres any axis smaller than the view. currentZoom is relative to the fitted size
 * matchViewWidth × matchViewHeight, and saved instance state carries zoom, sizes and matrix across
 * recreation.
 */
package com.dropbox.carousel.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import app.util.Preconditions;

/**
 * An ImageView that supports zooming and panning.
 */
public class TouchImageView extends ImageView {
  /**
   * Bundle keys; onRestoreInstanceState reads back exactly what onSaveInstanceState writes, with
   * the superclass state nested under INSTANCE_STATE.
   */
  private static final String INSTANCE_STATE = "instanceState";
  private static final String SAVED_MATCH_HEIGHT = "matchViewHeight";
  private static final String SAVED_MATCH_WIDTH = "matchViewWidth";
  private static final String SAVED_SCALE = "saveScale";
  private static final String SAVED_MATRIX = "matrix";
  private static final String SAVED_VIEW_WIDTH = "viewWidth";
  private static final String SAVED_VIEW_HEIGHT = "viewHeight";

  // zoom bounds relative to minZoom/maxZoom
  private static final float MIN_ZOOM_SCALE = 0.75f;
  private static final float MAX_ZOOM_SCALE = 1.25f;
  
  float minZoom;   // min/max zoom are x-scale factors, 
  float maxZoom;   // i.e. 2.0 will scale x image size by 2.0
  /**
   * Soft limits zoomTo uses when stretching: 0.75 × minZoom and 1.25 × maxZoom, so 0.75 to 3.75
   * with reset's defaults.
   */
  private float minZoomBound;
  private float maxZoomBound;

  boolean frozen;
  /**
   * fitPending makes the next applyScaleType refit at zoom 1. restorePending makes it take the pan
   * from suppMatrix rather than drawMatrix, and is cleared once a non-zero layout uses it.
   */
  private boolean initialized, fitPending, restorePending;
  /**
   * Drawable size at the fit scale, i.e. the on-screen size at zoom 1; the shown size is this ×
   * currentZoom.
   */
  private float matchViewWidth, matchViewHeight;
  /**
   * Sizes of the saved state or of the previous layout; read to map a translation onto the current
   * layout.
   */
  private float savedMatchWidth, savedMatchHeight;
  int viewWidth, viewHeight;
  private int savedViewWidth, savedViewHeight;

  Context context;
  Matrix drawMatrix;     // i.e. the matrix passed to super.setImageMatrix
  private Matrix suppMatrix;     // matrix restored from saved state, or copied from drawMatrix
  /**
   * Shared scratch array for matrix entries; every getValues overwrites it, so after calling
   * another helper a method must re-read it, as centerImage does.
   */
  float[] matrixValues;
  float currentZoom;     // zoom relative to the fitted image

  FlingAnimation zoomListener;
  ScaleGestureDetector scaleDetector;
  GestureDetector gestureDetector;

  TouchMode state;
  private com.dropbox.carousel.widget.ScaleType centerScaleType =
      com.dropbox.carousel.widget.ScaleType.CENTER_CROP;

  public TouchImageView(Context context) {
      super(context);
      init(context);
  }

  public TouchImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
  }

  public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(context);
  }

  private void init(Context context) {
    super.setClickable(true);
    this.context = context;
    scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    gestureDetector = new GestureDetector(context, new GestureListener(this));

    reset();
    setOnTouchListener(new ImageTouchListener(this));
  }

  private void reset() {
    // Drops zoom and pan entirely: identity matrices, zoom 1, limits back to 1 to 3, overwriting
    // any setMinZoom or setMaxZoom value.
    drawMatrix = new Matrix();
    suppMatrix = new Matrix();
    matrixValues = new float[9];

    currentZoom = minZoom = 1;
    maxZoom = 3.0f;
    minZoomBound = MIN_ZOOM_SCALE * minZoom;
    maxZoomBound = MAX_ZOOM_SCALE * maxZoom;
    initialized = false;
 
    setImageMatrix(drawMatrix);
    setScaleType(ScaleType.MATRIX);
    setState(TouchMode.NONE);
  }

  @Override public void setImageResource(int resId) {
      super.setImageResource(resId);
      // After a new image, applyScaleType recomputes the fit; with fitPending set, it resets to
      // zoom 1.
      scheduleFit();
      applyScaleType();
  }

  @Override public void setImageBitmap(Bitmap bm) {
      super.setImageBitmap(bm);
      scheduleFit();
      applyScaleType();
  }

  @Override public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    scheduleFit();
    // This setter alone also calls reset, so custom zoom limits are lost with each new drawable.
    reset();
    applyScaleType();
  }

  @Override public void setImageURI(Uri uri) {
      super.setImageURI(uri);
      scheduleFit();
      applyScaleType();
  }

  public void setCenterScaleType(com.dropbox.carousel.widget.ScaleType scaleType) {
    centerScaleType = scaleType;
  }

  private void scheduleFit() {
    // make the next layout pass refit the image
    if (!initialized) {
      fitPending = true;
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
    bundle.putFloat(SAVED_SCALE, currentZoom);
    bundle.putFloat(SAVED_MATCH_HEIGHT, matchViewHeight);
    bundle.putFloat(SAVED_MATCH_WIDTH, matchViewWidth);
    bundle.putInt(SAVED_VIEW_WIDTH, viewWidth);
    bundle.putInt(SAVED_VIEW_HEIGHT, viewHeight);
    drawMatrix.getValues(matrixValues);
    bundle.putFloatArray(SAVED_MATRIX, matrixValues);
    return bundle;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      currentZoom = bundle.getFloat(SAVED_SCALE);
      matrixValues = bundle.getFloatArray(SAVED_MATRIX);
      // The saved matrix goes to suppMatrix, not drawMatrix; the next applyScaleType maps its
      // translation from the saved sizes onto the new layout.
      suppMatrix.setValues(matrixValues);
      restorePending = true;
      savedMatchHeight = bundle.getFloat(SAVED_MATCH_HEIGHT);
      savedMatchWidth = bundle.getFloat(SAVED_MATCH_WIDTH);
      savedViewHeight = bundle.getInt(SAVED_VIEW_HEIGHT);
      savedViewWidth = bundle.getInt(SAVED_VIEW_WIDTH);
      super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  public float getMaxZoom() {
    return maxZoom;
  }

  /**
   * Set the fixed maximum zoom level for the TouchImageView
   * @param max maximum zoom multiplier, i.e. 2.0 to zoom up to 200%
   */
  public void setMaxZoom(float max) {
    // Keeps the soft limit at 1.25 × max, e.g. 2 gives 2.5; the current zoom is left as is until
    // the next zoomTo.
    maxZoom = max;
    maxZoomBound = MAX_ZOOM_SCALE * maxZoom;
  }

  public float getMinZoom() {
    return minZoom;
  }

  public float getCurrentZoom() {
    return currentZoom;
  }

  public void setMinZoom(float min) {
    minZoom = min;
    minZoomBound = MIN_ZOOM_SCALE * minZoom;
  }

  /**
   * ensure that the image does not translate too far, e.g. into regions of blank space
   */
  final void fixTranslation() {
    drawMatrix.getValues(matrixValues);
    float transX = matrixValues[Matrix.MTRANS_X];
    float transY = matrixValues[Matrix.MTRANS_Y];

    float fixTransX = computeTranslationDelta(transX, viewWidth, getImageWidth());
    float fixTransY = computeTranslationDelta(transY, viewHeight, getImageHeight());

    if (fixTransX != 0 || fixTransY != 0) {
      drawMatrix.postTranslate(fixTransX, fixTransY);
    }
  }

  /**
   * ensure that the image stays centered in its view when possible
   */
  final void centerImage() {
    fixTranslation();
    // Re-read, since fixTranslation may have moved drawMatrix and overwritten matrixValues.
    drawMatrix.getValues(matrixValues);

    // A smaller axis is centred outright, e.g. view 1000 and image 600 give 200; a larger one
    // keeps the clamped value.
    if (getImageWidth() < viewWidth) {
      matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
    }

    if (getImageHeight() < viewHeight) {
      matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
    }
    drawMatrix.setValues(matrixValues);
  }

  private float computeTranslationDelta(float curr, float viewSize, float imageSize) {
    float minTrans, maxTrans, deltaTrans = 0;

    // Allowed range for the leading edge: [0, view − image] when the image fits, [view − image, 0]
    // when it overflows, so no blank gap shows past an edge that could be covered.
    if (imageSize <= viewSize) {
      minTrans = 0;
      maxTrans = viewSize - imageSize;
    } else {
      minTrans = viewSize - imageSize;
      maxTrans = 0;
    }

    // E.g. view 1000, image 1500, translation −600: range [−500, 0] gives delta +100; inside the
    // range the delta is 0.
    if (curr < minTrans)
      deltaTrans = -curr + minTrans;
    else if (curr > maxTrans)
      deltaTrans = -curr + maxTrans;
    return deltaTrans;
  }

  final float zeroIfFits(float trans, float viewSize, float imageSize) {
    return imageSize > viewSize ? trans : 0;
  }

  final float getImageWidth() {
    return matchViewWidth * currentZoom;
  }

  final float getImageHeight() {
      return matchViewHeight * currentZoom;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Drawable drawable = getDrawable();
    if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
      setMeasuredDimension(0, 0);
    } else {
      int imageWidth = drawable.getIntrinsicWidth();
      int imageHeight = drawable.getIntrinsicHeight();
      int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      
      // compute width and height
      this.viewWidth = resolveMeasure(widthMode, viewWidth, imageWidth);
      this.viewHeight = resolveMeasure(heightMode, viewHeight, imageHeight);
      setMeasuredDimension(this.viewWidth, this.viewHeight);
      applyScaleType();
    }
  }

  private void applyScaleType() {
    Drawable drawable = getDrawable();
    if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0
                          || drawMatrix == null || suppMatrix == null) {
        return;
    } 

    int drawableWidth = drawable.getIntrinsicWidth();
    int drawableHeight = drawable.getIntrinsicHeight();
    // FIT_CENTER takes the smaller scale so all of the image shows, CENTER_CROP the larger so the
    // view is covered; e.g. view 1080 × 1920 and drawable 2000 × 1000 give 0.54 and 1.92.
    float widthScale = (float) viewWidth / drawableWidth;
    float heightScale = (float) viewHeight / drawableHeight;
    float scaleTo;
    switch (centerScaleType) {
      case FIT_CENTER:
        scaleTo = Math.min(widthScale, heightScale);
        break;
      case CENTER_CROP:
        scaleTo = Math.max(widthScale, heightScale);
        break;
      default:
        throw Preconditions.fail("invalid scale type");
    }

    // Leftover space, negative on an overflowing axis: FIT_CENTER above leaves 0 and 1380,
    // CENTER_CROP −2760 and 0.
    float dxSpace = viewWidth - (drawableWidth * scaleTo);
    float dySpace = viewHeight - (drawableHeight * scaleTo);

    // This is drawable × scaleTo, e.g. 1080 × 540 for FIT_CENTER above.
    matchViewWidth = viewWidth - dxSpace;
    matchViewHeight = viewHeight - dySpace;

    // refit the image at default zoom, otherwise restore the saved zoom and position
    if (currentZoom == 1 || fitPending) {
      // Half the leftover space centres the image: translation (0, 690) or (−1380, 0) above.
      drawMatrix.setScale(scaleTo, scaleTo);
      drawMatrix.postTranslate(dxSpace / 2, dySpace / 2);
      currentZoom = 1;
      fitPending = false;
    } else {
      if (!restorePending) {
        // Without a pending restore, the pan starts from the current drawMatrix, so a relayout
        // keeps it.
        suppMatrix.set(drawMatrix);
      }
      suppMatrix.getValues(matrixValues);
      // Both scales become fit scale × currentZoom, keeping the zoom across a size change; being
      // equal, MSCALE_X stands for either in centerAxis.
      matrixValues[Matrix.MSCALE_X] = (matchViewWidth / drawableWidth) * currentZoom;
      matrixValues[Matrix.MSCALE_Y] = (matchViewHeight / drawableHeight) * currentZoom;
      float translationX = matrixValues[Matrix.MTRANS_X];
      float translationY = matrixValues[Matrix.MTRANS_Y];
      centerAxis(Matrix.MTRANS_X, translationX, savedMatchWidth * currentZoom, 
                 getImageWidth(), savedViewWidth, viewWidth, drawableWidth);
      centerAxis(Matrix.MTRANS_Y, translationY, savedMatchHeight * currentZoom, 
                 getImageHeight(), savedViewHeight, viewHeight, drawableHeight);
      drawMatrix.setValues(matrixValues);
    }
    // Only a non-zero size records these sizes and ends a pending restore, so a 0 × 0 layout
    // neither consumes restored state nor stores zeros.
    if (viewWidth > 0 && viewHeight > 0) {
      restorePending = false;
      savedMatchWidth = matchViewWidth;
      savedMatchHeight = matchViewHeight;
      savedViewWidth = viewWidth;
      savedViewHeight = viewHeight;
    }
    setImageMatrix(drawMatrix);
  }

  private int resolveMeasure(int mode, int size, int natural) {
    // EXACTLY keeps the offered size, AT_MOST caps the natural size at it (800 offered, 1200
    // natural gives 800), and UNSPECIFIED uses the natural size.
    switch(mode){
        case MeasureSpec.EXACTLY:
          // use the given size
        break;

        case MeasureSpec.AT_MOST:
          size = Math.min(natural, size);
        break;

        case MeasureSpec.UNSPECIFIED:
          size = natural;
        break;
    }
    return size;
  }

  private void centerAxis(int trans, float translation, float imageDimension, float scaledDimension,
                          int savedViewDimension, int viewDimension, int drawableDimension) {
    // imageDimension is the old image size and scaledDimension the new one; an image smaller than
    // the view is just centred.
    if (scaledDimension < viewDimension) {
      matrixValues[trans] = (viewDimension - (drawableDimension * matrixValues[Matrix.MSCALE_X])) * 0.5f;
    } else if (translation > 0) {
      matrixValues[trans] = -((scaledDimension - viewDimension) * 0.5f);
    } else {
      // Keeps the image point at the old view centre at the new centre: old image 2000, view 1000
      // and translation −500 give 0.5; new image 3000 and view 1500 give −(1500 − 750) = −750.
      float percentage = (Math.abs(translation) + (0.5f * savedViewDimension)) / imageDimension;
      matrixValues[trans] = -((percentage * scaledDimension) - (viewDimension * 0.5f));
    }
  }

  final void setState(TouchMode state) {
    this.state = state;
  }

  final void zoomTo(float scale, float focusX, float focusY, boolean stretchImageToSuper){
    // stretchImageToSuper selects the soft limits instead of minZoom and maxZoom.
    float lowerBound, upperBound;
    if (stretchImageToSuper) {
      lowerBound = minZoomBound;
      upperBound = maxZoomBound;
    } else {
      lowerBound = minZoom;
      upperBound = maxZoom;
    }

    float prevZoom = currentZoom;
    currentZoom *= scale;
    // Past a limit, zoom is pinned and scale recomputed so the matrix lands on it: 2.8 × 1.2 =
    // 3.36 is over 3, giving zoom 3 and scale 3 / 2.8 ≈ 1.071.
    if (currentZoom > upperBound) {
      currentZoom = upperBound;
      scale = upperBound / prevZoom;
    } else if (currentZoom < lowerBound) {
      currentZoom = lowerBound;
      scale = lowerBound / prevZoom;
    }

    // Scaling about the focus keeps that point fixed on screen; centerImage then fixes the
    // translation.
    drawMatrix.postScale(scale, scale, focusX, focusY);
    centerImage();
  }

  /**
   * Convert a point in the view screen to a point in image screen.
   * @param clipToBitmap make sure that the point is within the image's bounds
   */
  final PointF viewToImagePoint(float x, float y, boolean clipToBitmap) {
    drawMatrix.getValues(matrixValues);

    float width = getDrawable().getIntrinsicWidth();
    float height = getDrawable().getIntrinsicHeight();
    float transX = matrixValues[Matrix.MTRANS_X];
    float transY = matrixValues[Matrix.MTRANS_Y];
    // Undoes the translation, then scales to drawable pixels: x 100, translation −500 and image
    // 3000 for a 2000-pixel drawable give 600 × 2000 / 3000 = 400.
    float pointX = ((x - transX) * width) / getImageWidth();
    float pointY = ((y - transY) * height) / getImageHeight();

    if (clipToBitmap) {       // clip to image bounds
        pointX = Math.min(Math.max(pointX, 0), width);
        pointY = Math.min(Math.max(pointY, 0), height);
    }

    return new PointF(pointX, pointY);
  }

  /**
   * Inverse of viewToImagePoint - convert a point in image coordinates to
   * view coordinates.
   * @return [x, y] in view coordinates
   */
  final PointF imageToViewPoint(float x, float y) {
    drawMatrix.getValues(matrixValues);
 
    float bitmapWidth = getDrawable().getIntrinsicWidth();
    float bitmapHeight  = getDrawable().getIntrinsicHeight();  
    float viewX = (x / bitmapWidth) * getImageWidth();
    float viewY = (y / bitmapHeight) * getImageHeight();
    viewX += matrixValues[Matrix.MTRANS_X];
    viewY += matrixValues[Matrix.MTRANS_Y];

    return new PointF(viewX, viewY);
  }

  public void setFrozen(boolean frozen) {
    this.frozen = frozen;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  final void postCompat(Runnable runner) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    // On newer API levels, postOnAnimation runs the callback with the next animation frame.
      postOnAnimation(runner);
    } else {
      // Old APIs don't have postOnAnimation.
      // Approximating the above behavior with a delay at 60fps is a decent alternative. 
      postDelayed(runner, 16);
    }
  }
}
