/*
 * Forwards each DbxAssetFeedObserver callback to a native object through its pointer, passing the
 * arguments on unchanged. The pointer is set once at construction and must be nonzero. destroy
 * frees the native side at most once, guarded by an AtomicBoolean that destroy, finalize and each
 * callback's assert all share.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxAssetFeedObserver$CppProxy extends DbxAssetFeedObserver
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxAssetFeedObserver$CppProxy(long nativeRef)
    {
        // A zero pointer is refused up front, so every later native call receives a nonzero
        // reference.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // The atomic swap makes destroy idempotent across threads: if finalize and an explicit
        // destroy race, only the one that flips false to true calls nativeDestroy.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        // Releases the native object if the owner never called destroy; after an explicit destroy
        // this does nothing.
        destroy();
        super.finalize();
    }
    private native void nativeDestroy(long _nativeRef);

    public void onInitialized()
    {
        // Checked only when assertions are enabled; each callback below repeats this guard before
        // its native call.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onInitialized(this.nativeRef);
    }
    private native void native_onInitialized(long _nativeRef);

    public void onStarted()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onStarted(this.nativeRef);
    }
    private native void native_onStarted(long _nativeRef);

    public void onStopped()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onStopped(this.nativeRef);
    }
    private native void native_onStopped(long _nativeRef);

    public void onTorndown()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onTorndown(this.nativeRef);
    }
    private native void native_onTorndown(long _nativeRef);

    public void onAssetSettled(DbxSpaceSaverLocalAssetInfo local, String resourceId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onAssetSettled(this.nativeRef, local, resourceId);
    }
    private native void native_onAssetSettled(long _nativeRef, DbxSpaceSaverLocalAssetInfo local, String resourceId);

    public void onAssetRemapped(String oldAssetId, String newAssetId, String resourceId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onAssetRemapped(this.nativeRef, oldAssetId, newAssetId, resourceId);
    }
    private native void native_onAssetRemapped(long _nativeRef, String oldAssetId, String newAssetId, String resourceId);

    public void onAssetDeleted(String assetId, String resourceType)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onAssetDeleted(this.nativeRef, assetId, resourceType);
    }
    private native void native_onAssetDeleted(long _nativeRef, String assetId, String resourceType);
}
