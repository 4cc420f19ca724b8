/*
 * Builds CharmView directly on the application's window manager and records each resting position
 * and drag flag its move listener reports, along with a count of hide callbacks. The tests show
 * the view from hidden, with or without a saved position, then drag and release it, hide it, or
 * remove it, and read the recorded rests. clampMargin recomputes the view's edge allowance, so the
 * expected x values follow the measured width and the density. The last test checks that
 * RotationUtils turns a delta the same way as the two points it joins.
 */
package com.dropbox.carousel.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Where the camera overlay rests on screen, and how it goes away. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CharmViewPlacementTest {
    private Context context;
    private WindowManager windowManager;
    /**
     * Each rest reported by onComplete, in order; drags holds the matching dragged flag at the
     * same index.
     */
    private final List<CharmPosition> rests = new ArrayList<CharmPosition>();
    private final List<Boolean> drags = new ArrayList<Boolean>();
    /**
     * Number of times onHidden has fired.
     */
    private int hidden;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A null saved position lets the view pick its own first spot. Constructing the view already
     * adds it to the window manager, as the last window test checks.
     */
    private CharmView charm(CharmPosition saved) throws CharmViewException {
        CharmView view = new CharmView(context, windowManager, saved);
        view.setOnMoveListener(new CharmResultCallback() {
            @Override public void onComplete(CharmPosition result, boolean dragged) {
                rests.add(result);
                drags.add(dragged);
            }
        });
        view.setAnimateInOutListener(new CharmVisibilityListener() {
            @Override public void onShown() { }
            @Override public void onHidden() { hidden++; }
        });
        return view;
    }

    private Point screen() {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    private int clampMargin(CharmView view) {
        // Half the charm may hang off an edge but for 20 dp.
        return view.getMeasuredWidth() / 2 - Math.round(20 * context.getResources().getDisplayMetrics().density);
    }

    private void settle() {
        // Advances the main looper by 3 s so the show and hide slides finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void firstShowRestsAtTheRightEdgeTwoThirdsDownInsideTheScreen() throws Exception {
        CharmView view = charm(null);
        view.markHidden();
        view.setShown(true);

        Point screen = screen();
        CharmPosition rest = rests.get(rests.size() - 1);
        // The 1-px tolerance absorbs rounding; y is two thirds of the height, such as 533.3 on an
        // 800-px-tall screen.
        assertEquals(screen.x - clampMargin(view), rest.x, 1f);
        assertEquals(screen.y * 2 / 3f, rest.y, 1f);
        // Placement on the first show is not a drag.
        assertFalse(drags.get(drags.size() - 1));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void savedPositionIsWhereTheCharmComesBack() throws Exception {
        CharmView view = charm(new CharmPosition(120, 200, 0));
        view.markHidden();
        view.setShown(true);

        CharmPosition rest = rests.get(rests.size() - 1);
        assertEquals(120, rest.x, 1f);
        assertEquals(200, rest.y, 1f);
    }

    @Test
    public void releasedDragSnapsToTheNearestEdge() throws Exception {
        CharmView view = charm(new CharmPosition(120, 200, 0));
        view.markHidden();
        view.setShown(true);
        // Lets the show finish, then clears its rest so index 0 is the rest from the release.
        settle();
        rests.clear();
        drags.clear();

        // Dragged toward the top-left corner, closer to the left edge.
        view.moveByDelta(100, 140);
        // From (120, 200) the delta is subtracted, giving (20, 60); x 20 is nearer the left edge,
        // so x snaps to the margin and y stays 60.
        view.snapToNearestEdge();

        CharmPosition rest = rests.get(0);
        assertEquals(clampMargin(view), rest.x, 1f);
        assertEquals(60, rest.y, 1f);
        // This rest follows a drag, so dragged is true.
        assertTrue(drags.get(0));
    }

    @Test
    public void hidingSlidesOffAndIsGoneOnceTheSlideEnds() throws Exception {
        CharmView view = charm(null);
        view.markHidden();
        view.setShown(true);
        settle();

        view.setShown(false);
        // The view is GONE only once the slide has run, which settle lets happen.
        settle();

        assertEquals(View.GONE, view.getVisibility());
        // The one hide fires onHidden exactly once.
        assertEquals(1, hidden);
    }

    @Test
    public void hideCharmTakesTheOverlayOffTheScreen() throws Exception {
        CharmView view = charm(null);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(view));

        // hideCharm removes the view from the window manager instead of only changing its
        // visibility.
        view.hideCharm();

        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(view));
    }

    @Test
    public void aDragTurnsWithTheScreenLikeThePointItMoved() {
        // These bounds are portrait, 1080 by 1920. For a quarter turn each way, the move from
        // (100, 200) to (130, 250) is rotated at both ends. The end minus the start must equal the
        // delta (30, 50) rotated on its own, within 0.01.
        Point bounds = new Point(1080, 1920);
        for (int turn : new int[] {Surface.ROTATION_90, Surface.ROTATION_270}) {
            Pair<Float, Float> start = RotationUtils.rotatePointWithBounds(100, 200, Surface.ROTATION_0, turn, bounds);
            Pair<Float, Float> moved = RotationUtils.rotatePointWithBounds(130, 250, Surface.ROTATION_0, turn, bounds);
            Pair<Float, Float> delta = RotationUtils.rotateDelta(30, 50, Surface.ROTATION_0, turn);
            assertEquals(moved.first - start.first, delta.first, 0.01f);
            assertEquals(moved.second - start.second, delta.second, 0.01f);
        }
    }
}
