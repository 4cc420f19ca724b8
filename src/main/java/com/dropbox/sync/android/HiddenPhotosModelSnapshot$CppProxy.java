/*
 * Exposes a native hidden-photos snapshot through a long handle, for read-only queries. Each
 * public method checks the destroyed flag when assertions are enabled for
 * HiddenPhotosModelSnapshot, then forwards nativeRef and its argument to one native method and
 * returns that result. Items can be looked up by a long id or by an int position, and the whole
 * set can be viewed as a thumbnail metadata snapshot. The handle is released at most once, by
 * destroy or finalize.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class HiddenPhotosModelSnapshot$CppProxy extends HiddenPhotosModelSnapshot
{
	/**
	 * Set atomically on the first destroy, so the native snapshot is freed once even if destroy
	 * and finalize both run.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean(false);
	private final long nativeRef;
	/**
	 * Reads the assertion status of HiddenPhotosModelSnapshot; when assertions are off, the
	 * destroyed checks below are skipped.
	 */
	private static final boolean $assertionsOff = !HiddenPhotosModelSnapshot.class.desiredAssertionStatus();

	private HiddenPhotosModelSnapshot$CppProxy(long nativeRef)
	{
		// A zero handle is refused, so a proxy always wraps a real native snapshot.
		if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
		this.nativeRef = nativeRef;
	}

	public void destroy()
	{
		// Only the first call frees the native object; later calls do nothing.
		if (!this.destroyed.getAndSet(true))
			nativeDestroy(this.nativeRef);
	}

	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	private native void nativeDestroy(long nativeRef);

	private native int native_getCount(long nativeRef);

	/**
	 * Declares AuthException, while every other query declares DbxException, so callers handle a
	 * different checked exception here.
	 */
	public int getCount() throws AuthException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getCount(this.nativeRef);
	}

	private native boolean native_hasPhotoWithId(long nativeRef, long item_id);

	/**
	 * Ids are long while positions are int, so an id must not be passed where a position is
	 * expected or the reverse.
	 */
	public boolean hasPhotoWithId(long item_id) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_hasPhotoWithId(this.nativeRef, item_id);
	}

	private native DbxPhotoItem native_getPhotoById(long nativeRef, long item_id);

	public DbxPhotoItem getPhotoById(long item_id) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getPhotoById(this.nativeRef, item_id);
	}

	private native DbxPhotoItem native_getPhotoByPos(long nativeRef, int position);

	/**
	 * The position is passed through unchecked on the Java side; any range check happens in native
	 * code.
	 */
	public DbxPhotoItem getPhotoByPos(int position) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getPhotoByPos(this.nativeRef, position);
	}

	private native ItemSortKey native_getSortKeyByPos(long nativeRef, int position);

	public ItemSortKey getSortKeyByPos(int position) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getSortKeyByPos(this.nativeRef, position);
	}

	private native MetadataSnapshotLib native_asThumbMetadataSnapshot(long nativeRef);

	/**
	 * Returns a separate MetadataSnapshotLib object obtained from the same native snapshot handle.
	 */
	public MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_asThumbMetadataSnapshot(this.nativeRef);
	}
}
