/*
 * Implements AlbumItemsSnapshot by passing a nonzero native handle, plus any arguments, to a
 * matching native method for each call. The handle is released at most once: destroy uses an
 * AtomicBoolean so only its first call reaches nativeDestroy, and finalize also calls destroy at
 * collection. Each accessor first asserts that the proxy has not been destroyed, so destroy must
 * come after the last use.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class AlbumItemsSnapshot$CppProxy extends AlbumItemsSnapshot
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private and rejects a zero handle, so every instance holds a nonzero nativeRef.
     */
    private AlbumItemsSnapshot$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }
    public void destroy()
    {
        // getAndSet returns the previous flag, so among repeated or concurrent callers only the
        // first sees false and frees the handle.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    @Override
    public int getCount() throws AuthException
    {
        // The assert runs only when assertions are enabled; otherwise the destroyed flag is not
        // checked here.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The native method declares no exceptions, but JNI code can throw checked ones such as
        // AuthException, and this throws clause lets callers catch them.
        return native_getCount(this.nativeRef);
    }
    private native int native_getCount(long _nativeRef);

    @Override
    public DbxAlbumItem getItemAtIndex(int index)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // No range check on index happens in Java; it goes to native code as is.
        return native_getItemAtIndex(this.nativeRef, index);
    }
    private native DbxAlbumItem native_getItemAtIndex(long _nativeRef, int index);

    @Override
    public ArrayList getItemsList() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getItemsList(this.nativeRef);
    }
    private native ArrayList native_getItemsList(long _nativeRef);

    @Override
    public boolean getCompletedCacheLoad() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCompletedCacheLoad(this.nativeRef);
    }
    private native boolean native_getCompletedCacheLoad(long _nativeRef);

    @Override
    public boolean getCompletedDeltaLoad()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCompletedDeltaLoad(this.nativeRef);
    }
    private native boolean native_getCompletedDeltaLoad(long _nativeRef);

    @Override
    public ArrayList getPhotoItemsUsingPlaceholders()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoItemsUsingPlaceholders(this.nativeRef);
    }
    private native ArrayList native_getPhotoItemsUsingPlaceholders(long _nativeRef);

    @Override
    public ArrayList getPhotoItemsWithoutPlaceholders() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoItemsWithoutPlaceholders(this.nativeRef);
    }
    private native ArrayList native_getPhotoItemsWithoutPlaceholders(long _nativeRef);

    @Override
    public CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_asCommonPhotoModelSnapshot(this.nativeRef);
    }
    private native CommonPhotoModelSnapshot native_asCommonPhotoModelSnapshot(long _nativeRef);

}
