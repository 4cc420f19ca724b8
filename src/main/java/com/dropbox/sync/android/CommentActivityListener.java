/*
 * Callbacks that a CommentActivityHandle is started with: onNewData and onUpdate each receive a
 * list of CommentActivityDelta, and onUnavailable receives no data.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class CommentActivityListener {
	public abstract void onNewData(ArrayList<CommentActivityDelta> deltas);
	public abstract void onUpdate(ArrayList<CommentActivityDelta> deltas);
	public abstract void onUnavailable();
}
