/*
 * Adds identity and ordering to the post metadata base: equality and hashing follow the string id,
 * while compareTo orders posts by their sort key. Sorted collections therefore follow the sort
 * key, and hashed ones follow the id.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

/**
* Metadata of a post, ordered by its sort key and identified by its id.
*/
@JniAccessInternal
public class DbxPostInfo extends DbxPostInfoBase implements Comparable<DbxPostInfo> {

    @JniAccessInternal
    public DbxPostInfo(java.lang.String id,
                       java.lang.String roomId,
                       java.lang.String sortKey,
                       java.lang.String creatorFirstName,
                       java.lang.String creatorName,
                       java.lang.String creatorAccountId,
                       java.lang.String message,
                       long creationTimeMs,
                       boolean isOwnPost,
                       int numPhotosAtCreation,
                       int numVideosAtCreation,
                       DbxPostType postType,
                       DbxMetadataType metadataType,
                       DbxMetadataArgs metadataArgs,
                       String metadataArgsJson) {
        super(
                id,
                roomId,
                sortKey,
                creatorFirstName,
                creatorName,
                creatorAccountId,
                message,
                creationTimeMs,
                isOwnPost,
                numPhotosAtCreation,
                numVideosAtCreation,
                postType,
                metadataType,
                metadataArgs,
                metadataArgsJson
        );
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DbxPostInfo)){
            return false;
        } else {
            DbxPostInfo other = (DbxPostInfo)o;
            // Calls equals on this post's id, so a null mId here throws NullPointerException,
            // while a null id on the other side just yields false.
            return this.mId.equals(other.mId);
        }
    }

    @Override
    public int hashCode() {
        // Uses the id's hash, consistent with equals; posts with equal ids always hash alike.
        return mId.hashCode();
    }

    public int compareTo(DbxPostInfo other) {
        // Compares the sort keys as strings; equal keys give 0 even for different ids, and a null
        // key throws NullPointerException.
        return mSortKey.compareTo(other.mSortKey);
    }

}
