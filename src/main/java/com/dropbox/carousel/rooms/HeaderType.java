/*
 * Names the two section headers in the room settings list.
 */
package com.dropbox.carousel.rooms;

public enum HeaderType {
    MEMBERS,
    ROOM,
}
