/*
 * Holds the four views of one album row, set once in the constructor, so binding a recycled row
 * needs no view lookups.
 */
package com.dropbox.carousel.albums;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dropbox.carousel.widget.PhotoView;

/**
 * Keeps an album row's views, so binding needs no lookups.
 */
final class AlbumRowHolder {
    final TextView nameView;
    final TextView detailsView;
    final PhotoView photoView;
    final FrameLayout coverContainer;

    AlbumRowHolder(TextView nameView, TextView detailsView, PhotoView photoView,
            FrameLayout coverContainer) {
        this.nameView = nameView;
        this.detailsView = detailsView;
        this.photoView = photoView;
        this.coverContainer = coverContainer;
    }
}
