package com.dropbox.crashes;

import dalnoria.db1150200.bh.as;
import dalnoria.db1150200.bh.ax;
import dalnoria.db1150200.bh.k;

import java.io.IOException;

import org.json.JSONException;

abstract class UploadCallback implements k {
  final CrashUploader client;

  UploadCallback(CrashUploader client) {
    this.client = client;
  }

  @Override
  public final void a(as request, IOException e) {
    client.call = null;
    client.fail(e);
  }

  @Override
  public final void b(ax response) throws IOException {
    if (!response.d()) {
      // A non-success response is reported as an IOException.
      throw new IOException(response.c() + ": " + response.e());
    }

    try {
      // Cleared before handleResponse, so it is already null if fail() runs.
      client.call = null;
      handleResponse(response);
    } catch (Throwable e) {
      client.fail(e);
    }
  }

  public abstract void handleResponse(ax response) throws IOException, JSONException;
}
