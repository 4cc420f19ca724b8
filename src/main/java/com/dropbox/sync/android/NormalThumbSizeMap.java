package com.dropbox.sync.android;

import java.util.HashMap;

/**
 * Thumbnail sizes (width x height, as asked of the server) for a device with the normal
 * experience. The app keeps two bitmap pools: the tiny sizes share two dimensions, and the large
 * grid, room and fullscreen sizes three (256, 512, fullscreen).
 */
class NormalThumbSizeMap extends HashMap {
    NormalThumbSizeMap() {
        put(DbxThumbSize.GRID_VIEW_TINY, 96, 96, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_SMALL, 256, 256, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_TINY_PANORAMA, 192, 96, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_SMALL_PANORAMA, 512, 256, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_TINY_SHORT_PANORAMA, 144, 96, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_SMALL_SHORT_PANORAMA, 384, 256, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_LARGE, 512, 512, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_HALF_WIDTH, 320, 320, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.GRID_VIEW_FULL_WIDTH, 640, 480, DbxThumbSizeMode.FIT_ONE_ABSTRACT);
        put(DbxThumbSize.ROOM_VIEW_TINY, 96, 96, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.ROOM_VIEW_FULL_WIDTH_LOW_RES, 320, 240, DbxThumbSizeMode.FIT_ONE_ABSTRACT);
        put(DbxThumbSize.ROOM_VIEW_SMALL, 256, 256, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.ROOM_VIEW_HALF_WIDTH, 512, 512, DbxThumbSizeMode.EXACT);
        put(DbxThumbSize.ROOM_VIEW_FULL_WIDTH, 1024, 768, DbxThumbSizeMode.FIT_ONE_ABSTRACT);
        put(DbxThumbSize.FULLSCREEN, 1024, 768, DbxThumbSizeMode.FIT_ONE_ABSTRACT);
        put(DbxThumbSize.LIGHTBOX_HIGH_RES, 2048, 1536, DbxThumbSizeMode.FIT_ONE_ABSTRACT);
        put(DbxThumbSize.EXPORT, 2048, 1536, DbxThumbSizeMode.FIT_ONE_RESTRICT);
    }

    final void put(DbxThumbSize size, int width, int height, DbxThumbSizeMode mode) {
        put(size, new DbxThumbSizeInfo(width + "x" + height, mode, width, height, false, 0, 0,
                Math.max(width, height)));
    }
}
