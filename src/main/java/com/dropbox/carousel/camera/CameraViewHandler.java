/*
 * Passes any message from the setup thread to CameraView.applyPreviewLayout. It holds the view
 * only weakly, so once the view is collected the message does nothing.
 */
package com.dropbox.carousel.camera;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// Keep a reference to the CameraView without leaking Contexts
class CameraViewHandler extends Handler {
    private final WeakReference viewRef;

    CameraViewHandler(CameraView view) {
        viewRef = new WeakReference(view);
    }

    @Override
    public void handleMessage(Message msg) {
        CameraView view = (CameraView) viewRef.get();
        if (view != null) {
            view.applyPreviewLayout();
        }
    }
}
