/*
 * Finishes an upload whose server reply must carry a Location header. A successful response
 * without that header becomes an IOException, which the base class turns into a client failure.
 * With the header present, it logs the location and records the upload under the report id and
 * time.
 */
package com.dropbox.crashes;

import android.util.Log;

import com.squareup.okhttp.Response;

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

  @Override
  public void handleResponse(Response response) throws IOException {
    String location = response.header("Location");
    if (location == null) {
      throw new IOException("Expected location header");
    }

    Log.i(CrashUploadService.class.getSimpleName(), "upload done: " + uploadName + " @ " + location);
    // The upload is recorded only after the header check passes.
    client.recordUpload(reportId, reportTime, uploadName);
  }
}
