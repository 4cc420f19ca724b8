/*
 * Wraps a native ThreadFunc by its pointer. run() forwards to native code, while destroy(), called
 * directly or from finalize(), frees the native object once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class ThreadFunc$CppProxy extends ThreadFunc {
  private final long nativeRef;
  private final AtomicBoolean destroyed = new AtomicBoolean(false);
  private ThreadFunc$CppProxy(long nativeRef) {
    if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
    this.nativeRef = nativeRef;
  }
  private native void nativeDestroy(long nativeRef);
  public void destroy() {
    // getAndSet ensures repeated or concurrent calls, including the finalizer's, release the
    // native object only on the first call.
    boolean destroyed = this.destroyed.getAndSet(true);
    if (!destroyed) nativeDestroy(this.nativeRef);
  }
  protected void finalize() throws Throwable {
    destroy();
    super.finalize();
  }
  @Override
  public void run()
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_run(this.nativeRef);
  }
  private native void native_run(long _nativeRef);
}
