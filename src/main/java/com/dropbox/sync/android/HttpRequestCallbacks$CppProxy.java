/*
 * Lets Java HTTP code report progress to a native callback object held by the long handle
 * nativeRef. Each callback checks the destroyed flag when assertions are enabled for
 * HttpRequestCallbacks, then forwards its arguments unchanged with the handle to a native method.
 * The handle is released at most once, through destroy or finalize, and callbacks must not be
 * invoked after that.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class HttpRequestCallbacks$CppProxy extends HttpRequestCallbacks
{
	/**
	 * Set by the first destroy in one atomic step, so the native callbacks object is freed only
	 * once.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean(false);
	private final long nativeRef;
	/**
	 * Taken from HttpRequestCallbacks; with assertions off, a callback on a destroyed proxy is not
	 * caught in Java.
	 */
	private static final boolean $assertionsOff = !HttpRequestCallbacks.class.desiredAssertionStatus();

	private HttpRequestCallbacks$CppProxy(long nativeRef)
	{
		// A zero handle is refused, so every proxy wraps a real native object.
		if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
		this.nativeRef = nativeRef;
	}

	public void destroy()
	{
		if (!this.destroyed.getAndSet(true))
			nativeDestroy(this.nativeRef);
	}

	/**
	 * Frees the native object if the proxy is finalized without destroy having been called.
	 */
	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	private native void nativeDestroy(long nativeRef);

	private native void native_onTransportError(long nativeRef, HttpError error);

	public void onTransportError(HttpError error)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_onTransportError(this.nativeRef, error);
	}

	private native void native_onResponse(long nativeRef, int httpStatus, HashMap headers);

	/**
	 * The status and the raw header map are forwarded as given, with no copying or checking on the
	 * Java side.
	 */
	public void onResponse(int httpStatus, HashMap headers)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_onResponse(this.nativeRef, httpStatus, headers);
	}

	private native void native_onData(long nativeRef, byte[] data);

	public void onData(byte[] data)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_onData(this.nativeRef, data);
	}

	private native void native_onUploadProgress(long nativeRef, long totalBytesSent, long totalBytesExpectedToSend);

	/**
	 * Both counts are long, so sizes above the int limit fit; for example, 3,000,000,000 bytes
	 * exceeds 2,147,483,647.
	 */
	public void onUploadProgress(long totalBytesSent, long totalBytesExpectedToSend)
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_onUploadProgress(this.nativeRef, totalBytesSent, totalBytesExpectedToSend);
	}

	private native void native_onRequestComplete(long nativeRef);

	public void onRequestComplete()
	{
		if (!$assertionsOff && this.destroyed.get()) throw new AssertionError(
				"trying to use a destroyed object");
		native_onRequestComplete(this.nativeRef);
	}
}
