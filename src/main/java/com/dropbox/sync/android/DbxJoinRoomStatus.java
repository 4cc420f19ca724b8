/*
 * Four outcomes a room join can report, carried inside DbxJoinRoomResult.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxJoinRoomStatus
{
    INVALID_LINK,
    INVALID_PERMISSION,
    CHECKED_ERROR,
    SUCCESS,
}
