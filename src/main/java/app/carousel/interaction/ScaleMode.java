package app.carousel.interaction;

import android.graphics.Rect;

/**
 * How a bitmap is fitted into a square of a given side: the part of the bitmap to draw and where
 * it lands.
 */
public enum ScaleMode {
    /** Fills the square with the bitmap's centered square; the rest of the bitmap is cut off. */
    CENTER_CROP {
        @Override
        public void scale(int srcHeight, int srcWidth, int dstSide, Rect outSrc, Rect outDst) {
            int side = Math.min(srcWidth, srcHeight);
            int left = (srcWidth - side) / 2;
            int top = (srcHeight - side) / 2;
            outSrc.set(left, top, left + side, top + side);
            outDst.set(0, 0, dstSide, dstSide);
        }
    },
    /** Draws the whole bitmap, as large as fits, centered in the square. */
    CENTER_INSIDE {
        @Override
        public void scale(int srcHeight, int srcWidth, int dstSide, Rect outSrc, Rect outDst) {
            outSrc.set(0, 0, srcWidth, srcHeight);
            int width = dstSide;
            int height = dstSide;
            if (srcWidth > srcHeight) {
                height = (int) ((long) dstSide * srcHeight / srcWidth);
            } else if (srcHeight > srcWidth) {
                width = (int) ((long) dstSide * srcWidth / srcHeight);
            }
            int left = (dstSide - width) / 2;
            int top = (dstSide - height) / 2;
            outDst.set(left, top, left + width, top + height);
        }
    };

    public abstract void scale(int srcHeight, int srcWidth, int dstSide, Rect outSrc, Rect outDst);
}
