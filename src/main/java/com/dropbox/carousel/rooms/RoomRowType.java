/*
 * Row kinds in the room grid. The three photo row types carry a span of 1, 2 or 3, and every other
 * type has span 0.
 */
package com.dropbox.carousel.rooms;

public enum RoomRowType {
    DATE,
    METADATA,
    AUTHOR,
    MESSAGE,
    PHOTO_ROW_SINGLE(1),
    PHOTO_ROW_HALVES(2),
    PHOTO_ROW_THIRDS(3),
    FOOTER,
    LIKES_ROW;

    private final int span;

    private RoomRowType(int span) {
        this.span = span;
    }

    /**
     * Types declared without an argument come through here and get span 0.
     */
    RoomRowType() {
        this(0);
    }

    public int getSpan() {
        return span;
    }
}
