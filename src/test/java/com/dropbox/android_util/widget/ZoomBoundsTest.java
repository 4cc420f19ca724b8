/*
 * Drives ScalingScrollingContainer's transform controller on one child view laid out at 400 by
 * 800, with a delegate reporting the photo's bounds as the band from y 300 to 500. Edits are
 * opened with edit(), chained and applied by commit(), and their result is read from the child's
 * scale and translation. A scroll listener adds each horizontal drag it is told of into
 * overscrollX, which is how overscroll past an edge is measured.
 */
package com.dropbox.android_util.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.RectF;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lightbox's zoom: a photo scales about the fingers, stays within its edges, and drags past them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZoomBoundsTest {
    private ScalingScrollingContainer container;
    private View photo;
    /**
     * Starts at zero for each test, since JUnit makes a new instance per test method.
     */
    private float overscrollX;

    @Before
    public void layOut() {
        container = new ScalingScrollingContainer(RuntimeEnvironment.getApplication());
        photo = new View(RuntimeEnvironment.getApplication());
        container.addView(photo);
        // A 400x200 photo letterboxed in a 400x800 page.
        container.setDelegate(new LayoutDelegate() {
            @Override
            public void getContainedBounds2(View child, RectF out) {
                // 400 wide and 200 high, centred in the 800-high page: (800 - 200) / 2 = 300 from
                // the top.
                out.set(0, 300, 400, 500);
            }
        });
        container.setOnViewScrollListener(new OnViewScrollListener() {
            @Override public boolean onTapConfirmed(View child) { return false; }
            @Override public void onFlingStart(View child, float vx, float vy) { }
            @Override public void onDrag(View child, float dx, float dy) { overscrollX += dx; }
            @Override public void onDragEnd(View child) { }
        });
        // Measured and laid out at 400x800 so the container has its size before any transform is
        // applied.
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 800);
    }

    @Test
    public void pinchedBelowFullSizeComesBack() {
        // Scales to a quarter about the point (100, 300); the later clamp brings scale back to 1
        // and translation to 0.
        container.transformController.edit().scaleBy(0.25f, 100, 300).commit();
        container.transformController.edit().clamp().commit();
        assertEquals(1f, photo.getScaleX(), 0.001f);
        assertEquals(0f, photo.getTranslationX(), 0.001f);
        assertEquals(0f, photo.getTranslationY(), 0.001f);
    }

    @Test
    public void zoomedPhotoScrollsToItsEdgeThenOverscrolls() {
        // Doubled, the photo is 800 wide: it may move 200 either way from the center.
        container.transformController.edit().scaleBy(2f, 200, 400).commit();
        // Set directly so the scroll counts as a drag in progress with the listener on; the
        // overscrollX assert shows that onDrag then gets the overflow.
        container.scrollState = ScrollState.SCROLLING;
        container.scrollListenerEnabled = true;
        // Of the 300 px scroll, 200 moves the photo to its edge and the remaining 100 goes to
        // onDrag as overscroll.
        container.transformController.edit().scrollBy(300, 0).commit();
        assertEquals(200f, photo.getTranslationX(), 0.001f);
        assertEquals(100f, overscrollX, 0.001f);

        // Clamp keeps the photo at its edge and zeroes the overscroll held in the controller's
        // state.
        container.transformController.edit().clamp().commit();
        assertEquals(200f, photo.getTranslationX(), 0.001f);
        assertEquals(0f, container.transformController.getState().getOverscrollX(), 0.001f);
    }
}
