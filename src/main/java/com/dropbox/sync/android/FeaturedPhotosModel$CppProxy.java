/*
 * Java-side handle for a native featured-photos model. Each public method asserts that the proxy
 * is not destroyed, then forwards to a private native method with the stored pointer first. Two
 * getters return snapshots, two methods pass a ModelListener for registration and removal, and the
 * rest get or set notification flags, some of them keyed by featureId. destroy and finalize share
 * an atomic flag so the native model is freed at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class FeaturedPhotosModel$CppProxy extends FeaturedPhotosModel {
    /**
     * Flips to true exactly once, in the first destroy call.
     */
    private final AtomicBoolean destroyed;
    /**
     * Nonzero native pointer, passed first to every native method.
     */
    private final long nativeRef;

    private native boolean native_didShowNotificationForFeatureId(long nativeRef, String featureId);

    private native FeaturedPhotosEventsSnapshot native_getLatestEventsSnapshot(long nativeRef);

    private native FeaturedPhotosSnapshot native_getLatestSnapshot(long nativeRef);

    private native boolean native_getNotificationsEnabledPref(long nativeRef);

    private native boolean native_getNotificationsManuallyChanged(long nativeRef);

    private native void native_markNotificationShownForFeatureId(long nativeRef, String featureId);

    private native void native_registerFeaturedPhotosListener(long nativeRef, ModelListener listener);

    private native void native_setNotificationsEnabledPref(long nativeRef, boolean enabled);

    private native void native_setNotificationsManuallyChanged(long nativeRef, boolean manuallyChanged);

    private native void native_unregisterFeaturedPhotosListener(long nativeRef, ModelListener listener);

    private native void nativeDestroy(long nativeRef);

    /**
     * A zero pointer throws RuntimeException here, so no proxy is built around an empty handle.
     */
    private FeaturedPhotosModel$CppProxy(long nativeRef) {
        this.destroyed = new AtomicBoolean(false);
        if (nativeRef == 0) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }

    public void destroy() {
        // Only the call that changes the flag from false to true reaches nativeDestroy. Repeated
        // or concurrent calls return without effect.
        if (!this.destroyed.getAndSet(true)) {
            nativeDestroy(this.nativeRef);
        }
    }

    /**
     * Fallback release at garbage collection. Because of the flag check, it does nothing after an
     * explicit destroy.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public FeaturedPhotosSnapshot getLatestSnapshot() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLatestSnapshot(this.nativeRef);
    }

    /**
     * Unlike getLatestSnapshot, this getter declares DbxException.
     */
    public FeaturedPhotosEventsSnapshot getLatestEventsSnapshot() throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLatestEventsSnapshot(this.nativeRef);
    }

    /**
     * The proxy stores no reference to the listener; it is handed straight to native code, as in
     * unregister below.
     */
    public void registerFeaturedPhotosListener(ModelListener listener) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerFeaturedPhotosListener(this.nativeRef, listener);
    }

    public void unregisterFeaturedPhotosListener(ModelListener listener) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterFeaturedPhotosListener(this.nativeRef, listener);
    }

    /**
     * Among the notification methods, only the enabled-pref getter and setter declare
     * DbxException.
     */
    public boolean getNotificationsEnabledPref() throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNotificationsEnabledPref(this.nativeRef);
    }

    public void setNotificationsEnabledPref(boolean enabled) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setNotificationsEnabledPref(this.nativeRef, enabled);
    }

    public void markNotificationShownForFeatureId(String featureId) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_markNotificationShownForFeatureId(this.nativeRef, featureId);
    }

    public boolean didShowNotificationForFeatureId(String featureId) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_didShowNotificationForFeatureId(this.nativeRef, featureId);
    }

    public boolean getNotificationsManuallyChanged() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNotificationsManuallyChanged(this.nativeRef);
    }

    public void setNotificationsManuallyChanged(boolean manuallyChanged) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setNotificationsManuallyChanged(this.nativeRef, manuallyChanged);
    }
}
