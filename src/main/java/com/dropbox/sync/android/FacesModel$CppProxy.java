/*
 * Wraps a native object behind the abstract FacesModel API by holding one nonzero native handle.
 * Every public method first asserts that the proxy has not been destroyed. It then calls its
 * private native counterpart with the handle plus the caller's arguments, in the same order, and
 * returns that method's result unchanged. The destroyed flag is the only shared state: it lets
 * nativeDestroy run at most once, whether destroy is called directly, by finalize, or both.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FacesModel$CppProxy extends FacesModel
{
  /**
   * Handle passed as the first argument to every native call; being final, one proxy addresses the
   * same handle value for its whole life.
   */
  private final long nativeRef;
  /**
   * Set once by destroy and never cleared; read by each method's assertion. AtomicBoolean makes
   * the test-and-set in destroy atomic across threads.
   */
  private final AtomicBoolean destroyed = new AtomicBoolean(false);

  /**
   * Private, so no other Java class can construct a proxy; rejecting zero means every existing
   * proxy holds a nonzero handle, e.g. a handle of 0 throws RuntimeException before the field is
   * assigned.
   */
  private FacesModel$CppProxy(long nativeRef)
  {
    if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
    this.nativeRef = nativeRef;
  }

  private native void nativeDestroy(long nativeRef);
  /**
   * getAndSet returns the previous value, so only the first caller sees false and calls
   * nativeDestroy; e.g. destroy() followed later by finalize() gets true the second time and skips
   * the native call, and two racing threads still trigger it once.
   */
  public void destroy()
  {
    boolean destroyed = this.destroyed.getAndSet(true);
    if (!destroyed) nativeDestroy(this.nativeRef);
  }
  /**
   * Makes nativeDestroy run for a proxy that nobody destroyed explicitly, once the garbage
   * collector finalizes it; if destroy already ran, this only delegates to Object.finalize.
   */
  protected void finalize() throws Throwable
  {
    destroy();
    super.finalize();
  }

  @Override
  public void setupFaceAlbumListAccumulator()
  {
    // Guard repeated in every method below: with Java assertions enabled a call after destroy
    // fails here with AssertionError and this message; with them disabled the check is skipped and
    // the call goes on to native code.
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_setupFaceAlbumListAccumulator(this.nativeRef);
  }
  private native void native_setupFaceAlbumListAccumulator(long _nativeRef);

  @Override
  public void registerFaceAlbumListListener(ModelListener listener)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // The listener is forwarded by reference with no account id, whereas registerFaceAlbumListener
    // also passes an accountId ahead of its listener.
    native_registerFaceAlbumListListener(this.nativeRef, listener);
  }
  private native void native_registerFaceAlbumListListener(long _nativeRef, ModelListener listener);

  @Override
  public void registerFaceAlbumListener(long accountId, DbxAlbumListener listener)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // Arguments are forwarded positionally, so the Java and native signatures must keep accountId
    // before listener in the same order.
    native_registerFaceAlbumListener(this.nativeRef, accountId, listener);
  }
  private native void native_registerFaceAlbumListener(long _nativeRef, long accountId, DbxAlbumListener listener);

  @Override
  public void unregisterFaceAlbumListListener(ModelListener listener)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_unregisterFaceAlbumListListener(this.nativeRef, listener);
  }
  private native void native_unregisterFaceAlbumListListener(long _nativeRef, ModelListener listener);

  @Override
  public void unregisterFaceAlbumListener(long accountId, DbxAlbumListener listener)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_unregisterFaceAlbumListener(this.nativeRef, accountId, listener);
  }
  private native void native_unregisterFaceAlbumListener(long _nativeRef, long accountId, DbxAlbumListener listener);

  @Override
  public FaceAlbumListSnapshot getLatestFaceAlbumListSnapshot()
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // The native result is returned as is, so a null from native code reaches the caller as null.
    return native_getLatestFaceAlbumListSnapshot(this.nativeRef);
  }
  private native FaceAlbumListSnapshot native_getLatestFaceAlbumListSnapshot(long _nativeRef);

  @Override
  public FaceAlbumItemsSnapshot getFaceAlbumItemsSnapshot(long faceAlbumId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getFaceAlbumItemsSnapshot(this.nativeRef, faceAlbumId);
  }
  private native FaceAlbumItemsSnapshot native_getFaceAlbumItemsSnapshot(long _nativeRef, long faceAlbumId);

  @Override
  public String getThumbnailViewIdForFaceAlbumId(long faceAlbumId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getThumbnailViewIdForFaceAlbumId(this.nativeRef, faceAlbumId);
  }
  private native String native_getThumbnailViewIdForFaceAlbumId(long _nativeRef, long faceAlbumId);

  @Override
  public FacesPredictedTagsItemsSnapshot getPredictedTagsItemsSnapshot(long accountId, int maxItemCount)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // maxItemCount is not range-checked here, so zero or negative values reach native code as
    // given.
    return native_getPredictedTagsItemsSnapshot(this.nativeRef, accountId, maxItemCount);
  }
  private native FacesPredictedTagsItemsSnapshot native_getPredictedTagsItemsSnapshot(long _nativeRef, long accountId, int maxItemCount);

  @Override
  public String getThumbnailViewIdForPredictedTags(long accountId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getThumbnailViewIdForPredictedTags(this.nativeRef, accountId);
  }
  private native String native_getThumbnailViewIdForPredictedTags(long _nativeRef, long accountId);

  @Override
  public ArrayList getFacesForPhoto(long accountId, String dbxPath)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // Synchronous counterpart of getFacesForPhotoAsync: the calling thread waits for the native
    // call and gets a raw ArrayList whose element type Java does not check.
    return native_getFacesForPhoto(this.nativeRef, accountId, dbxPath);
  }
  private native ArrayList native_getFacesForPhoto(long _nativeRef, long accountId, String dbxPath);

  @Override
  public void getFacesForPhotoAsync(long accountId, String dbxPath, FacesCallback cb)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // Returns nothing here; cb is forwarded together with the same account and path that
    // getFacesForPhoto takes.
    native_getFacesForPhotoAsync(this.nativeRef, accountId, dbxPath, cb);
  }
  private native void native_getFacesForPhotoAsync(long _nativeRef, long accountId, String dbxPath, FacesCallback cb);

  @Override
  public void addFaceTagIdentity(long accountId, long faceId, long identityId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // All three ids are long and forwarded positionally as accountId, faceId, identityId, so
    // swapping two at a call site still compiles.
    native_addFaceTagIdentity(this.nativeRef, accountId, faceId, identityId);
  }
  private native void native_addFaceTagIdentity(long _nativeRef, long accountId, long faceId, long identityId);

  @Override
  public void deleteFaceTagIdentity(long accountId, long faceId, long identityId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_deleteFaceTagIdentity(this.nativeRef, accountId, faceId, identityId);
  }
  private native void native_deleteFaceTagIdentity(long _nativeRef, long accountId, long faceId, long identityId);

  @Override
  public DbxPendingAction deleteFaceTagIdentityBatch(long accountId, ArrayList faceIds)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // Unlike deleteFaceTagIdentity, the batch form takes no identity ids and returns a
    // DbxPendingAction from native code instead of void.
    return native_deleteFaceTagIdentityBatch(this.nativeRef, accountId, faceIds);
  }
  private native DbxPendingAction native_deleteFaceTagIdentityBatch(long _nativeRef, long accountId, ArrayList faceIds);

  @Override
  public DbxFaceIdentity addFaceTagNewIdentity(String dropboxLogin, DbxContactVectorType type, String contactId, long accountId, long faceId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // Argument order differs from the other tag methods: accountId and faceId come last, after
    // dropboxLogin, type and contactId.
    return native_addFaceTagNewIdentity(this.nativeRef, dropboxLogin, type, contactId, accountId, faceId);
  }
  private native DbxFaceIdentity native_addFaceTagNewIdentity(long _nativeRef, String dropboxLogin, DbxContactVectorType type, String contactId, long accountId, long faceId);

  @Override
  public void confirmFaceTagIdentity(long accountId, long faceId, long identityId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_confirmFaceTagIdentity(this.nativeRef, accountId, faceId, identityId);
  }
  private native void native_confirmFaceTagIdentity(long _nativeRef, long accountId, long faceId, long identityId);

  @Override
  public void confirmFaceTagIdentityBatch(long accountId, ArrayList ids, ArrayList identityIds)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // ids and identityIds are forwarded as two separate raw lists; this method does not compare
    // their sizes or element types first.
    native_confirmFaceTagIdentityBatch(this.nativeRef, accountId, ids, identityIds);
  }
  private native void native_confirmFaceTagIdentityBatch(long _nativeRef, long accountId, ArrayList ids, ArrayList identityIds);

  @Override
  public void rejectFaceTagIdentity(long accountId, long faceId, long identityId)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_rejectFaceTagIdentity(this.nativeRef, accountId, faceId, identityId);
  }
  private native void native_rejectFaceTagIdentity(long _nativeRef, long accountId, long faceId, long identityId);

  @Override
  public void rejectFaceTagIdentityBatch(long accountId, ArrayList faceIds, ArrayList identityIds)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    // Same shape as confirmFaceTagIdentityBatch, an account id plus two raw lists, with the first
    // list named faceIds instead of ids.
    native_rejectFaceTagIdentityBatch(this.nativeRef, accountId, faceIds, identityIds);
  }
  private native void native_rejectFaceTagIdentityBatch(long _nativeRef, long accountId, ArrayList faceIds, ArrayList identityIds);

  @Override
  public void addFacesObserver(long accountId, FacesObserver observer)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_addFacesObserver(this.nativeRef, accountId, observer);
  }
  private native void native_addFacesObserver(long _nativeRef, long accountId, FacesObserver observer);

  @Override
  public void removeFacesObserver(long accountId, FacesObserver observer)
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    native_removeFacesObserver(this.nativeRef, accountId, observer);
  }
  private native void native_removeFacesObserver(long _nativeRef, long accountId, FacesObserver observer);

  @Override
  public boolean isExpectingNewPredictions()
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_isExpectingNewPredictions(this.nativeRef);
  }
  private native boolean native_isExpectingNewPredictions(long _nativeRef);

  @Override
  public ArrayList getAllIdentities()
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_getAllIdentities(this.nativeRef);
  }
  private native ArrayList native_getAllIdentities(long _nativeRef);

  @Override
  public boolean hasFaceIdentities()
  {
    assert !this.destroyed.get() : "trying to use a destroyed object";
    return native_hasFaceIdentities(this.nativeRef);
  }
  private native boolean native_hasFaceIdentities(long _nativeRef);
}
