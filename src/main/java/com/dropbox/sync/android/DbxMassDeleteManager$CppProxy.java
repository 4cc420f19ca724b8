/*
 * Implements the mass-delete manager by forwarding each call to a native method along with a long
 * handle to the native object. The handle is set once in the constructor, must be nonzero, and is
 * passed as the first argument of every native call. An atomic flag tracks release: destroy, or
 * finalize as a fallback, frees the native object once. Each public method asserts the flag is
 * still clear before forwarding, and return values come straight back from the native call.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxMassDeleteManager$CppProxy extends DbxMassDeleteManager
{
    /**
     * Handle to the native object; it is final, so one proxy always refers to the same native
     * object.
     */
    private final long nativeRef;
    /**
     * Set to true the first time destroy runs and never reset.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private, so no Java code outside this class can create a proxy; a zero handle is rejected
     * with a RuntimeException before any field is set.
     */
    private DbxMassDeleteManager$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet reads and sets the flag in one atomic step, so with concurrent or repeated
        // calls only the first caller sees false and frees the native object. For example, an
        // explicit destroy followed later by finalize frees it once.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    private native void nativeDestroy(long _nativeRef);

    /**
     * Runs destroy when the object is collected, which covers proxies whose owners never called
     * destroy; the flag keeps this from freeing twice.
     */
    protected void finalize() throws java.lang.Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void registerListener(DbxMassDeleteListener listener) throws DbxException
    {
        // The assert is checked only when the JVM runs with assertions enabled; otherwise the
        // check is skipped and the call goes straight to native code.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerListener(this.nativeRef, listener);
    }
    private native void native_registerListener(long _nativeRef, DbxMassDeleteListener listener);

    @Override
    public void unregisterListener(DbxMassDeleteListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterListener(this.nativeRef, listener);
    }
    private native void native_unregisterListener(long _nativeRef, DbxMassDeleteListener listener);

    @Override
    public void findCandidates() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_findCandidates(this.nativeRef);
    }
    private native void native_findCandidates(long _nativeRef);

    @Override
    public void recheckPermissions() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_recheckPermissions(this.nativeRef);
    }
    private native void native_recheckPermissions(long _nativeRef);

    @Override
    public void startDeletion() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_startDeletion(this.nativeRef);
    }
    private native void native_startDeletion(long _nativeRef);

    @Override
    public DbxMassDeleteState getMassDeleteState() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns the state object built by the native call; the Java side adds nothing to it.
        return native_getMassDeleteState(this.nativeRef);
    }
    private native DbxMassDeleteState native_getMassDeleteState(long _nativeRef);

    @Override
    public void resetState() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_resetState(this.nativeRef);
    }
    private native void native_resetState(long _nativeRef);

    @Override
    public DbxMassDeleteNotificationInfo getMassDeleteNotificationToShow() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getMassDeleteNotificationToShow(this.nativeRef);
    }
    private native DbxMassDeleteNotificationInfo native_getMassDeleteNotificationToShow(long _nativeRef);

    /**
     * Unlike the eight methods above it, this one and every method below it declare no checked
     * DbxException.
     */
    @Override
    public void markMassDeleteNotificationShown(long minReclaimBytes)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_markMassDeleteNotificationShown(this.nativeRef, minReclaimBytes);
    }
    private native void native_markMassDeleteNotificationShown(long _nativeRef, long minReclaimBytes);

    /**
     * Each of the four flag pairs below reads or writes one boolean on the native object; this
     * class caches nothing, so a get after a set returns whatever the native side keeps.
     */
    @Override
    public boolean getShouldFilterByMinDaysOld()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getShouldFilterByMinDaysOld(this.nativeRef);
    }
    private native boolean native_getShouldFilterByMinDaysOld(long _nativeRef);

    @Override
    public void setShouldFilterByMinDaysOld(boolean shouldFilterByMinDaysOld)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setShouldFilterByMinDaysOld(this.nativeRef, shouldFilterByMinDaysOld);
    }
    private native void native_setShouldFilterByMinDaysOld(long _nativeRef, boolean shouldFilterByMinDaysOld);

    @Override
    public boolean getShouldRequireLowSpace()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getShouldRequireLowSpace(this.nativeRef);
    }
    private native boolean native_getShouldRequireLowSpace(long _nativeRef);

    @Override
    public void setShouldRequireLowSpace(boolean shouldRequireLowSpace)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setShouldRequireLowSpace(this.nativeRef, shouldRequireLowSpace);
    }
    private native void native_setShouldRequireLowSpace(long _nativeRef, boolean shouldRequireLowSpace);

    @Override
    public boolean getShouldWaitForFullBackfill()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getShouldWaitForFullBackfill(this.nativeRef);
    }
    private native boolean native_getShouldWaitForFullBackfill(long _nativeRef);

    @Override
    public void setShouldWaitForFullBackfill(boolean shouldWaitForFullBackfill)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setShouldWaitForFullBackfill(this.nativeRef, shouldWaitForFullBackfill);
    }
    private native void native_setShouldWaitForFullBackfill(long _nativeRef, boolean shouldWaitForFullBackfill);

    @Override
    public boolean getShouldRequireMinReclaimableSpace()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getShouldRequireMinReclaimableSpace(this.nativeRef);
    }
    private native boolean native_getShouldRequireMinReclaimableSpace(long _nativeRef);

    @Override
    public void setShouldRequireMinReclaimableSpace(boolean shouldRequireMinReclaimableSpace)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setShouldRequireMinReclaimableSpace(this.nativeRef, shouldRequireMinReclaimableSpace);
    }
    private native void native_setShouldRequireMinReclaimableSpace(long _nativeRef, boolean shouldRequireMinReclaimableSpace);
}
