/*
 * Runs on a thread started by openAsync. It carries the holder, view size and rotation into
 * setupCamera, then sends an empty message so the handler lays out and starts the preview.
 */
package com.dropbox.carousel.camera;

import android.os.Handler;
import android.view.SurfaceHolder;

// Background task for creating the preview
class PreviewStarter implements Runnable {
    final CameraManager manager;
    final SurfaceHolder holder;
    final int width;
    final int height;
    final int rotation;
    final Handler handler;

    PreviewStarter(CameraManager manager,
                   SurfaceHolder holder,
                   int width,
                   int height,
                   int rotation,
                   Handler handler) {
        this.manager = manager;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.handler = handler;
    }

    @Override
    public void run() {
        // release synchronizes on the same manager. Whichever call gets the lock first decides the
        // outcome, and a release that wins leaves running false, so setup is skipped.
        synchronized (manager) {
            // If this isn't running, release() has already been called
            if (manager.running) {
                manager.setupCamera(holder, width, height, rotation);
                handler.sendEmptyMessage(0);
            }
        }
    }
}
