/*
 * Java side of a native comment-activity handle: it keeps a nonzero native pointer and passes the
 * listening calls to native methods. Destroy or finalization frees the native object at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class CommentActivityHandle$CppProxy extends CommentActivityHandle
{
	private final long nativeRef;
	private final AtomicBoolean destroyed = new AtomicBoolean(false);

	private CommentActivityHandle$CppProxy(long nativeRef)
	{
		if (nativeRef == 0)
		{
			throw new RuntimeException("nativeRef is zero");
		}
		this.nativeRef = nativeRef;
	}

	public void destroy()
	{
		// getAndSet lets only the first caller free the native object, even when destroy and
		// finalize both run or race on different threads.
		if (!destroyed.getAndSet(true))
		{
			nativeDestroy(nativeRef);
		}
	}

	protected void finalize() throws java.lang.Throwable
	{
		destroy();
		super.finalize();
	}

	@Override
	public void startListening(CommentActivityListener listener)
	{
		// This check runs only when assertions are enabled.
		assert !this.destroyed.get() : "trying to use a destroyed object";
		native_startListening(nativeRef, listener);
	}
	private native void native_startListening(long _nativeRef, CommentActivityListener listener);

	@Override
	public void stopListening() throws DbxException
	{
		assert !this.destroyed.get() : "trying to use a destroyed object";
		native_stopListening(nativeRef);
	}
	private native void native_stopListening(long _nativeRef);

	private native void nativeDestroy(long nativeRef);
}
