/*
 * Pairs a photo's DbxPhotoDeletability with a raw list of extra needed permissions, both in final
 * fields; a DbxCamupCallbacks.canDeletePhoto implementation returns this type.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxCanDeletePhotoResult {
    /**
     * Raw ArrayList, so element types are unchecked; the getter returns this same list, so a
     * caller's changes to it show up here.
     */
    final ArrayList mAdditionalNeededPermissions;
    final DbxPhotoDeletability mDeletability;

    public DbxCanDeletePhotoResult(DbxPhotoDeletability mDeletability, ArrayList mAdditionalNeededPermissions) {
        this.mDeletability = mDeletability;
        this.mAdditionalNeededPermissions = mAdditionalNeededPermissions;
    }

    public DbxPhotoDeletability getDeletability() {
        return this.mDeletability;
    }

    public ArrayList getAdditionalNeededPermissions() {
        return this.mAdditionalNeededPermissions;
    }

    public String toString() {
        return "DbxCanDeletePhotoResult{mDeletability=" + this.mDeletability + ",mAdditionalNeededPermissions=" + this.mAdditionalNeededPermissions + "}";
    }
}
