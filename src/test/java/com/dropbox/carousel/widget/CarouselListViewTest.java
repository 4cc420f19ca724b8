/*
 * Lays a CarouselListView out with 20 rows, each 100 px tall, in a 300x400 box, so four rows show
 * at once. A scroll position is a fractional row index: the whole part is the top row, and the
 * fraction is how much of it has scrolled above the top. Each scroll is followed by layout() so
 * the children reflect it before top() reads them. The last test attaches the list to an activity
 * instead and idles the main looper, so real layout passes report the rows that come into view.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.base.ItemListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The list's fractional scroll position, and bringing a row into view: 20 rows of 100 in 400. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarouselListViewTest {
    private CarouselListView list;

    @Before
    public void layOut() {
        list = new CarouselListView(RuntimeEnvironment.getApplication());
        // Without a divider, rows stack exactly 100 px apart, which the expected tops below
        // assume.
        list.setDivider(null);
        ItemListAdapter<Integer> adapter = new ItemListAdapter<Integer>(RuntimeEnvironment.getApplication()) {
            @Override
            protected View createItemView(Integer item, ViewGroup parent) {
                // Rows have no content, so their minimum height fixes them at 100 px.
                View row = new RecyclableFrameLayout(RuntimeEnvironment.getApplication());
                row.setMinimumHeight(100);
                return row;
            }

            @Override
            protected void bindItem(int position, Integer item, View view) {
            }
        };
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < 20; i++) {
            rows.add(i);
        }
        adapter.setItems(rows);
        list.setAdapter(adapter);
        layout();
    }

    /**
     * Measures and lays out at exactly 300x400; call again after each scroll.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
    }

    /**
     * getChildAt indexes visible children only, so the position must be on screen.
     */
    private int top(int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition()).getTop();
    }

    @Test
    public void fractionalPositionRoundTripsAndStopsAtTheEnd() {
        assertEquals(0f, list.getScrollPosition(), 0.001f);
        assertTrue(list.isAtTop());
        // 4.25 puts row 4's top at -0.25 × 100 = -25.
        list.scrollToFraction(4.25f);
        layout();
        assertEquals(-25, top(4));
        assertEquals(4.25f, list.getScrollPosition(), 0.001f);
        assertFalse(list.isAtTop());

        // Scrolling is clamped at the end: 20 × 100 - 400 = 1600 px, which is position 16.0.
        list.scrollToFraction(50.5f);
        layout();
        assertTrue(list.isAtBottom());
        assertEquals(16f, list.getScrollPosition(), 0.001f);
    }

    @Test
    public void aRowIsCentredOrAlignedToTheEdgeItOverhangs() {
        // Row 2 spans 200–300, inside 0–400, so nothing moves and false is returned.
        assertFalse(list.adjustPositionIntoView(2));

        // Row 10 is off screen, so it is centred: (400 - 100) / 2 = 150.
        assertTrue(list.adjustPositionIntoView(10));
        layout();
        assertEquals(150, top(10));

        // At 0.5, row 4 spans 350–450 and overhangs the bottom, so it is aligned to the bottom:
        // 400 - 100 = 300.
        list.scrollToFraction(0.5f);
        layout();
        assertTrue(list.adjustPositionIntoView(4));
        layout();
        assertEquals(300, top(4));

        list.scrollToFraction(0.5f);
        layout();
        // At 0.5, row 0 spans -50–50 and overhangs the top, so it is aligned to 0.
        assertTrue(list.adjustPositionIntoView(0));
        layout();
        assertEquals(0, top(0));
    }

    @Test
    public void rowsComingIntoViewAreReportedOnceForPreloading() {
        final StringBuilder reported = new StringBuilder();
        // Records each reported range as "first-last ".
        list.setNewRowsVisibleListener(new RangeListener() {
            @Override
            public void onRangeChanged(int first, int last) {
                reported.append(first).append('-').append(last).append(' ');
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attaching the list to an activity lets layout run from the looper, and idling it fires
        // the listener.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        ShadowLooper.idleMainLooper();
        list.scrollToFraction(4.25f);
        ShadowLooper.idleMainLooper();
        list.scrollToFraction(2f);
        ShadowLooper.idleMainLooper();
        // Rows 0-3 first; then 4-8 (4.25 shows part of row 8); back at 2, only rows 2-3 are new.
        assertEquals("0-3 4-8 2-3 ", reported.toString());
    }
}
