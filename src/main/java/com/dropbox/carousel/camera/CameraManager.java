package com.dropbox.carousel.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Owns at most one open Camera. The synchronized methods serialize the background setup thread
 * with UI-thread calls.
 */
final class CameraManager {
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean previewing;
    final private CameraSettings settings = new CameraSettings();

    /**
     * True from openAsync until release. PreviewStarter reads it under this object's lock.
     */
    boolean running;

    public CameraManager(int facing) {
        cameraFacing = facing;
    }

    /**
     * Falls back to id 0 when no camera has the requested facing.
     */
    private int findCameraIdByFacing() {
        int cameraCount = Camera.getNumberOfCameras();
        for (int id = 0; id < cameraCount; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            if (info.facing == cameraFacing) {
                return id;
            }
        }
        // If we can't find the camera we want, return something :)
        return 0;
    }

    /**
     * Opens only once; cameraInfo then describes the opened id, and correctBitmap relies on it.
     */
    private synchronized void openCamera() {
        if (camera == null) {
            int id = findCameraIdByFacing();
            camera = Camera.open(id);
            // For the open camera, record the preview info.
            Camera.getCameraInfo(id, cameraInfo);
        }
    }

    // Preserves information in the bitmap, but ensures it is properly shown.
    Bitmap correctBitmap(Bitmap unrotatedDecodedBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(cameraInfo.orientation);
        if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
            matrix.postScale(-1f, 1f);
        }
        return Bitmap.createBitmap(
                unrotatedDecodedBitmap,
                0,
                0,
                unrotatedDecodedBitmap.getWidth(),
                unrotatedDecodedBitmap.getHeight(),
                matrix,
                true);
    }

    // Picture taking is handled asynchronously.
    public void takePicture(PictureListener handler) {
        // With no open camera, before setup or after release, the listener is told right away.
        if (camera != null) {
            List<String> autoFocusModes = Arrays.asList(Camera.Parameters.FOCUS_MODE_AUTO,
                                                        Camera.Parameters.FOCUS_MODE_MACRO);
            Camera.Parameters params = camera.getParameters();
            // AUTO and MACRO need an explicit focus pass first; AutoFocusTrigger takes the picture
            // afterwards.
            if (autoFocusModes.contains(params.getFocusMode())) {
                // Force an auto-focus before taking the picture
                camera.autoFocus(new AutoFocusTrigger(this, handler));
            } else {
                // Other focus modes take the picture immediately
                camera.takePicture(null, null, null, handler);
            }
        } else {
            handler.onCameraUnavailable();
        }
    }

    // The handler is used to call back to the UI when the camera is ready.
    public synchronized void openAsync(
            SurfaceHolder holder,
            Handler handler,
            int viewWidth,
            int viewHeight,
            int windowRotation) {
        // Further calls are ignored while running, so at most one setup thread is started per
        // open; release() clears the flag.
        if (!running) {
            running = true;
            // Kick off a background thread. UI updates happen on the message queue.
            new Thread(new PreviewStarter(this,
                                          holder,
                                          viewWidth,
                                          viewHeight,
                                          windowRotation,
                                          handler)).start();
        }
    }

    /**
     * Called by the background thread.
     */
    final synchronized void setupCamera(
            SurfaceHolder holder, int viewWidth, int viewHeight, int windowRotation) {
        // Possible this has already been opened. If not, do so here.
        if (camera == null) {
            openCamera();
        }
        if (camera == null || cameraInfo == null) {
            return;
        }
        try {
            // A failed display attach is ignored; configuration still runs.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Ignored; configuration continues without a preview display.
        }
        // Update and flush the configuration based on the current state.
        settings.configure(camera, cameraInfo, viewWidth, viewHeight, windowRotation);

        // Some devices might have different sets of configuration options, so
        // keep safe by using try/catch and revert to the old state.
        Camera.Parameters params = camera.getParameters();
        // Snapshot taken before trying the preferred focus modes. If they are rejected, the
        // parameters are restored from it and plain auto-focus is tried. A second failure leaves
        // the restored defaults in place.
        final String defaultConfiguration = params == null ? null : params.flatten();
        try {
            settings.applyFocusAndSize(camera, false);
        } catch (RuntimeException ignore){
            if (defaultConfiguration != null) {
                params = camera.getParameters();
                params.unflatten(defaultConfiguration);
                try {
                    camera.setParameters(params);
                    settings.applyFocusAndSize(camera, true);
                } catch (RuntimeException e){
                }
            }
        }
    }

    /**
     * Clearing running lets the next openAsync start a new setup. It also makes a PreviewStarter
     * that has not run yet skip setup.
     */
    public synchronized void release() {
        if (camera != null) {
            camera.release();
        }
        camera = null;
        previewing = false;
        running = false;
    }

    public synchronized void startPreview() {
        // The previewing flag makes repeated start and stop calls no-ops.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized Point getPreviewSize() {
        return settings.getScaledSize();
    }
}
