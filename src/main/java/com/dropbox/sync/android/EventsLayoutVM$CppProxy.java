/*
 * Forwards every EventsLayoutVM query about row groups, rows, events and photos to a native object
 * identified by a long handle. Each public method asserts the proxy is not yet destroyed, passes
 * the handle plus its own arguments to a matching private native method, and returns that result
 * unchanged, so layout logic and any bounds handling live on the native side. The handle is set
 * once at construction and released by destroy, which finalize also calls; the queries expect to
 * run only before that release.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class EventsLayoutVM$CppProxy extends EventsLayoutVM
{
    /**
     * Opaque handle to the native counterpart, final and nonzero by the constructor check, so
     * every native call here receives the same handle.
     */
    private final long nativeRef;
    /**
     * Starts false and only destroy sets it, exactly once; the query methods read it in their
     * assertions.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private, so ordinary Java code elsewhere cannot construct this proxy; a zero handle is
     * rejected before it is stored.
     */
    private EventsLayoutVM$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // Atomic test-and-set means nativeDestroy runs at most once, whether destroy is called
        // twice, from several threads, or before the finalizer.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) this.nativeDestroy(this.nativeRef);
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Releases the native object when the collector reclaims a proxy nobody destroyed
        // explicitly; if destroy already ran this is a no-op, and the superclass finalizer still
        // runs afterwards.
        destroy();
        super.finalize();
    }

    @Override
    public ArrayList getEventIndicesInRowGroup(int rowGroupIndex)
    {
        // Like every guard below, this is a Java assert, so it is evaluated only when the JVM runs
        // with assertions enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns a raw ArrayList built natively; its element type is not fixed by this signature.
        return native_getEventIndicesInRowGroup(this.nativeRef, rowGroupIndex);
    }
    private native ArrayList native_getEventIndicesInRowGroup(long _nativeRef, int rowGroupIndex);

    @Override
    public int getRowGroupCount()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRowGroupCount(this.nativeRef);
    }
    private native int native_getRowGroupCount(long _nativeRef);

    @Override
    public DbxColumnCoordinate getColumnCoordinate(int index)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getColumnCoordinate(this.nativeRef, index);
    }
    private native DbxColumnCoordinate native_getColumnCoordinate(long _nativeRef, int index);

    @Override
    public DbxRowLayoutType getRowType(int rowGroupIndex, int rowIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRowType(this.nativeRef, rowGroupIndex, rowIndex);
    }
    private native DbxRowLayoutType native_getRowType(long _nativeRef, int rowGroupIndex, int rowIndex);

    @Override
    public ArrayList getRowOffsetsInEvent(int eventIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRowOffsetsInEvent(this.nativeRef, eventIndex);
    }
    private native ArrayList native_getRowOffsetsInEvent(long _nativeRef, int eventIndex);

    @Override
    public int getRowOffsetInEvent(int eventIndex, int rowIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRowOffsetInEvent(this.nativeRef, eventIndex, rowIndex);
    }
    private native int native_getRowOffsetInEvent(long _nativeRef, int eventIndex, int rowIndex);

    @Override
    public int getRowCountInEvent(int eventIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRowCountInEvent(this.nativeRef, eventIndex);
    }
    private native int native_getRowCountInEvent(long _nativeRef, int eventIndex);

    @Override
    public DbxRowCoordinate getRowCoordinateForPhoto(int eventIndex, int photoIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRowCoordinateForPhoto(this.nativeRef, eventIndex, photoIndex);
    }
    private native DbxRowCoordinate native_getRowCoordinateForPhoto(long _nativeRef, int eventIndex, int photoIndex);

    @Override
    public boolean isPhotoEnlarged(int rowGroupIndex, int rowIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isPhotoEnlarged(this.nativeRef, rowGroupIndex, rowIndex);
    }
    private native boolean native_isPhotoEnlarged(long _nativeRef, int rowGroupIndex, int rowIndex);

    @Override
    public boolean isPhotoPano(int rowGroupIndex, int rowIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isPhotoPano(this.nativeRef, rowGroupIndex, rowIndex);
    }
    private native boolean native_isPhotoPano(long _nativeRef, int rowGroupIndex, int rowIndex);

    @Override
    public Integer enlargedPhotoInRow(int rowGroupIndex, int rowIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The boxed Integer return type permits the native side to report no enlarged photo as
        // null.
        return native_enlargedPhotoInRow(this.nativeRef, rowGroupIndex, rowIndex);
    }
    private native Integer native_enlargedPhotoInRow(long _nativeRef, int rowGroupIndex, int rowIndex);

    @Override
    public String getEventIdAtIndex(int rowIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventIdAtIndex(this.nativeRef, rowIndex);
    }
    private native String native_getEventIdAtIndex(long _nativeRef, int rowIndex);

    @Override
    public int getNumPhotosPerRow()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumPhotosPerRow(this.nativeRef);
    }
    private native int native_getNumPhotosPerRow(long _nativeRef);

    @Override
    public MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The wrapper declares DbxException while the native method declares none; native code can
        // still raise exceptions through JNI, and this throws clause is what makes callers handle
        // the checked one.
        return native_asThumbMetadataSnapshot(this.nativeRef);
    }
    private native MetadataSnapshotLib native_asThumbMetadataSnapshot(long _nativeRef);

    @Override
    public EventsModelSnapshot getUnderlyingEventsSnapshot()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getUnderlyingEventsSnapshot(this.nativeRef);
    }
    private native EventsModelSnapshot native_getUnderlyingEventsSnapshot(long _nativeRef);
    /**
     * Receives the handle as an argument like every native method here; destroy is its only
     * caller.
     */
    private native void nativeDestroy(long nativeRef);
}
