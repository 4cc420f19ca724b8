package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Updates arrive through addRoomMetadata, removeRoom and roomOpFailed. Commit marks the end of the
 * batch.
 */
@JniGen
public abstract class DbxRoomsListener {

    // @brief Interface to learn new metadata of a room.
    //
    // @param room Metadata of a room, including members.
    //
    // @param collectionId Identifier of the room's collection.
    //
    public abstract void addRoomMetadata(DbxRoom room, String collectionId);

    // @brief All updates have been delivered.
    public abstract void commit();

    // @brief The given room has been removed.
    public abstract void removeRoom(String roomId);

    // @brief An operation on the given room failed.
    public abstract void roomOpFailed(String roomId);
}
