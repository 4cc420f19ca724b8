/*
 * Re-enables the fragment's action buttons when the slide into crop mode after a capture ends,
 * completing the disable done by CaptureClickListener.
 */
package com.dropbox.carousel.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CaptureAnimationListener extends AnimatorListenerAdapter {
    final CameraCaptureCallback cameraCallback;

    CaptureAnimationListener(CameraCaptureCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cameraCallback.captureListener.fragment.enableButtons();
    }
}
