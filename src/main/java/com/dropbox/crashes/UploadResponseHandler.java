/*
 * Callback for the crash-route request: it hands the HTTP response back to its owning
 * CrashUploader, which parses it and starts the upload.
 */
package com.dropbox.crashes;

import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;

class UploadResponseHandler extends UploadCallback {
  final CrashUploader owner;

  UploadResponseHandler(CrashUploader owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void handleResponse(Response response) throws IOException, JSONException {
    owner.handleResponse(response);
  }
}
