/*
 * Wraps a native snapshot of predicted-tag items. Its lifetime works like the other proxies: a
 * nonzero handle is fixed at construction, destroy calls nativeDestroy at most once through
 * getAndSet, and finalize calls destroy. Each accessor asserts that the proxy is live and forwards
 * the handle, plus any index, to its native counterpart.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FacesPredictedTagsItemsSnapshot$CppProxy extends FacesPredictedTagsItemsSnapshot
{
  private final long nativeRef;
  private final AtomicBoolean destroyed = new AtomicBoolean(false);

  private FacesPredictedTagsItemsSnapshot$CppProxy(long nativeRef)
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
  public int getCount() throws AuthException
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getCount(this.nativeRef);
  }
  private native int native_getCount(long _nativeRef);

  @Override
  public DbxPhotoItem getItemAtIndex(int index)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // index reaches native code without a Java-side bounds check, as in the location and score
    // accessors below.
    return native_getItemAtIndex(this.nativeRef, index);
  }
  private native DbxPhotoItem native_getItemAtIndex(long _nativeRef, int index);

  @Override
  public DbxFaceLocation getLocationForItemAtIndex(int index)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getLocationForItemAtIndex(this.nativeRef, index);
  }
  private native DbxFaceLocation native_getLocationForItemAtIndex(long _nativeRef, int index);

  @Override
  public double getScoreForItemAtIndex(int index)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getScoreForItemAtIndex(this.nativeRef, index);
  }
  private native double native_getScoreForItemAtIndex(long _nativeRef, int index);

  @Override
  public ArrayList getItemLocationsList()
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getItemLocationsList(this.nativeRef);
  }
  private native ArrayList native_getItemLocationsList(long _nativeRef);
}
