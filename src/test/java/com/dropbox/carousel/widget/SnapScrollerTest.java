package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.animation.DecelerateInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A snap fling eases out within its bounds and ends exactly on its final offset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SnapScrollerTest {

    @Test
    public void flingStaysWithinItsBoundsAndSnapsToTheEnd() {
        SnapScroller scroller = new SnapScroller(RuntimeEnvironment.getApplication(),
                new DecelerateInterpolator(), false);
        scroller.startFling(500, -50000, 0, 1000);
        assertEquals(0, scroller.getFinalY());

        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertTrue(scroller.computeScrollOffset());
        int early = scroller.getCurrentOffset();
        assertTrue(early >= 0 && early < 500);

        // Even the shortest fling lasts 1.5 s; after that the offset is the final one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertTrue(scroller.computeScrollOffset());
        assertEquals(0, scroller.getCurrentOffset());
        assertFalse(scroller.computeScrollOffset());
    }
}
