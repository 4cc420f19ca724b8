/*
 * Ways a room can be opened; RoomLaunchEvent stores the constant's name as source.
 */
package dalnoria.db1150200.analytics;

public enum RoomOpenSource {
    ROOM_NOTIFICATION,
    ROOMS_LIST,
    CONTACT_PICKER,
    SHARED_ALBUM_PICKER,
    INVITE_LINK
}
