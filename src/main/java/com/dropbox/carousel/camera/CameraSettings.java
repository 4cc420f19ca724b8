package com.dropbox.carousel.camera;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.Collection;
import java.util.List;

/**
 * Container for settings needed to create a preview, etc.
 */
final class CameraSettings {
    private Point scaledSize;      // Preview image is scaled to match view
    private Point previewSize;
    private Point viewport;        // Scaled preview clipped to the view
    private boolean portrait;
    private float scale;           // Scaling factor from preview to scaled size

    Point getScaledSize() {
        return scaledSize;
    }

    /**
     * Must run before applyFocusAndSize, which reads previewSize set here.
     */
    void configure(Camera camera,
                   Camera.CameraInfo cameraInfo,
                   int viewWidth,
                   int viewHeight,
                   int windowRotation) {
        // Presents image correctly in any rotation mode
        int degrees = windowRotation * 90;
        // Example: a back camera with orientation 90 at rotation 1 (90 degrees) gives (90 - 90 +
        // 360) % 360 = 0. A front camera with orientation 270 at rotation 0 gives 270, mirrored to
        // (360 - 270) % 360 = 90.
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);

        // Rotations 0 and 2 count as portrait; 1 and 3 count as landscape.
        portrait = windowRotation % 2 == 0;
        Camera.Size size = chooseLargestPreviewSize(camera.getParameters());
        previewSize = new Point(size.width, size.height);
        scaledSize = fitPreviewSize(previewSize, viewWidth, viewHeight, portrait);
        scale = computeScale(previewSize, scaledSize, portrait);
        viewport = new Point(
                Math.min(viewWidth, scaledSize.x),
                Math.min(viewHeight, scaledSize.y));
    }

    /**
     * The picture size is set equal to the preview size. setParameters can throw RuntimeException
     * on unsupported values, and CameraManager rolls back on that.
     */
    void applyFocusAndSize(Camera camera, boolean useAutoFocus) {
        Camera.Parameters params = camera.getParameters();
        if (params == null) {
            return;
        }

        // Either plain auto-focus only, or the first supported mode by preference
        String focus;
        // The true branch is the fallback CameraManager uses after the preferred list failed.
        if (useAutoFocus) {
            focus = firstSupported(params.getSupportedFocusModes(),
                                   Camera.Parameters.FOCUS_MODE_AUTO);
        } else {
            focus = firstSupported(params.getSupportedFocusModes(),
                              Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                              Camera.Parameters.FOCUS_MODE_AUTO,
                              Camera.Parameters.FOCUS_MODE_MACRO,
                              Camera.Parameters.FOCUS_MODE_EDOF);
        }
        if (focus != null) {
            params.setFocusMode(focus);
        }

        params.setPreviewSize(previewSize.x, previewSize.y);
        params.setPictureSize(previewSize.x, previewSize.y);
        camera.setParameters(params);
    }

    /**
     * Picks the largest width * height; on a tie the first listed size wins. Example: 1920x1080
     * (2073600) beats 1280x960 (1228800). A null or empty list falls back to the current preview
     * size.
     */
    static Camera.Size chooseLargestPreviewSize(Camera.Parameters params) {
        int area = 0;
        Camera.Size preview = null;

        // Note that size and area refer to the orientation of the camera
        List<Camera.Size> supportedSizes = params.getSupportedPreviewSizes();
        if (supportedSizes != null) {
            for (Camera.Size current : supportedSizes) {
                int currentArea = current.width * current.height;
                if (currentArea > area) {
                    area = currentArea;
                    preview = current;
                }
            }
        }
        if (preview == null) {
            preview = params.getPreviewSize();
        }
        return preview;
    }

    /**
     * Size the preview is scaled to so that it covers the container,
     * keeping the preview's aspect ratio
     */
    static Point fitPreviewSize(Point preview,
                                int containerWidth,
                                int containerHeight,
                                boolean isOrientationPortrait) {
        int previewWidth = preview.x;
        int previewHeight = preview.y;

        // Switch preview dimensions for landscape
        if (!isOrientationPortrait) {
            // Landscape swaps the sides so the ratio is compared in screen orientation.
            previewWidth = preview.y;
            previewHeight = preview.x;
        }

        // Example, portrait: preview 1920x1080 gives scale 1.778. Container 1080x2160 gives aspect
        // 2.0, which is larger, so width becomes round(2160 / 1.778) = 1215 and the result is
        // 1215x2160.
        float scale = (float)previewWidth / previewHeight;
        float containerAspect = (float)containerHeight / containerWidth;
        if (containerAspect > scale) {
            // Widen to match the container's height
            containerWidth = Math.round(containerHeight / scale);
        } else if (scale < 1.0) {
            // Keep the container's width, derive the height
            containerHeight = Math.round(containerWidth * scale);
        } else {
            // Use the shorter side as width, derive the height
            containerWidth = Math.min(containerWidth, containerHeight);
            containerHeight = Math.round(containerWidth * scale);
        }

        return new Point(containerWidth, containerHeight);
    }

    /**
     * Example: preview 1920 wide scaled into 1215x2160 in portrait gives 1920 / 2160 = 0.889.
     */
    static float computeScale(Point preview, Point view, boolean isOrientationPortrait) {
        return isOrientationPortrait ?
                (float)preview.x / view.y :
                (float)preview.x / view.x;
    }

    /**
     * Convenience method for parameter string queries. Returns the first matching
     * string in order of preference.
     */
    private static String firstSupported(Collection supported, String... preferred) {
        // A null list yields null, and the caller then leaves the focus mode unchanged.
        if (supported != null) {
            for (String value : preferred) {
                if (supported.contains(value)) {
                    return value;
                }
            }
        }
        return null;
    }
}
