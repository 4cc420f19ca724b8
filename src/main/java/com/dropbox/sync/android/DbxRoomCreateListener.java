package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * An implementation receives the result together with both IDs.
 */
@JniGen
public abstract class DbxRoomCreateListener {
    // @brief Interface to receive back the result of creating a room.
    //
    // @param result Whether the operation was queued and what failed if it wasn't.
    //
    // @param roomId Unique ID of the newly created room.
    //
    // @param postId Unique ID of the new room's initial post.
    //
    public abstract void onResult(DbxRoomCreateResult result, String roomId, String postId);
}
