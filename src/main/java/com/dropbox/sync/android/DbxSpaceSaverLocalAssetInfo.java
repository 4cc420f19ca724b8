/*
 * Immutable five-field record of a local id, a hash string, a file size, a UTC capture time in
 * seconds and a video flag, filled once by the constructor and read through getters.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public final class DbxSpaceSaverLocalAssetInfo {

    final String mLocalId;
    final String mCuHash8;
    final long mFileSize;
    final long mUtcTimeTakenSec;
    final boolean mIsVideo;

    /**
     * Nothing is validated: sizes, times and strings are stored exactly as passed, and without
     * equals or hashCode two records with equal contents are not equal objects.
     */
    public DbxSpaceSaverLocalAssetInfo(String localId,
                                       String cuHash8,
                                       long fileSize,
                                       long utcTimeTakenSec,
                                       boolean isVideo) {
        mLocalId = localId;
        mCuHash8 = cuHash8;
        mFileSize = fileSize;
        mUtcTimeTakenSec = utcTimeTakenSec;
        mIsVideo = isVideo;
    }

    public String getLocalId() {
        return mLocalId;
    }

    public String getCuHash8() {
        return mCuHash8;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public long getUtcTimeTakenSec() {
        return mUtcTimeTakenSec;
    }

    public boolean getIsVideo() {
        return mIsVideo;
    }

    @Override
    public String toString() {
        // Fields are printed comma-separated without spaces, e.g.
        // DbxSpaceSaverLocalAssetInfo{mLocalId=a1,mCuHash8=h,mFileSize=2048,mUtcTimeTakenSec=60,mIsVideo=false}.
        StringBuilder sb = new StringBuilder();
        sb.append("DbxSpaceSaverLocalAssetInfo");
        {
            sb.append('{');
            sb.append("mLocalId=");
            sb.append(mLocalId);
            sb.append(',');
            sb.append("mCuHash8=");
            sb.append(mCuHash8);
            sb.append(',');
            sb.append("mFileSize=");
            sb.append(mFileSize);
            sb.append(',');
            sb.append("mUtcTimeTakenSec=");
            sb.append(mUtcTimeTakenSec);
            sb.append(',');
            sb.append("mIsVideo=");
            sb.append(mIsVideo);
            sb.append('}');
        }
        return sb.toString();
    }

}
