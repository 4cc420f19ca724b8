package com.dropbox.crashes;

import android.util.Log;

import dalnoria.db1150200.bh.ax;

import java.io.IOException;

/**
 * Records a finished upload once the server has returned its location.
 */
class LocationUploadCallback extends UploadCallback {
  private final String uploadName;
  private final String reportId;
  private final long reportTime;

  LocationUploadCallback(CrashUploader client, String uploadName, String reportId, long reportTime) {
    super(client);
    this.uploadName = uploadName;
    this.reportId = reportId;
    this.reportTime = reportTime;
  }

  /**
   * A null "Location" value fails the upload with an IOException, so recordUpload runs only once a
   * location has been returned.
   */
  @Override
  public void handleResponse(ax response) throws IOException {
    String location = response.a("Location");
    if (location == null) {
      throw new IOException("Expected location header");
    }

    Log.i(CrashUploadService.class.getSimpleName(), "upload done: " + uploadName + " @ " + location);
    // Records the report id and time given at construction.
    client.recordUpload(reportId, reportTime, uploadName);
  }
}
