/*
 * The two states a comment added through addPendingComment can be given: pending or failed.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum CommentStatus {
    PENDING,
    FAILED
}
