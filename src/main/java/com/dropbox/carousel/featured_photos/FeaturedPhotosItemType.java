package com.dropbox.carousel.featured_photos;

/**
 * The kinds of rows in the featured photos list; the adapter uses the ordinal as view type.
 */
public enum FeaturedPhotosItemType {
    SECTION_HEADER,
    EVENT_HEADER,
    PHOTO,
    SECTION_FOOTER
}
