/*
 * Row layouts by photo count, each constant carrying how many photo slots a row of that type has:
 * one, two or three.
 */
package com.dropbox.carousel.widget;

public enum PhotoRowType {
    PHOTO_ROW_SINGLE(1),
    PHOTO_ROW_HALVES(2),
    PHOTO_ROW_THIRDS(3);

    private final int photosPerRow;
    PhotoRowType(int photosPerRow) {
        this.photosPerRow = photosPerRow;
    }

    public int getPhotosPerRow() {
        return this.photosPerRow;
    }
}
