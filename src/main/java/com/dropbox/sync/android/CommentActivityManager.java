/*
 * Abstract API for a file's comments. It can post a comment plainly or with metadata, retry a
 * post, delete a failed comment, record a pending comment and return a string for it, and stop
 * listening. CommentActivityManager$CppProxy supplies the native-backed implementation.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.Date;

@JniGen
public abstract class CommentActivityManager {

    public abstract void postComment(String fileId, String message, PostCommentCallback callback);

    public abstract void postCommentWithMetadata(String fileId, CommentMetadata metadata, String message, PostCommentCallback callback);

    public abstract void retryComment(String fileId, PostCommentCallback callback);

    public abstract boolean deleteFailedComment(String fileId);

    public abstract String addPendingComment(String fileId, String comment, Date addedAt, CommentStatus status);

    public abstract void stopListening() throws DbxException;
};
