/*
 * Pairs a sticker with an annotation as extra data for a comment. postCommentWithMetadata takes it
 * and CommentActivity holds it. It has no equals override, so instances compare by identity.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class CommentMetadata {

    final Sticker mSticker;
    final CommentAnnotation mAnnotation;

    public CommentMetadata(Sticker sticker,
                           CommentAnnotation annotation) {
        this.mSticker = sticker;
        this.mAnnotation = annotation;
    }

    public Sticker getSticker() {
        return mSticker;
    }

    public CommentAnnotation getAnnotation() {
        return mAnnotation;
    }

    @Override
    public String toString() {
        return "CommentMetadata{" +
               "mSticker=" + mSticker + "," +
               "mAnnotation=" + mAnnotation +
               "}";
    }
}
