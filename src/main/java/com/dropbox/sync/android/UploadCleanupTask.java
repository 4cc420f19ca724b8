package com.dropbox.sync.android;

/**
 * Finishes the scanner's upload batch.
 */
class UploadCleanupTask implements Runnable {
    final CameraUploadScanner outer;
    UploadCleanupTask(CameraUploadScanner outer) { this.outer = outer; }
    @Override
    public void run() {
        try {
            // Uses the scanner's uploader as it is at run time; auth or shutdown errors end the
            // task quietly.
            outer.uploader.finishBatch();
        } catch (AuthException e) {
            // Ignore -- just exit
        } catch (ShutdownException e) {
            // We are shutting down
        }
    }
}
