/*
 * Connects a tab layout to a view pager whose three-page adapter also supplies the tab views. It
 * checks that one tab is made per page, that clicking a tab moves the pager and reaches the
 * page-change listener set on the tab layout, and that drawing during a scroll marks the tab the
 * scroll is nearer to as selected. The pager, the strip's children and the listener all share page
 * positions 0 to 2.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The tab strip follows the pager, and a tap on a tab selects its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlidingTabLayoutTest {

    /**
     * Implements both the pager adapter and TabViewProvider, so the tab layout can take one tab
     * view per page from the same object.
     */
    static class Pages extends PagerAdapter implements TabViewProvider {
        final Context context;

        Pages(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The tab strip is expected to end up with this many children.
            return 3;
        }

        @Override
        public View getTabView(int position) {
            // Each tab is a fresh TextView reading "tab 0", "tab 1" or "tab 2".
            TextView tab = new TextView(context);
            tab.setText("tab " + position);
            return tab;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the page key. This is why isViewFromObject
            // compares by identity.
            View page = new View(context);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Test
    public void tabsFollowThePager() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new Pages(context));
        SlidingTabLayout tabs = new SlidingTabLayout(context);
        // Records every onPageSelected position. Only the last entry is checked, so extra calls do
        // not break the test.
        final List<Integer> selected = new ArrayList<Integer>();
        // The listener is registered on the tab layout, not on the pager, so the test also checks
        // that the layout passes page changes on.
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // Tabs are built from the adapter when the pager is attached, which gives three children.
        tabs.setViewPager(pager);
        assertEquals(3, tabs.tabStrip.getChildCount());

        // A click on the third tab must set pager item 2 and report position 2 to the listener.
        tabs.tabStrip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, (int) selected.get(selected.size() - 1));

        // Past half way to the next page, the next tab is marked selected when the strip draws.
        tabs.tabStrip.layout(0, 0, 300, 50);
        // With the strip 300 wide and each tab 100 wide at x 0, 100 and 200, every tab has a known
        // place when the strip draws.
        for (int i = 0; i < 3; i++) {
            tabs.tabStrip.getChildAt(i).layout(i * 100, 0, i * 100 + 100, 50);
        }
        // Page 0 with offset 0.6 is more than half way toward page 1, so tab 1 rather than tab 0
        // should be marked.
        tabs.tabStrip.onPageScrolled(0, 0.6f);
        // Draws into a bitmap the same 300x50 size as the strip, which is when the selected flag
        // is applied.
        tabs.tabStrip.draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(300, 50, android.graphics.Bitmap.Config.ARGB_8888)));
        assertFalse(tabs.tabStrip.getChildAt(0).isSelected());
        assertTrue(tabs.tabStrip.getChildAt(1).isSelected());
    }
}
