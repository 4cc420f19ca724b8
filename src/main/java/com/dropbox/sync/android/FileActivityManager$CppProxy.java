/*
 * Implements FileActivityManager by forwarding to native code. It holds one nonzero handle,
 * asserts before each call that destroy has not run, and passes the handle plus the arguments to a
 * matching private native method. destroy uses getAndSet, so nativeDestroy happens only once even
 * when finalize calls destroy again later.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FileActivityManager$CppProxy extends FileActivityManager
{
  private final long nativeRef;
  private final AtomicBoolean destroyed = new AtomicBoolean(false);

  private FileActivityManager$CppProxy(long nativeRef)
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
  public boolean hasAccount()
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_hasAccount(this.nativeRef);
  }
  private native boolean native_hasAccount(long _nativeRef);

  @Override
  public void shutdownSync()
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // Does not touch the destroyed flag, so destroy or finalize must still run before
    // nativeDestroy is called.
    native_shutdownSync(this.nativeRef);
  }
  private native void native_shutdownSync(long _nativeRef);

  @Override
  public FileActivityRef getFileActivityRefForPath(String path)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getFileActivityRefForPath(this.nativeRef, path);
  }
  private native FileActivityRef native_getFileActivityRefForPath(long _nativeRef, String path);

  @Override
  public FileActivityRef getFileActivityRefForShmodel(String dbId, String shmodelId, String path)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // The three strings are forwarded in the order dbId, shmodelId, path, while
    // getFileActivityRefForPath takes only the path.
    return native_getFileActivityRefForShmodel(this.nativeRef, dbId, shmodelId, path);
  }
  private native FileActivityRef native_getFileActivityRefForShmodel(long _nativeRef, String dbId, String shmodelId, String path);

  @Override
  public void insertPendingComment(String fileId, Date date, CommentStatus status, String comment, String commentId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // Five arguments are forwarded positionally; fileId, comment and commentId are all strings, so
    // swapping them at a call site compiles without error.
    native_insertPendingComment(this.nativeRef, fileId, date, status, comment, commentId);
  }
  private native void native_insertPendingComment(long _nativeRef, String fileId, Date date, CommentStatus status, String comment, String commentId);
}
