/*
 * Implements AlbumListSnapshot by forwarding each lookup, with the nonzero native handle and its
 * arguments, to a same-named native method. destroy frees the native object at most once through
 * an AtomicBoolean, and finalize also calls destroy when the proxy is collected. Each accessor
 * asserts the proxy is still alive before the native call.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class AlbumListSnapshot$CppProxy extends AlbumListSnapshot
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private AlbumListSnapshot$CppProxy(long nativeRef)
    {
        // A zero handle is refused, so nativeRef is nonzero in every constructed instance.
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
        // Only the first caller sees false from getAndSet, so nativeDestroy runs at most once even
        // when destroy is called explicitly and again from finalize.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    @Override
    public DbxAlbumInfo getAlbumById(long albumId) throws DbxException
    {
        // Assertions must be enabled for this destroyed check to run.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getAlbumById(this.nativeRef, albumId);
    }
    private native DbxAlbumInfo native_getAlbumById(long _nativeRef, long albumId);

    @Override
    public DbxAlbumInfo getAlbumByIndex(int index)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getAlbumByIndex(this.nativeRef, index);
    }
    private native DbxAlbumInfo native_getAlbumByIndex(long _nativeRef, int index);

    @Override
    public ArrayList<DbxAlbumInfo> getAlbumList() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // native_getAlbumList returns a raw ArrayList, accepted here by unchecked conversion, so
        // element types are not verified until a caller reads an element.
        return native_getAlbumList(this.nativeRef);
    }
    private native ArrayList native_getAlbumList(long _nativeRef);

    @Override
    public int getCount() throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCount(this.nativeRef);
    }
    private native int native_getCount(long _nativeRef);

    @Override
    public boolean hasId(long albumId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_hasId(this.nativeRef, albumId);
    }
    private native boolean native_hasId(long _nativeRef, long albumId);

    @Override
    public boolean completedFirstLoad() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_completedFirstLoad(this.nativeRef);
    }
    private native boolean native_completedFirstLoad(long _nativeRef);

    @Override
    public ArrayList<DbxAlbumInfo> getMostRecentAlbums(int maxAlbums)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // maxAlbums goes to native code unchecked; Java imposes no limit or sign rule on it.
        return native_getMostRecentAlbums(this.nativeRef, maxAlbums);
    }
    private native ArrayList native_getMostRecentAlbums(long _nativeRef, int maxAlbums);

    @Override
    public MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_asThumbMetadataSnapshot(this.nativeRef);
    }
    private native MetadataSnapshotLib native_asThumbMetadataSnapshot(long _nativeRef);

}
