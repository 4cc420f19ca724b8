/*
 * Refreshes FolderInclusionFragment with the folder list, starts thumbnail loading, and performs
 * any pending scroll to a requested folder.
 */
package com.dropbox.carousel.folder_inclusion;

class FolderInclusionListener implements DataListener {
    final FolderInclusionFragment fragment;

    FolderInclusionListener(FolderInclusionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        fragment.items = fragment.dataSource.getFolders();
        fragment.adapter.setItems(fragment.items);
        if (fragment.items != null) {
            fragment.dataSource.getItemSelector().loadFolders(fragment.items);
        }
        if (fragment.pendingScrollPath != null && fragment.items != null) {
            // figure out index for pending scroll path
            String bucketId = fragment.dataSource.getBucketIdForPath(fragment.pendingScrollPath);
            int index = fragment.indexOfFolder(bucketId);
            // The pending path is cleared only when its folder is found, so a later data change
            // can retry. Offset 0 puts the folder at the top of the list.
            if (index != -1) {
                fragment.pendingScrollPath = null;
                fragment.layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }
}
