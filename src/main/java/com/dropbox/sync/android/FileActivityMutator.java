/*
 * Declares what a caller can do to a file's activity: two capability checks that return booleans
 * and six actions that report back only through a callback. A subclass supplies the behaviour,
 * such as the proxy that forwards each call to native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FileActivityMutator
{
    public abstract boolean supportsResolve();
    public abstract void resolveComment(String commentId, boolean resolve, FileActivityErrorCallback callback);
    public abstract boolean supportsLikeFile();
    public abstract void likeFile(boolean like, FileActivityErrorCallback callback);
    public abstract void postComment(String text, String userGeneratedId, PostCommentCallback callback);
    public abstract void postCommentWithMetadata(String text, CommentMetadata md, String userGeneratedId, PostCommentCallback callback);
    public abstract void likeComment(String commentId, boolean like, FileActivityErrorCallback callback);
    public abstract void subscribe(boolean subscribe, FileActivityErrorCallback callback);
}
