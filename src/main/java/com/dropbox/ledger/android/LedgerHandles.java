/*
 * Holds the native context and callbacks handles as public fields for callers.
 */
package com.dropbox.ledger.android;

public class LedgerHandles {
  public long nativeContext;
  public long callbacks;

  public LedgerHandles(long nativeContext, long callbacks) {
    this.nativeContext = nativeContext;
    this.callbacks = callbacks;
  }
}
