package com.dropbox.carousel.rooms;

public enum RoomRowType {
    DATE, METADATA, AUTHOR, MESSAGE, PHOTO_ROW_SINGLE, PHOTO_ROW_HALVES, PHOTO_ROW_THIRDS, FOOTER, LIKES_ROW };
