/*
 * One-shot scroll listener. On the first scroll event it tells the data source to open the chosen
 * folder, then unregisters itself so the folder is selected only once.
 */
package com.dropbox.carousel.folder_inclusion;

import android.support.v7.widget.RecyclerView;

class ScrollToFolderListener extends RecyclerView.OnScrollListener {
    final FolderSelectionListener parent;
    final String path;

    ScrollToFolderListener(FolderSelectionListener listener, String path) {
        parent = listener;
        this.path = path;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        parent.fragment.dataSource.selectFolder(path);
         // stop listening to scroll events after the first one
        parent.fragment.recyclerView.removeOnScrollListener(this);
    }
}
