package com.dropbox.crashes;

import dalnoria.db1150200.bh.ak;
import dalnoria.db1150200.bh.av;
import dalnoria.db1150200.bv.i;

import java.io.FileNotFoundException;
import java.util.UUID;

/**
 * Upload body to contain all parts of the report.
 */
final class UploadBody extends av {
  private final CrashUploader client;
  private final byte[] boundary;

  public UploadBody(CrashUploader client) {
    // A fresh boundary per body: newline, 36-char UUID, newline, so 38 bytes.
    boundary = ("\n" + UUID.randomUUID().toString() + "\n").getBytes();
    this.client = client;
  }

  @Override public ak a() {
    return CrashUploader.binaryMediaType;
  }

  /**
   * Must equal the bytes a(i) writes; the four boundaries add 4 * 38 = 152.
   */
  @Override public long b() {
    return client.crashFile.getExtraOffset()
        + client.crashFile.getExtraLength()
        + client.crashFile.getLogLength()
        + boundary.length * 4;
  }

  @Override public void a(i sink) throws FileNotFoundException {
    sink.c(boundary);
    client.crashFile.copyHeaderTo(sink.d());
    sink.c(boundary);
    client.crashFile.copyExtraTo(sink.d());
    sink.c(boundary);
    client.crashFile.copyLogTo(sink.d());
    sink.c(boundary);
  }
}
