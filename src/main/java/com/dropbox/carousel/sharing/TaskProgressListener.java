/*
 * Converts download byte counts into a fraction and posts it to the export task: 512 of 2048 bytes
 * gives 0.25, and a bytesTotal of 0 gives NaN or infinity rather than an exception.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxRequestProgressListener;

class TaskProgressListener extends DbxRequestProgressListener {
    final PhotoExportTask task;

    TaskProgressListener(PhotoExportTask task) {
        this.task = task;
    }

    @Override
    public void progressCb(long bytesDone, long bytesTotal) {
        task.postProgress((float) bytesDone / bytesTotal);
    }
}
