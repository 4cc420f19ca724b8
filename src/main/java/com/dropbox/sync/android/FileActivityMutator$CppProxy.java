/*
 * Lets a caller like a file or comment, resolve or post comments, and subscribe, by passing each
 * call and a native handle to a matching native method. The handle is set once in the constructor
 * and must be nonzero. Each public method asserts that the proxy has not been destroyed, then
 * forwards its arguments unchanged. The void actions return nothing, so their outcome can only
 * reach the caller through the supplied callback. destroy, or finalize on collection, releases the
 * native side at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FileActivityMutator$CppProxy extends FileActivityMutator
{
    /**
     * Opaque native handle, passed first to every native call; never zero and never changed after
     * construction.
     */
    private final long nativeRef;
    /**
     * Set once by destroy and read by the assertions to catch use after release.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // getAndSet returns the previous value atomically, so only the first destroy call releases
        // the handle, even when calls are concurrent; e.g. an explicit destroy followed by
        // collection makes finalize see true and skip nativeDestroy.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        // Releases the native side when the object is collected without an explicit destroy; after
        // an earlier destroy it does nothing.
        destroy();
        super.finalize();
    }

    private FileActivityMutator$CppProxy(long nativeRef)
    {
        // A zero handle is rejected here, so it fails at construction rather than on a later
        // native call.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native boolean native_supportsResolve(long _nativeRef);
    public boolean supportsResolve()
    {
        // This check runs only when assertions are enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_supportsResolve(this.nativeRef);
    }
    private native void native_resolveComment(long _nativeRef, String commentId, boolean resolve, FileActivityErrorCallback errorCallback);
    public void resolveComment(String commentId, boolean resolve, FileActivityErrorCallback errorCallback)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_resolveComment(this.nativeRef, commentId, resolve, errorCallback);
    }
    private native boolean native_supportsLikeFile(long _nativeRef);
    public boolean supportsLikeFile()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_supportsLikeFile(this.nativeRef);
    }
    private native void native_likeFile(long _nativeRef, boolean like, FileActivityErrorCallback errorCallback);
    public void likeFile(boolean like, FileActivityErrorCallback errorCallback)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_likeFile(this.nativeRef, like, errorCallback);
    }
    private native void native_postComment(long _nativeRef, String text, String userGeneratedId, PostCommentCallback commentCallback);
    public void postComment(String text, String userGeneratedId, PostCommentCallback commentCallback)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_postComment(this.nativeRef, text, userGeneratedId, commentCallback);
    }
    private native void native_postCommentWithMetadata(long _nativeRef, String text, CommentMetadata md, String userGeneratedId, PostCommentCallback commentCallback);
    public void postCommentWithMetadata(String text, CommentMetadata md, String userGeneratedId, PostCommentCallback commentCallback)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_postCommentWithMetadata(this.nativeRef, text, md, userGeneratedId, commentCallback);
    }
    private native void native_likeComment(long _nativeRef, String commentId, boolean like, FileActivityErrorCallback errorCallback);
    public void likeComment(String commentId, boolean like, FileActivityErrorCallback errorCallback)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_likeComment(this.nativeRef, commentId, like, errorCallback);
    }
    private native void native_subscribe(long _nativeRef, boolean subscribe, FileActivityErrorCallback errorCallback);
    public void subscribe(boolean subscribe, FileActivityErrorCallback errorCallback)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_subscribe(this.nativeRef, subscribe, errorCallback);
    }
}
