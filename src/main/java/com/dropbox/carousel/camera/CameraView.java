/*
 * Hosts a SurfaceView inside a FrameLayout and drives CameraManager from the surface lifecycle.
 * When the surface is created, or on onResume while the surface still exists, startCamera passes
 * the holder, the view size and the display rotation to openAsync. openAsync configures the camera
 * on a background thread. CameraViewHandler then calls applyPreviewLayout, which sizes the preview
 * to the scaled size and starts it. release stops the preview and frees the camera, and it clears
 * the manager's running flag so a later start can open the camera again.
 */
package com.dropbox.carousel.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.util.DeviceFeatures;
import app.util.StringUtils;

import com.dropbox.carousel.StyleableAttributes;

/**
 * Takes care of the boilerplate code of using the camera, including synchronization,
 * stopping and restarting the preview, taking pictures, etc.
 */
public final class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    private CameraManager cameraManager;
    private boolean surfaceReady;
    private SurfaceView preview;

    public CameraView(Context context) {
        super(context);
        initView(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public void takePicture(PictureListener callback) {
        cameraManager.takePicture(callback);
    }

    public void initView(Context context, AttributeSet attrs) {
        // On devices without a camera nothing is set up: cameraManager and preview stay null and
        // no surface callback is registered.
        if (!DeviceFeatures.hasCamera()) {         // Exit early
            return;
        }
        TypedArray styledAttrs = context.obtainStyledAttributes(
                attrs,
                StyleableAttributes.CameraView);

        // The first attribute of the CameraView styleable set picks the camera. "frontCamera"
        // selects the front-facing camera, and any other value selects the back camera.
        String cameraType = styledAttrs.getString(0);

        if (StringUtils.equals(cameraType, "frontCamera")) {
            cameraManager = new CameraManager(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            cameraManager = new CameraManager(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        surfaceReady = false;

        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);

        addView(preview);
        setKeepScreenOn(true);

        styledAttrs.recycle();
    }

    CameraManager getCameraManager() {
        return cameraManager;
    }

    public Bitmap correctBitmap(Bitmap bmp) {
        return cameraManager.correctBitmap(bmp);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is cleared only by surfaceDestroyed, so a repeated surfaceCreated on a live
        // surface does not start a second setup.
        if (!surfaceReady) {
            surfaceReady = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera stays open until release is called.
        surfaceReady = false;
    }

    /**
     * Stopping the preview first keeps the manager's previewing flag in step with the camera.
     * release then also clears running so that openAsync will start a new setup thread.
     */
    public void release() {
        cameraManager.stopPreview();
        cameraManager.release();
    }

    public void onResume() {
        // If the surface is gone, surfaceCreated starts the camera when it returns. openAsync
        // ignores this call while an earlier setup is still marked running.
        if (surfaceReady) {
            startCamera(preview.getHolder());
        }
    }

    private void startCamera(SurfaceHolder holder) {
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        // A new handler is built on each start, bound to the calling thread's looper, so
        // applyPreviewLayout runs on that thread and not on the setup thread.
        cameraManager.openAsync(holder,
                                new CameraViewHandler(this),
                                getWidth(),
                                getHeight(),
                                getWindowRotation());
    }

    /**
     * Camera is initialized asynchronously, so this callback applies the necessary
     * layout transformations, then starts the preview.
     */
    final void applyPreviewLayout() {
        // This is null when setupCamera returned before CameraSettings.configure ran, for example
        // because no camera could be opened. In that case the layout is left as it is.
        Point previewSize = cameraManager.getPreviewSize();
        if (previewSize != null) {
            // Scaling is handled by the CameraManager, so just add the
            // boilerplate FrameLayout positioning
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    previewSize.x,
                    previewSize.y,
                    Gravity.CENTER);
            // The scaled size covers the view while keeping the preview's aspect ratio. With
            // centered gravity, any overflow extends equally past both edges of the frame.
            preview.setLayoutParams(params);
        }

        try {
            cameraManager.startPreview();
        } catch (RuntimeException e) {
            // Starting the preview may fail; the failure is logged here.
            Log.e("CameraView", "Failed to start camera preview", e);
        }
    }

    /**
     * Granularity is 90 degree increments
     */
    private int getWindowRotation() {
        // Display.getRotation gives 0 to 3 for ROTATION_0 to ROTATION_270; CameraSettings
        // multiplies it by 90 to get degrees.
        return ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
    }
}
