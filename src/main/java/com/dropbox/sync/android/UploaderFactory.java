/*
 * Creates a fresh CameraUploader on each create call, wired to the scanner's scheduler's
 * collections manager and logger. The scanner makes one per pass over its pending sources.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.cameraupload.CameraUploader;

import dalnoria.db1150200.util.Factory;

class UploaderFactory implements Factory {
    UploaderFactory(CameraUploadScanner outer) { this.outer = outer; }
    final CameraUploadScanner outer;

    @Override
    public Object create() {
        return createUploader();
    }

    public CameraUploader createUploader() {
        return new CameraUploader(
            outer.service.getCollectionsManager(),
            outer.service.logger);
    }
}
