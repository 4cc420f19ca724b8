package app.carousel.interaction;

import android.graphics.RectF;

import app.util.BoundsProvider;
import app.util.CropView;

/**
 * Utilities for manipulating normalized rectangles representing cropping info
 * in relation to a particular bounds.
 */
public final class CropRects {
    /** For scratch work only. */
    private static final RectF scratchRect = new RectF();

    /**
     * Based on the underlying bounds, resize a crop rect (which defines normalized
     * insets within the bounds) to the aspect ratio defined.
     */
    public static void fitCropToAspect(BoundsProvider bounds, int widthProportion,
                                       int heightProportion, RectF outCrop) {
        RectF boundsRect = new RectF();
        bounds.getContainedBounds(boundsRect);
        float boundsAspect = boundsRect.width()/boundsRect.height();
        float cropAspect = ((float) widthProportion)/heightProportion;
        // Bounds wider than the target get left/right insets, otherwise top/bottom insets. For
        // 1600x900 bounds and a 1:1 crop, the inset is 1/1.78 = 0.5625, so left = right = 0.21875.
        // right and bottom hold insets, not coordinates.
        if (boundsAspect > cropAspect) {
            float inset = cropAspect / boundsAspect;
            outCrop.left = (1-inset)/2;
            outCrop.right = (1-inset)/2;
            outCrop.top = 0;
            outCrop.bottom = 0;
        } else {
            float inset = boundsAspect / cropAspect;
            outCrop.top = (1-inset)/2;
            outCrop.bottom = (1-inset)/2;
            outCrop.left = 0;
            outCrop.right = 0;
        }
    }

    /**
     * For a given crop rect, compute the zoom of the base image height relative
     * to the cropped height of the bounds.
     */
    public static float computeZoom(BoundsProvider bounds, RectF cropRect,
                                    int baseImageWidth, int baseImageHeight) {
        RectF boundsRect = new RectF();
        bounds.getContainedBounds(boundsRect);
        // With a bounds height of 900 and top + bottom of 0.2, the cropped height is 720, so a
        // base height of 1440 gives a zoom of 2.0. A zero cropped height gives float infinity, not
        // an exception.
        return baseImageHeight /
                (boundsRect.height()*(1 - cropRect.top - cropRect.bottom));
    }

    /**
     * Fills the crop with the view's contained bounds, scaled by the given factors.
     */
    public static void scaleCrop(BoundsProvider view, RectF crop, float scaleX, float scaleY) {
        // Overwrites the previous contents of crop. The result is scaled absolute bounds, not
        // normalized insets.
        view.getContainedBounds(crop);
        crop.left *= scaleX;
        crop.top *= scaleY;
        crop.right *= scaleX;
        crop.bottom *= scaleY;
    }

    /**
     * Lays this crop rect inside the view's contained bounds, computing actual
     * pixel coordinates.
     */
    public static void layoutWithin(CropView view, RectF cropRect, RectF outRect) {
        view.getContainedBounds(outRect);
        // The size is taken before left/top move, because right/bottom are rebuilt from the
        // shifted origin. For bounds 0..1000 with left 0.1 and right 0.2, the result spans
        // 100..800.
        float width = outRect.width();
        float height = outRect.height();
        float w = width * (1 - cropRect.left - cropRect.right);
        float h = height * (1 - cropRect.top - cropRect.bottom);
        outRect.left +=  width * cropRect.left;
        outRect.top += height * cropRect.top;
        outRect.right = outRect.left + w;
        outRect.bottom = outRect.top + h;
    }
}
