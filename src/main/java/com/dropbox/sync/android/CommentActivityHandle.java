/*
 * Abstract contract for starting and stopping delivery of comment activity to a listener; stopping
 * may throw DbxException.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CommentActivityHandle {
	public abstract void startListening(CommentActivityListener listener);
	public abstract void stopListening() throws DbxException;
}
