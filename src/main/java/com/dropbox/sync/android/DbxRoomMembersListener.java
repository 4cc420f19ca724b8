package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * The expected sequence is clearMembers, then addMember once per member, then commit.
 */
@JniGen
public abstract class DbxRoomMembersListener {

    // @brief Interface to learn the members of a room.
    //
    // @param member Details about the member being added.
    public abstract void addMember(DbxRoomMemberInfo member);
    
    // @brief Clear any stored members before getting fresh ones.
    public abstract void clearMembers();

    // @brief All members have been added.
    public abstract void commit();
}
