package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxRoomPostIdentifier {


    /**
     * The room ID and post ID together identify a post, since the post ID is scoped to the room.
     */
    public DbxRoomPostIdentifier(String arg__mRoomId, String arg__mPostId, int arg__mNumPhotos, int arg__mNumVideos) {
        this.mRoomId = arg__mRoomId;
        this.mPostId = arg__mPostId;
        this.mNumPhotos = arg__mNumPhotos;
        this.mNumVideos = arg__mNumVideos;
    }


    // @brief Room ID which identifies the post.
    public String getRoomId() {
        return mRoomId;
    }

    // @brief Post ID identifying the post within the room.
    public String getPostId() {
        return mPostId;
    }

    // @brief The number of photos included in the post.
    public int getNumPhotos() {
        return mNumPhotos;
    }

    // @brief The number of videos included in the post.
    public int getNumVideos() {
        return mNumVideos;
    }

    /**
     * There is no equals or hashCode override, so two instances with the same IDs are different
     * map or set keys.
     */
    @Override
    public String toString() {
        return "DbxRoomPostIdentifier{mRoomId=" + mRoomId + ",mPostId=" + mPostId + ",mNumPhotos=" + mNumPhotos + ",mNumVideos=" + mNumVideos + "}";
    }

    final String mRoomId;

    final String mPostId;

    final int mNumPhotos;

    final int mNumVideos;

}
