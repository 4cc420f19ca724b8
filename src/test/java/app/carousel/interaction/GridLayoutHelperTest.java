/*
 * Lays out rows of PhotoViews in a FrameLayout through GridLayoutHelper and checks the layout
 * params it writes: widths, left margins, heights and gravity. Every expected number follows from
 * a 1000-pixel row with 4 pixels of spacing between photos.
 */
package app.carousel.interaction;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.ThumbSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A row of photos fills the screen width exactly, spacing only between photos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GridLayoutHelperTest {
    /**
     * Each child starts with zero-size params, so every value checked was written by the helper.
     */
    private static FrameLayout row(ThumbSize... sizes) {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout row = new FrameLayout(context);
        for (ThumbSize size : sizes) {
            row.addView(new PhotoView(context, size, null, null), new FrameLayout.LayoutParams(0, 0));
        }
        return row;
    }

    private static FrameLayout.LayoutParams params(FrameLayout row, int i) {
        return (FrameLayout.LayoutParams) row.getChildAt(i).getLayoutParams();
    }

    @Test
    public void leftoverPixelsGoToTheFirstPhotosAndEachStartsAfterTheOnesBefore() {
        FrameLayout row = row(ThumbSize.SMALL, ThumbSize.SMALL, ThumbSize.SMALL);
        // Three photos share 1000 − 2×4 = 992 pixels: 992 / 3 = 330 with 2 left over, so the first
        // two get 331 and the last gets 330.
        GridLayoutHelper.layoutGrid(row, 1000, 4);
        int[] widths = {331, 331, 330};
        // Each left margin is the earlier widths plus their spacing: 331 + 4 = 335, then 335 + 331
        // + 4 = 670.
        int[] lefts = {0, 335, 670};
        for (int i = 0; i < 3; i++) {
            assertEquals(widths[i], params(row, i).width);
            assertEquals(lefts[i], params(row, i).leftMargin);
            assertEquals("square thumbs are as tall as the base width", 330, params(row, i).height);
            assertEquals(Gravity.TOP | Gravity.LEFT, params(row, i).gravity);
        }
    }

    @Test
    public void anEnlargedPhotoSpansTwoRowsAndTheOthersStackOnTheOtherSide() {
        FrameLayout row = row(ThumbSize.SMALL, ThumbSize.GRID_VIEW_ENLARGED, ThumbSize.SMALL);
        GridLayoutHelper.layoutEnlargedRow(row, 1000, 4, false);
        // The enlarged photo covers two of the three columns plus the gap between them, 331 + 4 +
        // 330 = 665 wide, and two base heights plus a gap, 330 + 4 + 330 = 664 tall.
        assertEquals(665, params(row, 1).width);
        assertEquals(664, params(row, 1).height);
        // With false it sits on the right, so the two small photos stack in the left column, one
        // at the top and one at the bottom.
        assertEquals(Gravity.TOP | Gravity.RIGHT, params(row, 1).gravity);
        assertEquals(331, params(row, 0).width);
        assertEquals(330, params(row, 0).height);
        assertEquals(Gravity.LEFT | Gravity.TOP, params(row, 0).gravity);
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, params(row, 2).gravity);

        // With true the enlarged photo takes the two left columns, both of which carry an extra
        // pixel, 331 + 4 + 331 = 666, leaving 330 for the small column on the right.
        GridLayoutHelper.layoutEnlargedRow(row, 1000, 4, true);
        assertEquals(666, params(row, 1).width);
        assertEquals(330, params(row, 0).width);
        assertEquals(Gravity.RIGHT | Gravity.TOP, params(row, 0).gravity);
    }
}
