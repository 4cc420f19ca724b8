/*
 * Collects Ledger settings through chained setters and validates them in build. The validation
 * requires an existing or creatable log directory, a non-null callback, and a flush interval and
 * maximum file size that are not negative. The delimiter has no setter and stays "\n". The flush
 * interval defaults to 600 (10 * 60) and the maximum file size to 0.
 */
package com.dropbox.ledger.android;

import java.io.File;

public class LedgerBuilder {
  private String logDirectory;
  private UploadUrlProvider callback;
  private String delimiter = "\n";
  private long flushInterval = 10 * 60;

  private long maxFileSize = 0;

  // Creates the directory if it does not exist yet.
  private static boolean ensureDirectory(String dir) {
    File d = new File(dir);

    // This returns true if the path already exists, or if mkdirs creates it along with any missing
    // parents.
    return (d.exists()) || (d.mkdirs());
  }

  LedgerBuilder() {}

  /**
   * The value is stored as given, with no unit conversion; build rejects values below zero.
   */
  public LedgerBuilder setFlushInterval(long flushIntervalMsecs) {
    this.flushInterval = flushIntervalMsecs;
    return this;
  }

  public LedgerBuilder setLogDirectory(String logDirectory) {
    this.logDirectory = logDirectory;
    return this;
  }

  public LedgerBuilder setMaxFileSize(long size) {
    this.maxFileSize = size;
    return this;
  }

  public LedgerBuilder setCallback(UploadUrlProvider callback) {
    this.callback = callback;
    return this;
  }

  public Ledger build() {
    // The null check comes first, so ensureDirectory never receives null.
    if (logDirectory == null || !ensureDirectory(logDirectory)) {
      throw new IllegalStateException("Invalid logfile directory: " + logDirectory);
    }

    if (delimiter == null) {
      throw new IllegalStateException("Invalid delimiter: " + delimiter);
    }

    if (callback == null) {
      throw new IllegalStateException("Oh noes! mURLCallback is null");
    }

    if (flushInterval < 0) {
      throw new IllegalStateException("Flush interval must be >= 0");
    }

    if (maxFileSize < 0) {
      throw new IllegalStateException("Logfile size must be >= 0");
    }

    // The Ledger constructor starts its threads, so every check above runs before any native work
    // begins.
    return new Ledger(logDirectory, callback, delimiter, maxFileSize, flushInterval);
  }
}
