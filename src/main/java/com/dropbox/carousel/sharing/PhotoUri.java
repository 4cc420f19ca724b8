/*
 * Immutable holder for the three path parts that ShareUtils.parsePhotoUri extracts from a provider
 * Uri: namespace, source and numeric photo id.
 */
package com.dropbox.carousel.sharing;

/**
 * A parsed CarouselPhotoProvider Uri: content://authority/namespace/source/photoId.
 */
public class PhotoUri {
    public final String namespace;
    public final PhotoSource source;
    public final long photoId;

    public PhotoUri(String namespace, PhotoSource source, long photoId) {
        this.namespace = namespace;
        this.source = source;
        this.photoId = photoId;
    }
}
