/*
 * Immutable metadata record for one post: the constructor copies each of its 15 arguments into a
 * final field, the getters return them, and toString prints them all. No argument is validated, so
 * any object field may be null if a caller passes null, including the id and sort key that
 * DbxPostInfo relies on.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * The package-private final fields let DbxPostInfo read mId and mSortKey directly, without the
 * getters.
 */
@JniGen
public class DbxPostInfoBase {
    /*package*/ final java.lang.String mId;
    /*package*/ final java.lang.String mRoomId;
    /*package*/ final java.lang.String mSortKey;
    /*package*/ final java.lang.String mCreatorFirstName;
    /*package*/ final java.lang.String mCreatorName;
    /*package*/ final java.lang.String mCreatorAccountId;
    /*package*/ final java.lang.String mMessage;
    /*package*/ final long mCreationTimeMs;
    /*package*/ final boolean mIsOwnPost;
    /*package*/ final int mNumPhotosAtCreation;
    /*package*/ final int mNumVideosAtCreation;
    /*package*/ final DbxPostType mPostType;
    /*package*/ final DbxMetadataType mMetadataType;
    /*package*/ final DbxMetadataArgs mMetadataArgs;
    /*package*/ final java.lang.String mMetadataArgsJson;

    /**
     * Most parameters are Strings in a fixed positional order, so swapping creatorFirstName and
     * creatorName, for example, still compiles; call sites must follow this order.
     */
    public DbxPostInfoBase(
        java.lang.String id,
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
        java.lang.String metadataArgsJson
    )
    {
        this.mId = id;
        this.mRoomId = roomId;
        // DbxPostInfo.compareTo orders by this value, so it must be non-null for posts that get
        // sorted.
        this.mSortKey = sortKey;
        this.mCreatorFirstName = creatorFirstName;
        this.mCreatorName = creatorName;
        this.mCreatorAccountId = creatorAccountId;
        this.mMessage = message;
        this.mCreationTimeMs = creationTimeMs;
        this.mIsOwnPost = isOwnPost;
        // The photo and video counts are stored as given, with no range check.
        this.mNumPhotosAtCreation = numPhotosAtCreation;
        this.mNumVideosAtCreation = numVideosAtCreation;
        this.mPostType = postType;
        this.mMetadataType = metadataType;
        // Metadata arrives both as an object and as a JSON string; the two are stored side by
        // side, and this class does not check that they agree.
        this.mMetadataArgs = metadataArgs;
        this.mMetadataArgsJson = metadataArgsJson;
    }

    public java.lang.String getId()
    {
        return mId;
    }

    public java.lang.String getRoomId()
    {
        return mRoomId;
    }

    public java.lang.String getSortKey()
    {
        return mSortKey;
    }

    public java.lang.String getCreatorFirstName()
    {
        return mCreatorFirstName;
    }

    public java.lang.String getCreatorName()
    {
        return mCreatorName;
    }

    public java.lang.String getCreatorAccountId()
    {
        return mCreatorAccountId;
    }

    public java.lang.String getMessage()
    {
        return mMessage;
    }

    public long getCreationTimeMs()
    {
        return mCreationTimeMs;
    }

    public boolean getIsOwnPost()
    {
        return mIsOwnPost;
    }

    public int getNumPhotosAtCreation()
    {
        return mNumPhotosAtCreation;
    }

    public int getNumVideosAtCreation()
    {
        return mNumVideosAtCreation;
    }

    public DbxPostType getPostType()
    {
        return mPostType;
    }

    public DbxMetadataType getMetadataType()
    {
        return mMetadataType;
    }

    public DbxMetadataArgs getMetadataArgs()
    {
        return mMetadataArgs;
    }

    public java.lang.String getMetadataArgsJson()
    {
        return mMetadataArgsJson;
    }

    @Override
    public java.lang.String toString()
    {
        // Nulls print as the text null, and mMetadataArgs prints through its own toString. The
        // class name shown is DbxPostInfoBase even for a DbxPostInfo, because DbxPostInfo does not
        // override this method.
        return "DbxPostInfoBase" + "{" +
            "mId=" + mId + "," +
            "mRoomId=" + mRoomId + "," +
            "mSortKey=" + mSortKey + "," +
            "mCreatorFirstName=" + mCreatorFirstName + "," +
            "mCreatorName=" + mCreatorName + "," +
            "mCreatorAccountId=" + mCreatorAccountId + "," +
            "mMessage=" + mMessage + "," +
            "mCreationTimeMs=" + mCreationTimeMs + "," +
            "mIsOwnPost=" + mIsOwnPost + "," +
            "mNumPhotosAtCreation=" + mNumPhotosAtCreation + "," +
            "mNumVideosAtCreation=" + mNumVideosAtCreation + "," +
            "mPostType=" + mPostType + "," +
            "mMetadataType=" + mMetadataType + "," +
            "mMetadataArgs=" + mMetadataArgs + "," +
            "mMetadataArgsJson=" + mMetadataArgsJson +
            "}";
    }

}
