package com.dropbox.sync.android;

/**
 * The normal sizes with the grid, room and fullscreen ones shrunk for slow devices (the low-res
 * sizes of the app's ThumbSize constants).
 */
class LowResThumbSizeMap extends NormalThumbSizeMap {
    LowResThumbSizeMap() {
        put(DbxThumbSize.GRID_VIEW_SMALL, 154, 154, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_SMALL_PANORAMA, 308, 154, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_SMALL_SHORT_PANORAMA, 231, 154, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_HALF_WIDTH, 256, 256, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.ROOM_VIEW_SMALL, 154, 154, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.ROOM_VIEW_HALF_WIDTH, 256, 256, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_LARGE, 256, 256, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.ROOM_VIEW_FULL_WIDTH, 800, 600, DbxThumbSizeMode.FIT_ONE_ABSTRACT);
        put(DbxThumbSize.FULLSCREEN, 800, 600, DbxThumbSizeMode.FIT_ONE_ABSTRACT);
        put(DbxThumbSize.LIGHTBOX_HIGH_RES, 1024, 768, DbxThumbSizeMode.FIT_ONE_ABSTRACT);
    }
}
