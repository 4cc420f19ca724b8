/*
 * Immutable record of one like on a comment: the liking CommentUser plus three when-values, two
 * longs and a display string, each returned unchanged by its getter.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class CommentLike {
	final CommentUser mLiker;
	final long mWhen;
	final long mWhenMses;
	final String mWhenPretty;
	
	public CommentLike(
			CommentUser _Liker,
			long _When,
			long _WhenMses,
			String _WhenPretty) {
		mLiker = _Liker;
		mWhen = _When;
		mWhenMses = _WhenMses;
		mWhenPretty = _WhenPretty;
	}

	public CommentUser getLiker() {
		return mLiker;
	}

	public long getWhen() {
		return mWhen;
	}

	public long getWhenMses() {
		return mWhenMses;
	}

	public String getWhenPretty() {
		return mWhenPretty;
	}
}
