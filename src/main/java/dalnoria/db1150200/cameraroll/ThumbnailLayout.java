/*
 * Works out how to turn a source image of a given width and height into a thumbnail of a given
 * size class, as a crop rectangle, an optional uniform scale and a rotation. The constructor picks
 * the bounds and scale for each size class. needsTransform tells whether any step applies;
 * getBounds gives the crop, and buildMatrix gives only the scale and rotation, so the caller
 * applies the crop separately.
 */
package dalnoria.db1150200.cameraroll;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Pair;

import com.dropbox.sync.android.DbxThumbSize;

public class ThumbnailLayout {
    /**
     * A pair of Integer width and height; any other types fail the casts.
     */
    private final Pair sizes;
    private final int rotation;
    /**
     * Null means no scaling is needed.
     */
    private final Float scale;
    private final Rect bounds;

    public ThumbnailLayout(Pair sizes,
                           DbxThumbSize thumbSize,
                           int rotation) {
        int width = (Integer) sizes.first;
        int height = (Integer) sizes.second;

        int smaller = Math.min(width,
                               height);
        boolean wIsSmaller = width < height;

        this.sizes = sizes;
        this.rotation = rotation;

        switch (thumbSize) {
            case GRID_VIEW_TINY:
                // Crops a centred square of the shorter side and scales so that side becomes 75.
                // For example, 400x300 gives bounds (50,0,350,300) and scale 0.25.
                scale = ThumbnailLayout.computeScale(width,
                                                     height,
                                                     75);
                bounds = centeredRect(width,
                                      height);
                break;
            case GRID_VIEW_SMALL:
                bounds = new Rect(0,
                                  0,
                                  width,
                                  height);
                // Images whose shorter side is at most 256 are left unscaled.
                if (smaller <= 256) {
                    scale = null;
                } else {
                    int targetWidth;
                    int targetHeight;
                    // The shorter side is brought to 256 and the other is scaled by the same
                    // ratio. For example, 1000x2000 gives 256x512 and a scale of 0.256.
                    if (wIsSmaller) {
                        targetWidth = 256;
                        targetHeight = (int) (height * ((float) targetWidth / width));
                    } else {
                        targetHeight = 256;
                        targetWidth = (int) (width * ((float) targetHeight / height));
                    }

                    // The scale is derived from the width in both branches. For 2000x1000,
                    // targetWidth is (int)(2000*0.256)=512, so the scale is 512/2000 = 0.256.
                    scale = ((float) targetWidth) / bounds.width();
                }
                break;
            case FULLSCREEN:
                scale = null;
                bounds = new Rect(0,
                                  0,
                                  width,
                                  height);
                break;
            default:
                // Any other size class is rejected.
                throw new RuntimeException("unexpected thumbSize of " + thumbSize.name() + " " +
                                           "received");
        }
    }

    private static Rect centeredRect(int width, int height) {
        int size = width < height ? width : height;
        boolean wider = width < height;

        if (width == height) {
            return new Rect(0,
                            0,
                            width,
                            height);
        }

        // The longer axis is centred and the shorter one kept whole. When width < height the
        // offset is vertical; for example, 300x400 gives (0,50,300,350).
        int left = wider ? 0 : (int) (width / 2f - size / 2f);
        int top = wider ? (int) (height / 2f - size / 2f) : 0;

        int right = left + size;
        int bottom = top + size;

        return new Rect(left,
                        top,
                        right,
                        bottom);
    }

    private static Float computeScale(int width, int height, int targetSize) {
        int smaller = width < height ? width : height;

        // An exact match returns null, so no scale step is applied.
        if (smaller == targetSize) {
            return null;
        } else {
            return ((float) targetSize) / smaller;
        }
    }

    private boolean hasRotation() {
        // A negative value means no rotation. A value of 0 still counts as a rotation and makes
        // needsTransform true.
        return rotation >= 0;
    }

    public boolean hasScale() {
        return scale != null;
    }

    private boolean hasCrop() {
        // Only bounds that differ from the full image count as a crop. Only the tiny size class,
        // with a non-square image, produces such bounds.
        return !new Rect(0,
                         0,
                         (Integer) sizes.first,
                         (Integer) sizes.second).equals(getBounds());
    }

    public boolean needsTransform() {
        return hasScale() || hasRotation() || hasCrop();
    }

    public Rect getBounds() {
        return bounds;
    }

    public Matrix buildMatrix() {
        Matrix matrix = new Matrix();
        // The scale is applied first, then the rotation about the origin, both as post-operations.
        if (hasScale()) {
            matrix.postScale(scale, scale);
        }
        if (hasRotation()) {
            matrix.postRotate(rotation);
        }
        return matrix;
    }
}
