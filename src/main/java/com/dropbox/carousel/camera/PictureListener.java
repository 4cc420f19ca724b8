/*
 * Adds a callback for when no camera is open.
 */
package com.dropbox.carousel.camera;

import android.hardware.Camera;

public interface PictureListener extends Camera.PictureCallback {
    public void onCameraUnavailable();
}
