/*
 * Exposes a native flashback object through the FlashbackModel API, knowing it only by the long
 * handle nativeRef. Each public method first runs a destroyed check when assertions are enabled,
 * then passes nativeRef and its own arguments to the matching private native method and returns
 * that result unchanged. Snapshots, listeners, notification preferences and unread counts all live
 * on the native side; this class holds only the handle and the destroyed flag. The handle is
 * released once, by destroy or by finalize, and the proxy must not be used after that.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FlashbackModel$CppProxy extends FlashbackModel
{
	/**
	 * Flips to true on the first destroy; getAndSet reads and sets in one atomic step, so
	 * nativeDestroy runs at most once even if destroy is called twice or races with finalize.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean(false);
	/**
	 * Handle to the native object; it is final and never zero, so every call on this proxy reaches
	 * the same native object.
	 */
	private final long nativeRef;
	/**
	 * Read once when the class loads, from the assertion status of FlashbackModel rather than of
	 * this class; with assertions off, every use-after-destroy check below is skipped.
	 */
	private static final boolean $assertionsOff = !FlashbackModel.class.desiredAssertionStatus();

	/**
	 * Throws RuntimeException on a zero handle, so no proxy ever wraps a null native reference.
	 */
	private FlashbackModel$CppProxy(long nativeRef)
	{
		if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
		this.nativeRef = nativeRef;
	}

	/**
	 * Frees the native object on the first call only; later calls, including the one from
	 * finalize, do nothing.
	 */
	public void destroy()
	{
		if (!this.destroyed.getAndSet(true))
			nativeDestroy(this.nativeRef);
	}

	/**
	 * Covers proxies dropped without an explicit destroy, so the native object is still freed when
	 * the proxy is finalized; the flag prevents a second release if destroy already ran.
	 */
	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	private native void nativeDestroy(long nativeRef);

	private native FlashbackEventsSnapshot native_getLatestEventsSnapshot(long nativeRef);

	/**
	 * Every public method below follows this pattern: an assertion-gated destroyed check, then one
	 * native call with nativeRef placed before the caller's arguments.
	 */
	public FlashbackEventsSnapshot getLatestEventsSnapshot() throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getLatestEventsSnapshot(this.nativeRef);
	}

	private native FlashbackEventsSnapshot native_getEventsSnapshotForFlashback(long nativeRef,
			String flashbackId);

	public FlashbackEventsSnapshot getEventsSnapshotForFlashback(String flashbackId) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getEventsSnapshotForFlashback(this.nativeRef, flashbackId);
	}

	private native void native_registerFlashbackListener(long nativeRef,
			String flashbackId, ModelListener listener);

	/**
	 * The listener is registered for a flashback id, but unregisterFlashbackListener takes only
	 * the listener, so the same listener object must be passed back to remove it.
	 */
	public void registerFlashbackListener(String flashbackId, ModelListener l) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_registerFlashbackListener(this.nativeRef, flashbackId, l);
	}

	private native void native_unregisterFlashbackListener(long nativeRef, ModelListener listener);

	public void unregisterFlashbackListener(ModelListener l) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_unregisterFlashbackListener(this.nativeRef, l);
	}

	private native boolean native_getNotificationsEnabledPref(long nativeRef);

	public boolean getNotificationsEnabledPref() throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getNotificationsEnabledPref(this.nativeRef);
	}

	private native void native_setNotificationsEnabledPref(long nativeRef, boolean isEnabled);

	public void setNotificationsEnabledPref(boolean isEnabled) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_setNotificationsEnabledPref(this.nativeRef, isEnabled);
	}

	private native void native_markNotificationShownForFlashbackId(long nativeRef,
			String flashbackId);

	/**
	 * Declares no checked exception, unlike the getters and listener methods, so callers need no
	 * DbxException handling here.
	 */
	public void markNotificationShownForFlashbackId(String flashbackId)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_markNotificationShownForFlashbackId(this.nativeRef, flashbackId);
	}

	private native boolean native_didShowNotificationForFlashbackId(long nativeRef,
			String flashbackId);

	public boolean didShowNotificationForFlashbackId(String flashbackId)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_didShowNotificationForFlashbackId(this.nativeRef, flashbackId);
	}

	private native void native_markFlashbackAsSeenAsync(long nativeRef, String flashbackId);

	/**
	 * Like clearFlashbackCacheAsync, this returns nothing and declares no DbxException, so a
	 * caller gets no result or checked error from it.
	 */
	public void markFlashbackAsSeenAsync(String flashbackId)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_markFlashbackAsSeenAsync(this.nativeRef, flashbackId);
	}

	private native int native_flashbackUnreadCount(long nativeRef);

	public int flashbackUnreadCount() throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_flashbackUnreadCount(this.nativeRef);
	}

	private native void native_registerFlashbackUnreadCountListener(long nativeRef,
			ModelListener listener);

	/**
	 * Pairs with unregisterFlashbackUnreadCountListener, which also takes only the listener, so
	 * keep the same instance to remove it.
	 */
	public void registerFlashbackUnreadCountListener(ModelListener l) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_registerFlashbackUnreadCountListener(this.nativeRef, l);
	}

	private native void native_unregisterFlashbackUnreadCountListener(long nativeRef,
			ModelListener listener);

	public void unregisterFlashbackUnreadCountListener(ModelListener l) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_unregisterFlashbackUnreadCountListener(this.nativeRef, l);
	}

	private native void native_clearFlashbackCacheAsync(long nativeRef);

	public void clearFlashbackCacheAsync()
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_clearFlashbackCacheAsync(this.nativeRef);
	}
}
