/*
 * Exposes a native photo-model snapshot through CommonPhotoModelSnapshot. It offers a photo count,
 * lookups of photos, sort keys and indexes by id or by index, a membership test, and whether the
 * first load finished. Every method asserts that the proxy is live, then passes the stored handle
 * and its argument to the matching native method and returns the result unchanged. The native
 * object is freed once, by destroy() or by the finalizer.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class CommonPhotoModelSnapshot$CppProxy extends CommonPhotoModelSnapshot
{
    /**
     * Handle to the native snapshot. The constructor refuses zero.
     */
    private final long nativeRef;
    /**
     * Makes sure nativeDestroy runs at most once across destroy() and finalize().
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    private native void nativeDestroy(long nativeRef);
    private native int native_getCount(long nativeRef);
    private native int native_getIndexById(long nativeRef, long photoId);
    private native DbxPhotoItem native_getPhotoById(long nativeRef, long photoId);
    private native ItemSortKey native_getSortKeyById(long nativeRef, long photoId);
    private native DbxPhotoItem native_getPhotoByIndex(long nativeRef, int index);
    private native ItemSortKey native_getSortKeyByIndex(long nativeRef, int index);
    private native boolean native_hasPhotoWithId(long nativeRef, long photoId);
    private native boolean native_completedFirstLoad(long nativeRef);

    private CommonPhotoModelSnapshot$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // Only the thread whose getAndSet sees false frees the native snapshot; later calls do
        // nothing.
        if (!destroyed.getAndSet(true))
            nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public int getCount() throws AuthException
    {
        // This check takes effect only when the JVM has assertions enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCount(this.nativeRef);
    }

    @Override
    public int getIndexById(long photoId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getIndexById(this.nativeRef, photoId);
    }

    @Override
    public DbxPhotoItem getPhotoById(long photoId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoById(this.nativeRef, photoId);
    }

    @Override
    public ItemSortKey getSortKeyById(long photoId) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSortKeyById(this.nativeRef, photoId);
    }

    @Override
    public DbxPhotoItem getPhotoByIndex(int index) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoByIndex(this.nativeRef, index);
    }

    @Override
    public ItemSortKey getSortKeyByIndex(int index) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSortKeyByIndex(this.nativeRef, index);
    }

    @Override
    public boolean hasPhotoWithId(long photoId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_hasPhotoWithId(this.nativeRef, photoId);
    }

    @Override
    public boolean completedFirstLoad() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_completedFirstLoad(this.nativeRef);
    }
}
