/*
 * Callbacks for one camera upload's lifecycle, each keyed by the upload id: started, progress as a
 * double, complete and cancelled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CameraUploadProgressListener {
  public abstract void uploadExecutionStarted(long uploadId);
  public abstract void uploadProgress(long uploadId, double progress);
  public abstract void uploadComplete(long uploadId);
  public abstract void uploadCancelled(long uploadId);
}
