/*
 * Streams one request body holding the crash file's header, extra section and log. Each part is
 * preceded by a boundary, and one more boundary closes the body. contentLength and writeTo both
 * read client.crashFile, so the declared length only matches the written bytes if that file is
 * unchanged between the two calls.
 */
package com.dropbox.crashes;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import okio.BufferedSink;

import java.io.IOException;
import java.util.UUID;

/**
 * Upload body to contain all parts of the report.
 */
final class UploadBody extends RequestBody {
  private final CrashUploader client;
  private final byte[] boundary;

  public UploadBody(CrashUploader client) {
    // A fresh random UUID for each body gives every upload its own separator line.
    boundary = ("\n" + UUID.randomUUID().toString() + "\n").getBytes();
    this.client = client;
  }

  @Override public MediaType contentType() {
    return CrashUploader.binaryMediaType;
  }

  /**
   * Must equal the bytes writeTo writes; the four boundaries add 4 * 38 = 152.
   */
  @Override public long contentLength() {
    return client.crashFile.getExtraOffset()
        + client.crashFile.getExtraLength()
        + client.crashFile.getLogLength()
        + boundary.length * 4;
  }

  /**
   * Order is boundary, header, boundary, extra, boundary, log, boundary: four boundaries in all,
   * the count contentLength assumes.
   */
  @Override public void writeTo(BufferedSink sink) throws IOException {
    sink.write(boundary);
    client.crashFile.copyHeaderTo(sink.outputStream());
    sink.write(boundary);
    client.crashFile.copyExtraTo(sink.outputStream());
    sink.write(boundary);
    client.crashFile.copyLogTo(sink.outputStream());
    sink.write(boundary);
  }
}
