/*
 * Exposes a native Gandalf object through a long handle. Each public method checks the destroyed
 * flag when assertions are enabled for Gandalf, then forwards nativeRef and its arguments to one
 * private native method and returns that result. Variant lookups, server fetches and listener
 * lists all live natively; the proxy keeps only the handle and the flag. destroy and finalize
 * share one atomic flag, so the handle is released at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class Gandalf$CppProxy extends Gandalf
{
	/**
	 * Set by the first destroy; getAndSet makes check and set one step, so a concurrent finalize
	 * cannot free the native object a second time.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean(false);
	private final long nativeRef;
	/**
	 * Taken from Gandalf, not from this class, so enabling assertions for Gandalf turns on the
	 * use-after-destroy checks here.
	 */
	private static final boolean $assertionsOff = !Gandalf.class.desiredAssertionStatus();

	private Gandalf$CppProxy(long nativeRef)
	{
		// A zero handle is refused, so every live proxy points at a real native object.
		if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
		this.nativeRef = nativeRef;
	}

	/**
	 * Only the first call reaches nativeDestroy; every later call is a no-op.
	 */
	public void destroy()
	{
		if (!this.destroyed.getAndSet(true))
			nativeDestroy(this.nativeRef);
	}

	/**
	 * Frees the native object when the proxy is finalized if destroy was never called; the flag
	 * stops a double release.
	 */
	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	private native void nativeDestroy(long nativeRef);

	private native boolean native_getGandalfFromServer(long nativeRef);

	public boolean getGandalfFromServer() throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getGandalfFromServer(this.nativeRef);
	}

	private native boolean native_getGandalfFromServerNoAuth(long nativeRef);

	public boolean getGandalfFromServerNoAuth() throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getGandalfFromServerNoAuth(this.nativeRef);
	}

	private native boolean native_hasUser(long nativeRef);

	public boolean hasUser()
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_hasUser(this.nativeRef);
	}

	private native String native_getVariant(long nativeRef, String featureName);

	public String getVariant(String featureName) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getVariant(this.nativeRef, featureName);
	}

	private native String native_getConstantVariant(long nativeRef,
			String featureName, boolean matchGlobalVariant);

	/**
	 * matchGlobalVariant is passed through untouched; the only difference from getVariant is this
	 * extra flag.
	 */
	public String getConstantVariant(String featureName, boolean matchGlobalVariant) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		return native_getConstantVariant(this.nativeRef, featureName, matchGlobalVariant);
	}

	private native void native_registerGandalfListener(long nativeRef, GandalfListener listener);

	public void registerGandalfListener(GandalfListener l) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_registerGandalfListener(this.nativeRef, l);
	}

	private native void native_unregisterGandalfListener(long nativeRef, GandalfListener listener);

	public void unregisterGandalfListener(GandalfListener l) throws DbxException
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_unregisterGandalfListener(this.nativeRef, l);
	}

	private native void native_registerGandalfLogListener(long nativeRef,
			GandalfLogListener listener);

	/**
	 * Unlike registerGandalfListener, this declares no DbxException, so callers need no
	 * checked-exception handling here.
	 */
	public void registerGandalfLogListener(GandalfLogListener l)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_registerGandalfLogListener(this.nativeRef, l);
	}

	private native void native_unregisterGandalfLogListener(long nativeRef, GandalfLogListener listener);

	public void unregisterGandalfLogListener(GandalfLogListener l)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_unregisterGandalfLogListener(this.nativeRef, l);
	}

	private native void native_shutdown(long nativeRef);

	/**
	 * Forwards to native code and does not set destroyed or free the handle, so destroy is still
	 * needed afterwards to release the native object.
	 */
	public void shutdown()
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_shutdown(this.nativeRef);
	}
}
