/*
 * Java proxy for a native SpinModel. Every method asserts the object is alive, then passes
 * nativeRef and its arguments to the native method of the same name with a native_ prefix,
 * returning the native result unchanged. Photo navigation, listener registration and snapshots all
 * work on native state reached through this one handle, which destroy or finalize releases.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class SpinModel$CppProxy extends SpinModel
{
    /**
     * Set once in the constructor; every native_ call uses it to reach the same native model.
     */
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private SpinModel$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // getAndSet returns the old flag, so a second destroy, or finalize after an explicit
        // destroy, sees true and skips nativeDestroy.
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
    public DbxPhotoItem peekNextPhoto()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_peekNextPhoto(this.nativeRef);
    }
    private native DbxPhotoItem native_peekNextPhoto(long _nativeRef);

    @Override
    public DbxPhotoItem nextPhoto()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_nextPhoto(this.nativeRef);
    }
    private native DbxPhotoItem native_nextPhoto(long _nativeRef);

    @Override
    public DbxPhotoItem peekPreviousPhoto()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_peekPreviousPhoto(this.nativeRef);
    }
    private native DbxPhotoItem native_peekPreviousPhoto(long _nativeRef);

    @Override
    public DbxPhotoItem previousPhoto()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_previousPhoto(this.nativeRef);
    }
    private native DbxPhotoItem native_previousPhoto(long _nativeRef);

    @Override
    public void registerSpinQueueListener(ModelListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerSpinQueueListener(this.nativeRef, listener);
    }
    private native void native_registerSpinQueueListener(long _nativeRef, ModelListener listener);

    @Override
    public void unregisterSpinQueueListener(ModelListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterSpinQueueListener(this.nativeRef, listener);
    }
    private native void native_unregisterSpinQueueListener(long _nativeRef, ModelListener listener);

    @Override
    public SpinQueueSnapshot getSpinQueueSnapshot()
    {
        // Returns whatever object native code builds; SpinQueueSnapshot only holds the list and
        // current item it is given.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSpinQueueSnapshot(this.nativeRef);
    }
    private native SpinQueueSnapshot native_getSpinQueueSnapshot(long _nativeRef);

    @Override
    public int getCountSpun()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Unlike getCount, this count declares no checked exception.
        return native_getCountSpun(this.nativeRef);
    }
    private native int native_getCountSpun(long _nativeRef);
}
