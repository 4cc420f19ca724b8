/*
 * Holds a room's info and its member list in final fields set once by the constructor, and exposes
 * them through getters and toString.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxRoom {


    public DbxRoom(DbxRoomInfo arg__mInfo, ArrayList arg__mMembers) {
        this.mInfo = arg__mInfo;
        this.mMembers = arg__mMembers;
    }


    public DbxRoomInfo getInfo() {
        return mInfo;
    }

    // @brief List of members.
    public ArrayList getMembers() {
        // Hands out the stored list itself, not a copy.
        return mMembers;
    }

    @Override
    public String toString() {
        return "DbxRoom{mInfo=" + mInfo + ",mMembers=" + mMembers + "}";
    }

    final DbxRoomInfo mInfo;

    final ArrayList mMembers;

}
