package app.carousel.interaction;

import android.view.Gravity;
import android.widget.FrameLayout;

import app.util.Preconditions;
import com.dropbox.carousel.widget.ThumbSize;
import com.dropbox.carousel.widget.PhotoView;

/**
 * Sizes and places photos in a FrameLayout row through each child's layout params. Every child
 * must be a PhotoView with FrameLayout.LayoutParams.
 */
public final class GridLayoutHelper {

    // returns the width reserved for photos excluding the room for borders.
    private static int remainingSpace(int childCount, int totalWidth, int photoSpacing) {
        // Spacing appears only between photos: 3 photos in 1000 px with 4 px spacing leave 992 px.
        return totalWidth - (childCount-1)*photoSpacing;
    }

    // returns the width of each photo when the reserved width is split evenly
    // between the photos of the row.
    private static int countPerRow(int childCount, int totalWidth, int photoSpacing) {
        // A row with no children divides by zero here.
        return remainingSpace(childCount, totalWidth, photoSpacing)/childCount;
    }

    // returns the number of photo slots that need an additional pixel to fill
    // the space.
    private static int remainderCount(int childCount, int totalWidth, int photoSpacing) {
        return  remainingSpace(childCount, totalWidth, photoSpacing) % childCount;
    }

    public static void layoutGrid(FrameLayout rowLayout, int totalWidth, int photoSpacing) {
        // With 3 photos, 1000 px and 4 px spacing, widths are 331, 331 and 330 at left margins 0,
        // 335 and 670, ending exactly at 1000.
        final int childCount = rowLayout.getChildCount();

        // Base width of each photo.
        int quotient = countPerRow(childCount, totalWidth, photoSpacing);

        // The number of pixels we have left over, which needs to be added to photo sizes such that
        // it adds up to the total.
        int remainder = remainderCount(childCount, totalWidth, photoSpacing);

        // Photos are placed side by side. Each photo is quotient wide, the first `remainder`
        // photos get one extra pixel, and the height follows the aspect ratio of the photo size.
        int width = 0;
        for (int i = 0; i < childCount; ++i) {
            final PhotoView photoView = (PhotoView) rowLayout.getChildAt(i);
            int photoWidth = quotient;
            if (i < remainder) { // the first `remainder` photos get an extra pixel to fill out the width.
                ++photoWidth;
            }
            final FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) photoView.getLayoutParams();
            layoutParams.width = photoWidth;
            final float photoRatio =
                    (float) photoView.getSize().getWidth() /
                            (float) photoView.getSize().getHeight();
            // Height comes from the base width, not photoWidth, so the extra pixel never changes
            // it. A 4:3 photo at 330 px is 247 px tall after truncation.
            layoutParams.height = (int) ((float) countPerRow(childCount, totalWidth, photoSpacing) / photoRatio);
            // anchor each photo at the top-left and offset it to its horizontal position
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The left edge is the sum of the earlier widths plus one spacing per earlier photo.
            layoutParams.setMargins(width + (i * photoSpacing), 0, 0, 0);
            photoView.setLayoutParams(layoutParams);
            width += photoWidth;
        }
    }

    public static void layoutEnlargedRow(
        FrameLayout rowLayout,
        int totalWidth,
        int photoSpacing,
        boolean enlargedToLeft)
    {
        final int childCount = rowLayout.getChildCount();

        // these layouts assume a specific number of photos in the row
        Preconditions.checkTrue(childCount == 3, "enlarged photo rows must have 3 photos");

        // Base width of each photo.
        int quotient = countPerRow(childCount, totalWidth, photoSpacing);
        // The number of pixels we have left over, which needs to be added to photo sizes such that
        // it adds up to the total.
        int remainder = remainderCount(childCount, totalWidth, photoSpacing);

        int gravity;
        // With 1000 px and 4 px spacing, quotient is 330 and remainder 2. Enlarged on the left
        // gives 666 + 4 + 330 = 1000; on the right, 665 + 4 + 331 = 1000.
        int standardWidth = quotient;
        if (!enlargedToLeft && remainder > 0) {
            standardWidth += 1;
        }
        // The enlarged photo spans two standard photos plus the spacing between them, plus the
        // left over pixels.
        int leftEnlargedWidth = quotient*2 + photoSpacing;
        if (enlargedToLeft) {
            leftEnlargedWidth += remainder;
        } else if (remainder > 1) {
            // the standard photos already take one extra pixel, the enlarged photo gets the rest.
            leftEnlargedWidth += (remainder - 1);
        }
        // The enlarged photo is as tall as two standard photos plus the spacing between them.
        int enlargedHeight = quotient*2 + photoSpacing;

        // The enlarged height of 2*330 + 4 = 664 leaves one spacing between the two 330 px
        // standard photos pinned to top and bottom. The first standard child goes to the top and
        // every later one to the bottom.
        boolean leftFill = true;
        for (int i = 0; i < childCount; ++i) {
            final PhotoView photoView = (PhotoView) rowLayout.getChildAt(i);
            final FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) photoView.getLayoutParams();
            // Photos are told apart by size, not position, so the enlarged photo may be any of the
            // three children.
            if (photoView.getSize() == ThumbSize.GRID_VIEW_ENLARGED) {
                layoutParams.width = leftEnlargedWidth;
                layoutParams.height = enlargedHeight;
                // anchor the enlarged photo at the top of its side
                gravity = enlargedToLeft ?
                    Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT;
            } else {
                layoutParams.width = standardWidth;
                // Standard photos are square at the base width. No margins are set here, so
                // gravity alone places each photo.
                layoutParams.height = quotient;
                // The standard photos go to the side opposite the enlarged photo: the first one
                // at the top, the next one at the bottom.
                gravity = enlargedToLeft ? Gravity.RIGHT : Gravity.LEFT;
                if (leftFill) {
                    gravity |= Gravity.TOP;
                    leftFill = false;
                } else {
                    gravity |= Gravity.BOTTOM;
                }
            }
            layoutParams.gravity = gravity; 
            photoView.setLayoutParams(layoutParams);
        }
    }
}
