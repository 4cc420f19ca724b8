/*
 * Callback with two outcomes: onComplete gets the resulting CommentActivity, and onError gets a
 * FileActivityError.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class PostCommentCallback {
    public abstract void onComplete(CommentActivity value);

    public abstract void onError(FileActivityError error);
}
