/*
 * Adapts OkHttp callbacks into the upload flow shared by its subclasses. On either path it first
 * clears client.call so a new call can be tracked, then routes errors to client.fail. Only
 * successful responses reach handleResponse.
 */
package com.dropbox.crashes;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;

abstract class UploadCallback implements Callback {
  final CrashUploader client;

  UploadCallback(CrashUploader client) {
    this.client = client;
  }

  @Override
  public final void onFailure(Request request, IOException e) {
    client.call = null;
    client.fail(e);
  }

  @Override
  public final void onResponse(Response response) throws IOException {
    try {
      client.call = null;
      if (!response.isSuccessful()) {
        // A non-success response fails the upload with an IOException.
        response.body().close();
        throw new IOException(response.code() + ": " + response.message());
      }
      handleResponse(response);
    } catch (Throwable e) {
      client.fail(e);
    }
  }

  public abstract void handleResponse(Response response) throws IOException, JSONException;
}
