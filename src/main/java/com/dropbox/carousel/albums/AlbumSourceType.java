package com.dropbox.carousel.albums;

/**
 * Which list an AlbumListFragment shows: the user's albums or the shared albums (rooms). It is
 * kept in the fragment's arguments and makes the list's data source.
 */
enum AlbumSourceType {
    ALBUMS {
        @Override
        CallbackDispatcher createDispatcher() {
            return new AlbumCoversSource();
        }
    },
    ROOMS {
        @Override
        CallbackDispatcher createDispatcher() {
            return new RoomCoversSource();
        }
    };

    abstract CallbackDispatcher createDispatcher();
}
