/*
 * Interface notified with the affected thumbnail item whenever an upload state changes.
 */
package com.dropbox.sync.android;

import dalnoria.db1150200.cameraroll.ThumbnailItem;

public interface UploadStateListener {
    public void onStateChanged(ThumbnailItem thumbnailItem);
}
