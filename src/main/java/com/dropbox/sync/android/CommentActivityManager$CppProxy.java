/*
 * Forwards the CommentActivityManager operations to a native object held by a long handle: posting
 * comments, with or without metadata; retrying a post; deleting a failed comment; adding a pending
 * one; and stopping listening. Each call asserts that the proxy is live and passes the handle
 * first. The post and retry methods return nothing and hand their PostCommentCallback to native
 * code. The native object is released once, through destroy() or the finalizer.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class CommentActivityManager$CppProxy extends CommentActivityManager {

	/**
	 * Handle to the native peer. The constructor makes sure it is nonzero.
	 */
	private final long nativeRef;
	/**
	 * Flipped once by destroy(), so nativeDestroy runs at most once even if destroy() and
	 * finalize() both run.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean(false);

	private native void nativeDestroy(long nativeRef);
	private native void native_postComment(long nativeRef, String fileId, String message, PostCommentCallback callback);
	private native void native_postCommentWithMetadata(long nativeRef, String fileId, CommentMetadata metadata, String message, PostCommentCallback callback);
	private native void native_retryComment(long nativeRef, String fileId, PostCommentCallback callback);
	private native boolean native_deleteFailedComment(long nativeRef, String fileId);
	private native String native_addPendingComment(long nativeRef, String fileId, String comment, Date addedAt, CommentStatus status);
	private native void native_stopListening(long nativeRef);

	private CommentActivityManager$CppProxy(long nativeRef) {
		if (nativeRef == 0)
			throw new RuntimeException("nativeRef is zero");
		this.nativeRef = nativeRef;
	}

	public void destroy() {
		// Because getAndSet is atomic, only the first caller frees the native object; later calls
		// do nothing.
		if (!destroyed.getAndSet(true))
			nativeDestroy(this.nativeRef);
	}

	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	public void postComment(String fileId, String message, PostCommentCallback callback) {
		assert !this.destroyed.get() : "trying to use a destroyed object";
		native_postComment(this.nativeRef, fileId, message, callback);
	}

	public void postCommentWithMetadata(String fileId, CommentMetadata metadata, String message, PostCommentCallback callback) {
		assert !this.destroyed.get() : "trying to use a destroyed object";
		native_postCommentWithMetadata(this.nativeRef, fileId, metadata, message, callback);
	}

	public void retryComment(String fileId, PostCommentCallback callback) {
		assert !this.destroyed.get() : "trying to use a destroyed object";
		native_retryComment(this.nativeRef, fileId, callback);
	}

	public boolean deleteFailedComment(String fileId) {
		assert !this.destroyed.get() : "trying to use a destroyed object";
		return native_deleteFailedComment(this.nativeRef, fileId);
	}

	public String addPendingComment(String fileId, String comment, Date addedAt, CommentStatus status) {
		assert !this.destroyed.get() : "trying to use a destroyed object";
		return native_addPendingComment(this.nativeRef, fileId, comment, addedAt, status);
	}

	/**
	 * Declares DbxException so callers must handle it. The native method declares nothing, but JNI
	 * code can throw checked exceptions regardless.
	 */
	public void stopListening() throws DbxException {
		assert !this.destroyed.get() : "trying to use a destroyed object";
		native_stopListening(this.nativeRef);
	}
}
