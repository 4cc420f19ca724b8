/*
 * Java side of a natively implemented camera uploader: each call forwards to a native method along
 * with the stored native handle. The handle is fixed at construction and must be nonzero. destroy
 * releases the native object at most once, and finalize calls destroy as a fallback. After destroy
 * no other method should be called, and the asserts catch that only when Java assertions are
 * enabled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class DbxCameraUploader$CppProxy extends DbxCameraUploader
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private, so no other Java class constructs it directly; a zero handle is refused with a
     * RuntimeException.
     */
    private DbxCameraUploader$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet lets only the first caller reach nativeDestroy, whether that is an explicit
        // destroy, finalize or another thread; later calls see true and do nothing.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }

    private native void nativeDestroy(long nativeRef);
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable
    {
        // Releases the native object if destroy was not already called, then runs the superclass
        // finalizer.
        destroy();
        super.finalize();
    }

    @Override
    public void initialize(DbxCameraRoll cameraRoll)

    {
        // This check runs only when Java assertions are enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_initialize(this.nativeRef, cameraRoll);
    }
    private native void native_initialize(long _nativeRef, DbxCameraRoll cameraRoll);

    @Override
    public void addObserver(DbxCameraUploaderObserver observer) throws AuthException

    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_addObserver(this.nativeRef, observer);
    }
    private native void native_addObserver(long _nativeRef, DbxCameraUploaderObserver observer);

    @Override
    public void removeObserver(DbxCameraUploaderObserver observer)

    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_removeObserver(this.nativeRef, observer);
    }
    private native void native_removeObserver(long _nativeRef, DbxCameraUploaderObserver observer);

    @Override
    public void start() throws DbxException

    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_start(this.nativeRef);
    }
    private native void native_start(long _nativeRef);

    @Override
    public void stop() throws DbxException

    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_stop(this.nativeRef);
    }
    private native void native_stop(long _nativeRef);

    @Override
    public void teardown()

    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_teardown(this.nativeRef);
    }
    private native void native_teardown(long _nativeRef);

    @Override
    public void scan()

    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_scan(this.nativeRef);
    }
    private native void native_scan(long _nativeRef);

    @Override
    public void ignoreLocalPhoto(String photoId)

    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_ignoreLocalPhoto(this.nativeRef, photoId);
    }
    private native void native_ignoreLocalPhoto(long _nativeRef, String photoId);
}
