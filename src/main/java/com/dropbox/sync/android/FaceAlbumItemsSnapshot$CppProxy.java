/*
 * Wraps a native handle as a FaceAlbumItemsSnapshot, forwarding each query to a native function
 * that takes the handle plus any index argument. The handle and an atomic destroyed flag are
 * shared by all methods. destroy frees the handle once, finalize calls destroy for instances never
 * released explicitly, and each query checks the flag first.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FaceAlbumItemsSnapshot$CppProxy extends FaceAlbumItemsSnapshot {
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * A zero handle raises RuntimeException, so nativeRef is nonzero for every instance that
     * exists.
     */
    private FaceAlbumItemsSnapshot$CppProxy(long nativeRef_arg) {
        if (nativeRef_arg == 0L) {
            throw new RuntimeException("nativeRef is zero");
        } else {
            nativeRef = nativeRef_arg;
            return;
        }
    }

    public void destroy() {
        // Only the call that flips the flag from false to true reaches nativeDestroy, so the
        // handle is freed once even when destroy and finalize both run.
        boolean _didSet = !destroyed.getAndSet(true);
        if (_didSet) {
            nativeDestroy(nativeRef);
        }
    }

    protected void finalize() throws Throwable {
        // Fallback release for instances never destroyed explicitly; super.finalize runs after it.
        destroy();
        super.finalize();
    }

    private static final boolean $assertionsDisabled;

    private native void nativeDestroy(long arg);

    public int getCount() throws AuthException {
        // With assertions enabled for FaceAlbumItemsSnapshot, any call after destroy fails here
        // with AssertionError instead of reaching native code; the same guard opens every query.
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_getCount(nativeRef);
        }
    }

    private native int native_getCount(long arg);

    public DbxPhotoItem getItemAtIndex(int index) {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_getItemAtIndex(nativeRef, index);
        }
    }

    private native DbxPhotoItem native_getItemAtIndex(long arg, int arg2);

    public ArrayList getItemsList() throws DbxException {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            // Returns a raw ArrayList produced natively; the signature does not fix its element
            // type.
            return native_getItemsList(nativeRef);
        }
    }

    private native ArrayList native_getItemsList(long arg);

    public boolean getCompletedCacheLoad() throws DbxException {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_getCompletedCacheLoad(nativeRef);
        }
    }

    private native boolean native_getCompletedCacheLoad(long arg);

    public CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_asCommonPhotoModelSnapshot(nativeRef);
        }
    }

    private native CommonPhotoModelSnapshot native_asCommonPhotoModelSnapshot(long arg);

    static {
        // Enabling assertions for FaceAlbumItemsSnapshot turns on the destroyed checks here.
        $assertionsDisabled = !FaceAlbumItemsSnapshot.class.desiredAssertionStatus();
    }
}
