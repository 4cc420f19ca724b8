package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Fitting, zoom limits and pan/fling bounds of the zoomable image view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TouchImageViewTest {

    private static TouchImageView view(ScaleType type, int imageWidth, int imageHeight) {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setCenterScaleType(type);
        view.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        return view;
    }

    private static float value(TouchImageView view, int index) {
        float[] values = new float[9];
        view.drawMatrix.getValues(values);
        return values[index];
    }

    @Test
    public void centerCropFillsTheViewAndFitCenterFitsInside() {
        TouchImageView crop = view(ScaleType.CENTER_CROP, 2000, 1000);
        assertEquals(1.92f, value(crop, Matrix.MSCALE_X), 0.001f);
        assertEquals(-1380f, value(crop, Matrix.MTRANS_X), 0.5f);
        assertEquals(0f, value(crop, Matrix.MTRANS_Y), 0.5f);

        TouchImageView fit = view(ScaleType.FIT_CENTER, 2000, 1000);
        assertEquals(0.54f, value(fit, Matrix.MSCALE_X), 0.001f);
        assertEquals(0f, value(fit, Matrix.MTRANS_X), 0.5f);
        assertEquals(690f, value(fit, Matrix.MTRANS_Y), 0.5f);
    }

    @Test
    public void zoomStopsAtTheLimits() {
        TouchImageView view = view(ScaleType.FIT_CENTER, 2000, 1000);
        view.zoomTo(2.8f, 540, 960, false);
        view.zoomTo(1.5f, 540, 960, false);
        assertEquals(3f, view.getCurrentZoom(), 0.001f);
        // A pinch may overshoot the limits by a quarter before it springs back.
        view.zoomTo(2f, 540, 960, true);
        assertEquals(3.75f, view.getCurrentZoom(), 0.001f);
        view.zoomTo(0.1f, 540, 960, true);
        assertEquals(0.75f, view.getCurrentZoom(), 0.001f);
    }

    @Test
    public void panningKeepsTheImageOverTheView() {
        // The cropped image is 3840 wide in a 1080 view: x may go from -2760 to 0.
        TouchImageView view = view(ScaleType.CENTER_CROP, 2000, 1000);
        view.drawMatrix.postTranslate(2000, 300);
        view.fixTranslation();
        assertEquals(0f, value(view, Matrix.MTRANS_X), 0.5f);
        // The image is exactly as tall as the view, so it cannot move vertically.
        assertEquals(0f, value(view, Matrix.MTRANS_Y), 0.5f);
        view.drawMatrix.postTranslate(-5000, 0);
        view.fixTranslation();
        assertEquals(-2760f, value(view, Matrix.MTRANS_X), 0.5f);
    }

    @Test
    public void flingRangeCoversOnlyTheAxisThatOverflows() {
        TouchImageView view = view(ScaleType.CENTER_CROP, 2000, 1000);
        FlingAnimation fling = new FlingAnimation(view, -100000, 100000);
        assertEquals(TouchMode.FLING, view.state);
        // Flung far left, it stops at the right edge of the image; vertically it stays put.
        assertEquals(-2760, fling.scroller.getFinalX());
        assertEquals(0, fling.scroller.getFinalY());
        fling.cancel();
        assertEquals(TouchMode.NONE, view.state);
    }

    @Test
    public void aZoomedImageKeepsItsPlaceWhenLaidOutAgain() {
        // Zoomed 3x about the centre, the 3240-wide image sits at x -1080; a new layout keeps it.
        TouchImageView view = view(ScaleType.FIT_CENTER, 2000, 1000);
        view.zoomTo(3f, 540, 960, false);
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertEquals(-1080f, value(view, Matrix.MTRANS_X), 0.5f);
        assertEquals(150f, value(view, Matrix.MTRANS_Y), 0.5f);
    }

    @Test
    public void doubleTapZoomBringsTheTappedPointToTheCentre() {
        // Fitted, the image is 1080x540 at y 690; the tap names image point (500, 500).
        TouchImageView view = view(ScaleType.FIT_CENTER, 2000, 1000);
        ZoomAnimation zoom = new ZoomAnimation(view, view.getMaxZoom(), 270, 960, false);
        assertEquals(TouchMode.ANIMATE_ZOOM, view.state);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        zoom.run();
        assertEquals(3f, view.getCurrentZoom(), 0.001f);
        // 3240x1620: x puts image point 500 at 540; the image, shorter than the view, is centred.
        assertEquals(-270f, value(view, Matrix.MTRANS_X), 0.5f);
        assertEquals(150f, value(view, Matrix.MTRANS_Y), 0.5f);
        assertEquals(TouchMode.NONE, view.state);
    }
}
