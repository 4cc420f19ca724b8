/*
 * Backs AlbumRowBasedVM with a native object: each method asserts the proxy is alive and passes
 * the nonzero nativeRef plus its arguments to a same-named native method. destroy frees the native
 * object at most once, guarded by an AtomicBoolean, and finalize also calls it when the proxy is
 * collected.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class AlbumRowBasedVM$CppProxy extends AlbumRowBasedVM
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private AlbumRowBasedVM$CppProxy(long nativeRef)
    {
        // A zero handle is rejected, so every instance holds a nonzero nativeRef.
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
        // getAndSet lets only the first call see false and reach nativeDestroy.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    @Override
    public int getCount() throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCount(this.nativeRef);
    }
    private native int native_getCount(long _nativeRef);

    @Override
    public ArrayList getPhotos(int rowIndex) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // rowIndex goes to native code without a range check; the result is a raw ArrayList whose
        // element type is not declared here.
        return native_getPhotos(this.nativeRef, rowIndex);
    }
    private native ArrayList native_getPhotos(long _nativeRef, int rowIndex);

    @Override
    public String getSortKey(int rowIndex, boolean realIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Both arguments pass to native code unchanged; realIndex is not interpreted on the Java
        // side.
        return native_getSortKey(this.nativeRef, rowIndex, realIndex);
    }
    private native String native_getSortKey(long _nativeRef, int rowIndex, boolean realIndex);

    @Override
    public int getRowIndex(String photoSortKey) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The sort key is passed as is; a null key reaches native code without any Java check.
        return native_getRowIndex(this.nativeRef, photoSortKey);
    }
    private native int native_getRowIndex(long _nativeRef, String photoSortKey);

    @Override
    public String getPhotoSortKeyById(long itemId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoSortKeyById(this.nativeRef, itemId);
    }
    private native String native_getPhotoSortKeyById(long _nativeRef, long itemId);

}
