package com.dropbox.carousel.folder_inclusion;

import android.support.v7.widget.cs;

class FolderSelectionListener implements PathSelectListener {
    final FolderInclusionFragment fragment;

    FolderSelectionListener(FolderInclusionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPathSelected(String path) {
        // path is a bucket id, as indexOfFolder matches on getPath().
        int index = fragment.indexOfFolder(path);
        // The position and the Y of its view are saved so ScrollToPositionRunnable can restore
        // them when the list view is recreated.
        fragment.pendingScrollIndex = fragment.layoutManager.k();
        cs viewHolder = fragment.recyclerView.b(fragment.pendingScrollIndex);
        fragment.pendingScrollOffset = (int) viewHolder.a.getY();
        ScrollToFolderListener listener = new ScrollToFolderListener(this, path);
        // scroll the item after the selected folder to the top, then select the folder
        cs vh = fragment.recyclerView.b(index+1);

        if (vh != null) {
            int gap = (int)vh.a.getY();
            // A zero gap means the next item is already at the top.
            if (gap != 0 && fragment.layoutManager.m() != fragment.adapter.a()-1) {
                fragment.recyclerView.a(listener);
                fragment.recyclerView.a(0, gap);
            }
            else {
                // nothing to scroll, select the folder right away
                fragment.dataSource.selectFolder(path);
            }
        }
        else {
            // the next item is not laid out; select the folder once scrolling starts
            fragment.recyclerView.a(listener);
            fragment.recyclerView.a(index+1);
        }
    }
}
