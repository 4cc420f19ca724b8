/*
 * Starts a camera capture, which is only valid in camera mode after ShowCameraRunnable has
 * inflated cameraView.
 */
package com.dropbox.carousel.settings;

import android.view.View;

import app.util.Preconditions;

/**
 * Attempts to capture an image using the CameraView.
 */
class CaptureClickListener implements View.OnClickListener {
    final AvatarSettingFragment fragment;

    CaptureClickListener(AvatarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Preconditions.checkTrue(fragment.cameraEnabled,
                "Should not be able to capture if camera mode is disabled.");
        Preconditions.checkNotNull(fragment.cameraView,
                "Capture button shouldn't be enabled if camera view is null.");
        // The buttons stay disabled until CameraCaptureCallback's slide ends or until it reports
        // that the camera is unavailable.
        fragment.disableButtons();
        fragment.cameraView.takePicture(new CameraCaptureCallback(this));
    }
}
