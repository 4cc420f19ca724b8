/*
 * Refreshes a FolderListFragment with the items of its bucket and starts thumbnail loading for
 * them. A null list still reaches the adapter, but loading is skipped.
 */
package com.dropbox.carousel.folder_inclusion;

import java.util.List;

class FolderFragmentListener implements DataListener {
    final FolderListFragment fragment;

    FolderFragmentListener(FolderListFragment folderActivity) {
        fragment = folderActivity;
    }

    @Override
    public void onDataChanged() {
        List<FolderInclusionItem> item = fragment.dataSource.getItemsInBucket(fragment.bucketId);
        fragment.adapter.setItems(item);
        if (item != null) {
            fragment.dataSource.getItemSelector().loadFolders(item);
        }
    }
}
