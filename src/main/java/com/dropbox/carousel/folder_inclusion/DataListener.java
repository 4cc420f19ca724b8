/*
 * Callback registered through FolderDataSource.addListener to refresh views on changes.
 */
package com.dropbox.carousel.folder_inclusion;

interface DataListener {
    void onDataChanged();
}
