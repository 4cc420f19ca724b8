/*
 * Two static native calls relate a file activity to a comment activity; no instance is needed to
 * call them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FileActivityOptimisticMerger
{
    public static native FileActivity mergeComment(FileActivity fa, CommentActivity ca);
    public static native boolean containsComment(FileActivity fa, CommentActivity ca);
}
