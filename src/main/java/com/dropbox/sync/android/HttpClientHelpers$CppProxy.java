/*
 * Holds the native handle behind HttpClientHelpers and releases it exactly once through destroy or
 * finalize. It has no assertion flag because no methods use the handle besides destroy.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class HttpClientHelpers$CppProxy extends HttpClientHelpers
{
	/**
	 * getAndSet ensures nativeDestroy runs at most once across destroy and finalize.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean(false);
	private final long nativeRef;

	private HttpClientHelpers$CppProxy(long nativeRef)
	{
		// A zero handle is refused at construction.
		if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
		this.nativeRef = nativeRef;
	}

	public void destroy()
	{
		if (!this.destroyed.getAndSet(true))
			nativeDestroy(this.nativeRef);
	}

	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	private native void nativeDestroy(long nativeRef);
}
