/*
 * Immutable value that holds one comment-activity change as a raw JSON string and is delivered to
 * CommentActivityListener in lists.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class CommentActivityDelta {
	final String mRawJsonForDev;
	
	public CommentActivityDelta(
			String _RawJsonForDev) {
		mRawJsonForDev = _RawJsonForDev;
	}

	public String getRawJsonForDev() {
		return mRawJsonForDev;
	}
}
