/*
 * Puts FileActivityHandle over a native handle: stopListening asserts that the proxy is live and
 * forwards the handle to native code. destroy and finalize call nativeDestroy at most once through
 * the same getAndSet flag used by the other proxies.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FileActivityHandle$CppProxy extends FileActivityHandle
{
  private final long nativeRef;
  private final AtomicBoolean destroyed = new AtomicBoolean(false);

  private FileActivityHandle$CppProxy(long nativeRef)
  {
    if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
    this.nativeRef = nativeRef;
  }

  private native void nativeDestroy(long nativeRef);
  public void destroy()
  {
    boolean destroyed = this.destroyed.getAndSet(true);
    if (!destroyed) nativeDestroy(this.nativeRef);
  }
  protected void finalize() throws Throwable
  {
    destroy();
    super.finalize();
  }

  @Override
  public void stopListening() throws DbxException
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_stopListening(this.nativeRef);
  }
  private native void native_stopListening(long _nativeRef);
}
