/*
 * Serves as the auto-focus callback that CameraManager.takePicture installs. Once focusing ends,
 * it takes the picture whether or not focus succeeded, and the listener receives the JPEG data.
 */
package com.dropbox.carousel.camera;

import android.hardware.Camera;

class AutoFocusTrigger implements Camera.AutoFocusCallback {
    final CameraManager manager;
    final PictureListener callback;

    AutoFocusTrigger(CameraManager manager, PictureListener callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        camera.takePicture(null, null, null, callback);
    }
}
