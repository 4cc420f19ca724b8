package app.util;

import android.graphics.RectF;

/**
 * Implementations fill the caller's rect instead of allocating one.
 */
public interface BoundsProvider {
    // Fills outRect with the bounds of the object this provider represents.
    public void getContainedBounds(RectF outRect);
}
