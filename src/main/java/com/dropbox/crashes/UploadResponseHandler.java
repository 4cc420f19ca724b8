package com.dropbox.crashes;

import dalnoria.db1150200.bh.ax;

import java.io.IOException;

import org.json.JSONException;

class UploadResponseHandler extends UploadCallback {
  final CrashUploader owner;

  UploadResponseHandler(CrashUploader owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void handleResponse(ax response) throws IOException, JSONException {
    // Passes the route response to the owner, which either starts the multipart upload or records
    // the rejection.
    owner.handleResponse(response);
  }
}
