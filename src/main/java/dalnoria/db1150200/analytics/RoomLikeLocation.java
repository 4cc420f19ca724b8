/*
 * Where a like happened; RoomLikeItemEvent stores the constant name under location.
 */
package dalnoria.db1150200.analytics;

public enum RoomLikeLocation {
    FEED_VIEW,
    LIGHTBOX
}
