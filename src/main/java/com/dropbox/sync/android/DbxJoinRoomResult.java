/*
 * Immutable result that pairs a DbxJoinRoomStatus with a room id string. Both values are stored
 * exactly as passed, including null, with no check that the id matches the status. toString prints
 * both fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxJoinRoomResult
{
    /*package*/ final DbxJoinRoomStatus mStatus;
    /*package*/ final String mRoomId;

    public DbxJoinRoomResult(
        DbxJoinRoomStatus pStatus,
        String pRoomId)
    {
        this.mStatus = pStatus;
        this.mRoomId = pRoomId;
    }

    public DbxJoinRoomStatus getStatus()
    {
        return this.mStatus;
    }

    public String getRoomId()
    {
        return this.mRoomId;
    }

    @Override
    public String toString()
    {
        return "DbxJoinRoomResult{" +
            "mStatus=" + this.mStatus +
            "," + "mRoomId=" + this.mRoomId +
        "}";
    }
}
