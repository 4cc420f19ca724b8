/*
 * Names the actions that an action row in the room settings list can show.
 */
package com.dropbox.carousel.rooms;

public enum ActionType {
    COPY_LINK,
    LEAVE,
    RENAME,
    ;
}
