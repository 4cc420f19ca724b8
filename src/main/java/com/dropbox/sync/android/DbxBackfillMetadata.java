/*
 * Immutable holder for a media item's video flag and its taken time in local and UTC seconds; both
 * times are boxed Longs, so either may be null.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxBackfillMetadata {

    final boolean mIsVideo;
    final Long mLocalTimeTakenSec;
    final Long mUtcTimeTakenSec;

  public DbxBackfillMetadata(final boolean isVideo, final Long localTimeTakenSec, final Long utcTimeTakenSec) {
    mIsVideo = isVideo;
    mLocalTimeTakenSec = localTimeTakenSec;
    mUtcTimeTakenSec = utcTimeTakenSec;
  }

    public boolean getIsVideo() {
        return mIsVideo;
    }

    public Long getLocalTimeTakenSec() {
        return mLocalTimeTakenSec;
    }

    public Long getUtcTimeTakenSec() {
        return mUtcTimeTakenSec;
    }
}
