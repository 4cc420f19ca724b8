package com.dropbox.sync.android;

/**
 * Told once the native client has created its carousel client.
 */
interface CarouselListener {
    void onCarouselClientCreated(DbxCarouselClient client);
}
