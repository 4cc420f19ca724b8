/*
 * Wraps a native handle as a FaceAlbumListSnapshot, sending each query to a native function that
 * receives the handle and, for lookup, the index. A shared atomic destroyed flag makes destroy
 * free the handle at most once; finalize calls destroy as a fallback, and every query checks the
 * flag before use.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FaceAlbumListSnapshot$CppProxy extends FaceAlbumListSnapshot {
    /**
     * Nonzero native handle set once in the constructor and passed to every native call.
     */
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private FaceAlbumListSnapshot$CppProxy(long nativeRef_arg) {
        // Refuses a zero handle, so no instance can exist without a native object behind it.
        if (nativeRef_arg == 0L) {
            throw new RuntimeException("nativeRef is zero");
        } else {
            nativeRef = nativeRef_arg;
            return;
        }
    }

    public void destroy() {
        // The atomic swap lets exactly one caller see the old false value and call nativeDestroy;
        // later calls skip it.
        boolean _didSet = !destroyed.getAndSet(true);
        if (_didSet) {
            nativeDestroy(nativeRef);
        }
    }

    /**
     * Frees the handle during collection if destroy was never called; otherwise destroy returns
     * without effect.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    private static final boolean $assertionsDisabled;

    private native void nativeDestroy(long arg);

    public FaceAlbumInfo getFaceAlbumByIndex(int index) {
        // When assertions are enabled for FaceAlbumListSnapshot, a destroyed object throws
        // AssertionError here rather than handing a released handle to native code.
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_getFaceAlbumByIndex(nativeRef, index);
        }
    }

    private native FaceAlbumInfo native_getFaceAlbumByIndex(long arg, int arg2);

    public ArrayList getFaceAlbumList() {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            // The native side builds a raw ArrayList; callers must cast its elements themselves.
            return native_getFaceAlbumList(nativeRef);
        }
    }

    private native ArrayList native_getFaceAlbumList(long arg);

    public int getCount() throws AuthException {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_getCount(nativeRef);
        }
    }

    private native int native_getCount(long arg);

    public boolean completedFirstLoad() throws DbxException {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_completedFirstLoad(nativeRef);
        }
    }

    private native boolean native_completedFirstLoad(long arg);

    public MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_asThumbMetadataSnapshot(nativeRef);
        }
    }

    private native MetadataSnapshotLib native_asThumbMetadataSnapshot(long arg);

    static {
        // Follows the assertion setting of FaceAlbumListSnapshot, which controls every destroyed
        // check in this class.
        $assertionsDisabled = !FaceAlbumListSnapshot.class.desiredAssertionStatus();
    }
}
