/*
 * Four receiving screen kinds; reordering the constants changes their ordinal values.
 */
package com.dropbox.carousel.receiving;

public enum ReceivingScreen {
    ROOM_INVITE,
    SHARED_SPACE_INVITE,
    WEEKLY_HIGHLIGHTS,
    FEATURED_PHOTOS,
}
