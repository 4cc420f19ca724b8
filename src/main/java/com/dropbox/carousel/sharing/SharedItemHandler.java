/*
 * Serializable contract for loading, saving and refreshing one shared item through a
 * DbxCollectionsManager, with load and refresh reporting to a SnapshotListener.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxCollectionsManager;

import java.io.Serializable;

public interface SharedItemHandler extends Serializable {
    Object load(SnapshotListener listener, DbxCollectionsManager collectionsManager);
    void save(Object item, DbxCollectionsManager collectionsManager);
    void refresh(SnapshotListener listener, DbxCollectionsManager collectionsManager);
}
