/*
 * Names the kinds of room settings rows; their ordinals double as the adapter's view types.
 */
package com.dropbox.carousel.rooms;

public enum ItemType {
    HEADER,
    MEMBER,
    ACTION,
    LINK_ACCESS,
    ADD_MEMBER,
}
