/*
 * Lists the annotation kinds a comment can carry: point, text, box, plus UNKNOWN.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum CommentAnnotationType {
    POINT,
    TEXT,
    BOX,
    UNKNOWN
}
