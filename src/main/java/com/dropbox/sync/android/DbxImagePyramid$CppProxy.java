/*
 * Wraps a native image-pyramid object, held as a long handle, behind the DbxImagePyramid API. Each
 * overriding method asserts that the handle has not been released and then passes the handle,
 * followed by its own arguments unchanged, to a matching native method, returning that method's
 * result. The native object is released through destroy, called either directly or from finalize
 * when the proxy is collected. The AtomicBoolean ensures that repeated or concurrent destroy calls
 * reach nativeDestroy only once. No method other than destroy may be called after destroy.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxImagePyramid$CppProxy extends DbxImagePyramid
{
    /**
     * Handle that every native call receives as its first argument; the constructor guarantees it
     * is never zero.
     */
    private final long nativeRef;
    /**
     * Starts false and is switched to true by the first destroy call; the assertions in each
     * method read it.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    
    /**
     * Private, so no Java code outside this class can construct a proxy; a zero handle throws a
     * RuntimeException before any field is set.
     */
    private DbxImagePyramid$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet returns the previous value, so only the first caller sees false and frees the
        // native object; for example, calling destroy() and then finalize() frees it once.
        if (!destroyed.getAndSet(true))
            nativeDestroy(this.nativeRef);
    }
    @Override
    public void onDetailThumbLoaded(int detailThumbWidth, int detailThumbHeight)
    {
        // The check runs only when the JVM has assertions enabled; otherwise the call goes
        // straight to native code whatever the flag says.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onDetailThumbLoaded(this.nativeRef, detailThumbWidth, detailThumbHeight);
    }
    @Override
    public void reloadFromCache()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_reloadFromCache(this.nativeRef);
    }
    @Override
    public void requestArea(double mediaX, double mediaY, double regionWidth, double regionHeight, double resolutionBias)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_requestArea(this.nativeRef, mediaX, mediaY, regionWidth, regionHeight, resolutionBias);
    }
    @Override
    public ArrayList getLoadedRegionList()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLoadedRegionList(this.nativeRef);
    }
    @Override
    public byte[] getRegionBinary(DbxPyramidRegion region)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRegionBinary(this.nativeRef, region);
    }
    @Override
    public int getHighResImageWidth()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getHighResImageWidth(this.nativeRef);
    }
    @Override
    public int getHighResImageHeight()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getHighResImageHeight(this.nativeRef);
    }
    @Override
    public long associatedPhotoLuid()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_associatedPhotoLuid(this.nativeRef);
    }
    @Override
    public boolean currentlyDownloading()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_currentlyDownloading(this.nativeRef);
    }
    @Override
    public boolean isEnabled()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isEnabled(this.nativeRef);
    }
    @Override
    protected void finalize() throws Throwable
    {
        // Releases the native object if no explicit destroy happened, then lets the superclass
        // finalize.
        destroy();
        super.finalize();
    }
    /**
     * Each declaration takes the handle first, then the Java method's parameters in the same
     * order.
     */
    private native void nativeDestroy(long nativeRef);
    private native void native_onDetailThumbLoaded(long nativeRef, int detailThumbWidth, int detailThumbHeight);
    private native void native_reloadFromCache(long nativeRef);
    private native void native_requestArea(long nativeRef, double mediaX, double mediaY, double regionWidth, double regionHeight, double resolutionBias);
    private native ArrayList native_getLoadedRegionList(long nativeRef);
    private native byte[] native_getRegionBinary(long nativeRef, DbxPyramidRegion region);
    private native int native_getHighResImageWidth(long nativeRef);
    private native int native_getHighResImageHeight(long nativeRef);
    private native long native_associatedPhotoLuid(long nativeRef);
    private native boolean native_currentlyDownloading(long nativeRef);
    private native boolean native_isEnabled(long nativeRef);
}
