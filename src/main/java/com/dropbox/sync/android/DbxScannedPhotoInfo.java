/*
 * Immutable value holder for one scanned media item: a local id, capture time in local and in UTC
 * seconds, latitude and longitude, a video flag, pixel width and height, an extension and a MIME
 * string. All values are fixed by the constructor and read back through plain getters. equals and
 * hashCode both use all ten fields, so two instances built from identical arguments act as the
 * same key in hash-based collections. toString lists every field in declaration order.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Represents photo metadata information that was scanned from the local device.
 */
@JniGen public final class DbxScannedPhotoInfo {

    /**
     * mLocalId, mExtension and mMime are dereferenced directly in equals and hashCode, so a null
     * in any of them makes those methods throw NullPointerException.
     */
    final String mLocalId;
    final long mLocalTimeTakenSec;
    final long mUtcTimeTakenSec;
    final double mLatitude;
    final double mLongitude;
    final boolean mIsVideo;
    final int mWidthPx;
    final int mHeightPx;
    final String mExtension;
    final String mMime;

    /**
     * Arguments are stored exactly as passed, with no range checks, so a negative width or
     * out-of-range coordinate is accepted.
     */
    public DbxScannedPhotoInfo(String localId, long localTimeTakenSec, long utcTimeTakenSec, double latitude,
                               double longitude, boolean isVideo, int widthPx, int heightPx,
                               String extension, String mime) {
        mLocalId = localId;
        mLocalTimeTakenSec = localTimeTakenSec;
        mUtcTimeTakenSec = utcTimeTakenSec;
        mLatitude = latitude;
        mLongitude = longitude;
        mIsVideo = isVideo;
        mWidthPx = widthPx;
        mHeightPx = heightPx;
        mExtension = extension;
        mMime = mime;
    }

    public String getLocalId() {
        return mLocalId;
    }

    public long getLocalTimeTakenSec() {
        return mLocalTimeTakenSec;
    }

    public long getUtcTimeTakenSec() {
        return mUtcTimeTakenSec;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public boolean getIsVideo() {
        return mIsVideo;
    }

    public int getWidthPx() {
        return mWidthPx;
    }

    public int getHeightPx() {
        return mHeightPx;
    }

    public String getExtension() {
        return mExtension;
    }

    public String getMime() {
        return mMime;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DbxScannedPhotoInfo) {
            DbxScannedPhotoInfo p = (DbxScannedPhotoInfo) o;
            return mLocalId.equals(p.mLocalId) &&
                mLocalTimeTakenSec == p.mLocalTimeTakenSec &&
                mUtcTimeTakenSec == p.mUtcTimeTakenSec &&
                mLatitude == p.mLatitude &&
                mLongitude == p.mLongitude &&
                mIsVideo == p.mIsVideo &&
                mWidthPx == p.mWidthPx &&
                mHeightPx == p.mHeightPx &&
                mExtension.equals(p.mExtension) &&
                mMime.equals(p.mMime);
        } else {
            // Reached both for null and for any object of another type, since instanceof is false
            // for both.
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, so field
        // order changes the result; int overflow simply wraps.
        int hash = 17;
        hash = hash * 31 + mLocalId.hashCode();
        // Folds the 64-bit long into 32 bits by XORing its high half onto its low half; e.g.
        // 0x0000000100000002 gives 1 ^ 2 = 3.
        hash = hash * 31 + ((int) (mLocalTimeTakenSec ^ (mLocalTimeTakenSec >>> 32)));
        hash = hash * 31 + ((int) (mUtcTimeTakenSec ^ (mUtcTimeTakenSec >>> 32)));
        // Doubles are hashed through their raw IEEE bit pattern and then folded in the same way as
        // the longs.
        hash = hash * 31 + ((int) (Double.doubleToLongBits(mLatitude) ^ (Double.doubleToLongBits(mLatitude) >>> 32)));
        hash = hash * 31 + ((int) (Double.doubleToLongBits(mLongitude) ^ (Double.doubleToLongBits(mLongitude) >>> 32)));
        hash = hash * 31 + (mIsVideo ? 1 : 0);
        hash = hash * 31 + mWidthPx;
        hash = hash * 31 + mHeightPx;
        hash = hash * 31 + mExtension.hashCode();
        hash = hash * 31 + mMime.hashCode();

        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output has no spaces between fields, e.g.
        // DbxScannedPhotoInfo{mLocalId=a1,mLocalTimeTakenSec=100,...,mMime=image/jpeg}; a null
        // String prints as null.
        sb.append("DbxScannedPhotoInfo");
        {
            sb.append('{');
            sb.append("mLocalId=");
            sb.append(mLocalId);
            sb.append(',');
            sb.append("mLocalTimeTakenSec=");
            sb.append(mLocalTimeTakenSec);
            sb.append(',');
            sb.append("mUtcTimeTakenSec=");
            sb.append(mUtcTimeTakenSec);
            sb.append(',');
            sb.append("mLatitude=");
            sb.append(mLatitude);
            sb.append(',');
            sb.append("mLongitude=");
            sb.append(mLongitude);
            sb.append(',');
            sb.append("mIsVideo=");
            sb.append(mIsVideo);
            sb.append(',');
            sb.append("mWidthPx=");
            sb.append(mWidthPx);
            sb.append(',');
            sb.append("mHeightPx=");
            sb.append(mHeightPx);
            sb.append(',');
            sb.append("mExtension=");
            sb.append(mExtension);
            sb.append(',');
            sb.append("mMime=");
            sb.append(mMime);
            sb.append('}');
        }
        return sb.toString();
    }
}
