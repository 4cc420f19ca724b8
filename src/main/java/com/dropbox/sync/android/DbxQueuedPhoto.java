/*
 * Immutable record of a photo waiting to upload: its scanned info, sort key, cuHash8 value, file
 * size and a pseudo taken time in milliseconds. Uploader observers receive it when a photo is
 * queued and when its upload begins and ends.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxQueuedPhoto {

    final DbxScannedPhotoInfo mMetadata;
    final String mSortKey;
    final String mCuHash8;
    final long mFileSize;
    final int mPseudoTimeTakenMs;

  public DbxQueuedPhoto(
    final DbxScannedPhotoInfo metadata,
    final String sortKey,
    final String cuHash8,
    final long fileSize,
    final int pseudoTimeTakenMs) {
    mMetadata = metadata;
    mSortKey = sortKey;
    mCuHash8 = cuHash8;
    mFileSize = fileSize;
    mPseudoTimeTakenMs = pseudoTimeTakenMs;
  }

    public DbxScannedPhotoInfo getMetadata() {
        return mMetadata;
    }

    public String getSortKey() {
        return mSortKey;
    }

    public String getCuHash8() {
        return mCuHash8;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public int getPseudoTimeTakenMs() {
        return mPseudoTimeTakenMs;
    }
}
