/*
 * Immutable value holding a face identity, an item count and two cover identifiers, all set once
 * in the constructor and exposed through plain getters.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class FaceAlbumInfo {
    /**
     * Fields are final but package-visible, so code in the same package can read them directly
     * without the getters.
     */
    final DbxFaceIdentity mIdentity;
    
    final int mNumItems;
    
    final long mCoverFileLuid;
    
    final long mCoverFaceLocationLuid;
    
    /**
     * Stores arguments as given, with no null or range checks, so a null identity or a negative
     * count is kept unchanged.
     */
    public FaceAlbumInfo(
            DbxFaceIdentity identity,
            int numItems,
            long coverFileLuid,
            long coverFaceLocationLuid) {
        this.mIdentity = identity;
        this.mNumItems = numItems;
        this.mCoverFileLuid = coverFileLuid;
        this.mCoverFaceLocationLuid = coverFaceLocationLuid;
    }
    
    public DbxFaceIdentity getIdentity() {
        return mIdentity;
    }
    
    public int getNumItems() {
        return mNumItems;
    }
    
    public long getCoverFileLuid() {
        return mCoverFileLuid;
    }
    
    public long getCoverFaceLocationLuid() {
        return mCoverFaceLocationLuid;
    }
    
    @Override
    public String toString() {
        // Lists all four fields in declaration order, using the identity's own toString; a null
        // identity prints as null.
        return "FaceAlbumInfo" + "{"
                + "mIdentity=" + mIdentity 
                + ",mNumItems=" + mNumItems 
                + ",mCoverFileLuid=" + mCoverFileLuid 
                + ",mCoverFaceLocationLuid=" + mCoverFaceLocationLuid 
                + "}";
    }
}
