/*
 * Inflates the fragment's camera viewfinder from its stub on first run, starts it with onResume,
 * and enables the capture button, which is what lets CaptureClickListener work.
 */
package com.dropbox.carousel.settings;

import com.dropbox.carousel.camera.CameraView;

class ShowCameraRunnable implements Runnable {
    final AvatarSettingFragment fragment;

    ShowCameraRunnable(AvatarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A ViewStub can only be inflated once, so the null check makes repeated runs only
        // re-enable the button.
        if (fragment.cameraView == null) {
            fragment.cameraView = (CameraView) fragment.cameraViewStub.inflate();
            fragment.cameraView.onResume();
        }
        fragment.captureButton.setEnabled(true);
    }
}
