package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

/**
 * An interface defining the contract for a model that defines a view on top of the photo set.
 *
 */
public interface PhotoModel {

    public int count();

    /**
     * Implementations here return -1 when the id is absent.
     */
    public int indexOfId(long id);

    public DbxPhotoItem itemById(long id);

    public ItemSortKey sortKeyById(long id);

    /**
     * Valid positions run from 0 to count() - 1.
     */
    public DbxPhotoItem itemAt(int position);

    public ItemSortKey sortKeyAt(int position);
}
