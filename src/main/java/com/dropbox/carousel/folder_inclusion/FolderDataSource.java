package com.dropbox.carousel.folder_inclusion;

import java.util.List;

/**
 * A data source for the folder inclusion activity. The data source should be able to send notifications
 * to the fragments associated with the UI that display the list of buckets and the list of items in
 * the bucket.
 */
interface FolderDataSource {

    /**
     * Callers check the result for null before loading thumbnails.
     */
    List<FolderInclusionItem> getFolders();

    List<FolderInclusionItem> getItemsInBucket(String bucketId);

    /**
     * Fragments register in createView and then call onDataChanged once themselves to fill the
     * view.
     */
    void addListener(DataListener listener);

    void removeListener(DataListener listener);

    // the thumbnail loader used by the fragments
    ThumbnailLoader getItemSelector();

    // a user selected a folder to explore
    void selectFolder(String bucketId);

    // add a folder to the set of included folders
    void includeFolder(String bucketId);

    // remove a folder from the set of included folders
    void excludeFolder(String bucketId);

    // return the bucket id for a folder path
    String getBucketIdForPath(String path);
}
