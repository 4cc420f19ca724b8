/*
 * Loads an empty bitmap of a given size into a CropImageView, sets its offset, lays it out as a
 * 100 by 100 square and reads back the image matrix it computes. The expected values follow one
 * rule: the scale is the larger of the two view-to-image ratios, so the image covers the view. The
 * translation along the overflowing axis is minus the offset times the overflow.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cropped thumbnail shows the part of the image its offset names, filling the view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropImageViewTest {

    /**
     * The offset is set before measure and layout, so the matrix read back is the one built during
     * layout. Each call uses a fresh view.
     */
    private static float[] crop(int imageWidth, int imageHeight, float offsetX, float offsetY) {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)));
        view.setOffset(offsetX, offsetY);
        view.measure(100 | android.view.View.MeasureSpec.EXACTLY,
                100 | android.view.View.MeasureSpec.EXACTLY);
        view.layout(0, 0, 100, 100);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void wideImageIsCroppedAtItsOffset() {
        // 200x100 into 100x100: scale 1, a 100 px wide window; offset 0.5 starts it at column 50.
        float[] centre = crop(200, 100, 0.5f, 0.5f);
        assertEquals(1f, centre[Matrix.MSCALE_X], 0.001f);
        assertEquals(-50f, centre[Matrix.MTRANS_X], 0.01f);
        assertEquals(0f, centre[Matrix.MTRANS_Y], 0.01f);
        // Offset 1 moves the window to the far edge: the 200 px scaled width overflows the view by
        // 100, so the translation is -100.
        assertEquals(-100f, crop(200, 100, 1f, 0.5f)[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void tallImageIsScaledToTheWidthAndCroppedVertically() {
        // 50x400 into 100x100: scale 2 to fill the width, 800 px tall, top 50 px of the image at 0.
        float[] top = crop(50, 400, 0.5f, 0f);
        assertEquals(2f, top[Matrix.MSCALE_Y], 0.001f);
        assertEquals(0f, top[Matrix.MTRANS_Y], 0.01f);
        // The overflow is 800 - 100 = 700, so offset 1 gives -700.
        assertEquals(-700f, crop(50, 400, 0.5f, 1f)[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void aNewOffsetOnALaidOutViewMovesTheCropAndRedraws() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        view.setOffset(0.5f, 0.5f);
        view.measure(100 | android.view.View.MeasureSpec.EXACTLY,
                100 | android.view.View.MeasureSpec.EXACTLY);
        view.layout(0, 0, 100, 100);
        // Invalidation is cleared after layout, so the check below only sees what setOffset
        // triggers. The matrix must change at once, with no further layout.
        shadowOf(view).clearWasInvalidated();
        view.setOffset(1f, 0.5f);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(-100f, values[Matrix.MTRANS_X], 0.01f);
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
