/*
 * Java proxy that answers MetadataSnapshotLib queries by forwarding each one to a native method
 * with nativeRef and returning the native result unchanged. Lookups go from an index to a
 * thumbnail id or sort key, and from an id or sort key back to an index. removedIdsDelta and
 * movedIdsDelta return lists built on the native side. Each query first checks that the proxy is
 * not destroyed, when assertions are enabled. destroy frees the native object once, from an
 * explicit call or from finalize.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class MetadataSnapshotLib$CppProxy extends MetadataSnapshotLib
{
    private final long nativeRef;
    /**
     * Shared by destroy and the query guards. getAndSet makes the first destroy the only
     * nativeDestroy call, so a later finalize does nothing.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Taken from the base class's assertion status at class load. When it is true, queries made
     * after destroy are not checked here.
     */
    private static final boolean assertionsOff;
    
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }
    
    public void destroy() {
        if (!destroyed.getAndSet(true)) {
            this.nativeDestroy(this.nativeRef);
        }
    }
    
    private native void nativeDestroy(final long p0);
    
    /**
     * Rejecting zero here means every native query receives a nonzero handle.
     */
    private MetadataSnapshotLib$CppProxy(final long nativeRef) {
        if (nativeRef == 0L) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }
    
    public int itemCount() {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        return this.native_itemCount(this.nativeRef);
    }
    
    private native int native_itemCount(final long p0);
    
    /**
     * No query checks its key, index or quality arguments on the Java side. Whatever the native
     * method returns or throws passes straight to the caller.
     */
    public int indexOfId(final ThumbIDKey thumbIDKey) {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        return this.native_indexOfId(this.nativeRef, thumbIDKey);
    }
    
    private native int native_indexOfId(final long p0, final ThumbIDKey p1);
    
    public int indexOfSortKey(final ItemSortKey itemSortKey) {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        return this.native_indexOfSortKey(this.nativeRef, itemSortKey);
    }
    
    private native int native_indexOfSortKey(final long p0, final ItemSortKey p1);
    
    public ThumbID thumbIdAtIndex(final int n, final DbxThumbQuality dbxThumbQuality) {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        return this.native_thumbIdAtIndex(this.nativeRef, n, dbxThumbQuality);
    }
    
    private native ThumbID native_thumbIdAtIndex(final long p0, final int p1, final DbxThumbQuality p2);
    
    public ItemSortKey sortKeyAtIndex(final int n) {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        return this.native_sortKeyAtIndex(this.nativeRef, n);
    }
    
    private native ItemSortKey native_sortKeyAtIndex(final long p0, final int p1);
    
    public ItemSortKey sortKeyForIdIfPresent(final ThumbIDKey thumbIDKey) {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        return this.native_sortKeyForIdIfPresent(this.nativeRef, thumbIDKey);
    }
    
    private native ItemSortKey native_sortKeyForIdIfPresent(final long p0, final ThumbIDKey p1);
    
    /**
     * The list is a raw ArrayList whose element type is set by the native side and is not checked
     * here.
     */
    public ArrayList removedIdsDelta() {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        return this.native_removedIdsDelta(this.nativeRef);
    }
    
    private native ArrayList native_removedIdsDelta(final long p0);
    
    public ArrayList movedIdsDelta() {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        return this.native_movedIdsDelta(this.nativeRef);
    }
    
    private native ArrayList native_movedIdsDelta(final long p0);
    
    static {
        assertionsOff = !MetadataSnapshotLib.class.desiredAssertionStatus();
    }
}
