/*
 * Binds NavigationDrawerAdapter to a CarouselListView and lays it out. It then changes the first
 * item's count and sets the items again, checking that the same row view is reused and its badge
 * now shows the count. Counts live on the shared NavigationItem enum, so the test puts the count
 * back to 0.
 */
package app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.dropbox.carousel.widget.CarouselListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The drawer's rows are refreshed in place when its counts change (the list recycles them). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationDrawerAdapterTest {

    @Test
    public void refreshedCountsShowInTheRecycledRows() {
        CarouselListView list = new CarouselListView(RuntimeEnvironment.getApplication());
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        adapter.setItems(Arrays.asList(NavigationItem.values()));
        // The list creates child views only during layout, so measure and layout must run before
        // any child is read.
        layout(list);
        View first = list.getChildAt(0);

        NavigationItem.values()[0].setCount(3);
        adapter.setItems(Arrays.asList(NavigationItem.values()));
        layout(list);
        // Checks identity rather than equality: the row must be rebound in place, not replaced.
        assertTrue(list.getChildAt(0) == first);
        View badge = first.findViewById(com.dropbox.carousel.R.id.nav_item_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", ((android.widget.TextView) badge).getText().toString());
        NavigationItem.values()[0].setCount(0);
    }

    /**
     * A fixed 300 by 800 exact size lets the list lay out without a parent.
     */
    private static void layout(CarouselListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 800);
    }
}
