package com.dropbox.carousel.widget;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Animates a zoom to a target level around a focus point in a TouchImageView, one frame per run.
 */
class ZoomAnimation implements Runnable {

    /**
     * Posts this animation to itself every frame until progress reaches 1, and holds the view in
     * ANIMATE_ZOOM meanwhile.
     */
    final TouchImageView imageView;

    // Time when the animation was started.
    private long startTime;

    // Start and target zoom levels.
    private float startScale;
    private float targetScale;
    private boolean clampScale;

    // Animated scroll.
    private float focusX, focusY;
    private PointF startPoint;
    private PointF endPoint;

    // Interpolator for zoom animation.
    private AccelerateDecelerateInterpolator interpolator;

    ZoomAnimation(TouchImageView imageView, float targetScale, float scaleFocusX, float scaleFocusY, boolean clampScale) {
        this.imageView = imageView;

        interpolator = new AccelerateDecelerateInterpolator();

        // Set at once, so a double tap, which only starts a zoom in NONE, cannot start a second
        // animation until the last frame resets the state.
        this.imageView.setState(TouchMode.ANIMATE_ZOOM);
        startTime = System.currentTimeMillis();
        startScale = imageView.currentZoom;
        this.targetScale = targetScale;
        this.clampScale = clampScale;

        // Handle scrolling to the target focus during the zoom.
        // We will need both the animated start and end points for calculation in the animation callbacks.
        PointF p = imageView.viewToImagePoint(scaleFocusX, scaleFocusY, false);

        // The focus is kept in image coordinates so it names the same image point at every scale.
        // startPoint is where that point sits in the view now; endPoint is the view centre.
        focusX = p.x;
        focusY = p.y;
        startPoint = imageView.imageToViewPoint(focusX, focusY);
        endPoint = new PointF(imageView.viewWidth / 2, imageView.viewHeight / 2);
    }

    @Override public void run() {

        float t = getAnimationProgress();
        float scale = computeScale(t);

        // The scale must be applied before the translation, because the translation corrects the
        // position that results from the zoom.
        imageView.zoomTo(scale, focusX, focusY, clampScale);
        applyTranslation(t);

        // Apply the updated matrix.
        imageView.centerImage();
        imageView.setImageMatrix(imageView.drawMatrix);

        // The interpolator maps 1 to 1, so after 500 ms this branch ends the animation.
        if (t < 1f) {
            // We haven't finished zooming.
            imageView.postCompat(this);
        } else {
            imageView.setState(TouchMode.NONE);
        }
    }

    private void applyTranslation(float t) {
        // Interpolate between the start and end position during the animation.
        float targetX = startPoint.x + (endPoint.x - startPoint.x) * t;
        float targetY = startPoint.y + (endPoint.y - startPoint.y) * t;

        PointF nextPoint = imageView.imageToViewPoint(focusX, focusY);
        // Moves the focus point onto the interpolated target. For example, start (100, 300), end
        // (240, 400) and t = 0.5 give a target of (170, 350).
        float deltaX = targetX - nextPoint.x;
        float deltaY = targetY - nextPoint.y;
        imageView.drawMatrix.postTranslate(deltaX, deltaY);
    }

    private float getAnimationProgress() {
        // The zoom lasts 500 ms.
        float e = System.currentTimeMillis() - startTime;
        // For example, 250 ms elapsed gives 0.5 before interpolation; any time past 500 ms is
        // clamped to 1.
        float t = Math.min(1f, e / 500f);
        t = interpolator.getInterpolation(t);
        return t;
    }

    private float computeScale(float t) {
        // Returns a factor relative to the current zoom. For example, start 1, target 3, t = 0.5
        // and currentZoom 1.5 give scale 2 and a factor of 2 / 1.5 ≈ 1.33.
        float scale = startScale + t * (targetScale - startScale);
        float deltaScale = scale / imageView.currentZoom;
        return deltaScale;
    }
}
