package com.dropbox.carousel.folder_inclusion;

import android.support.v7.widget.RecyclerView;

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
        fragment.pendingScrollIndex = fragment.layoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder viewHolder = fragment.recyclerView.findViewHolderForAdapterPosition(fragment.pendingScrollIndex);
        fragment.pendingScrollOffset = (int) viewHolder.itemView.getY();
        ScrollToFolderListener listener = new ScrollToFolderListener(this, path);
        // scroll the item after the selected folder to the top, then select the folder
        RecyclerView.ViewHolder vh = fragment.recyclerView.findViewHolderForAdapterPosition(index+1);

        if (vh != null) {
            int gap = (int)vh.itemView.getY();
            // A zero gap means the next item is already at the top.
            if (gap != 0 && fragment.layoutManager.findLastCompletelyVisibleItemPosition() != fragment.adapter.getItemCount()-1) {
                fragment.recyclerView.addOnScrollListener(listener);
                fragment.recyclerView.smoothScrollBy(0, gap);
            }
            else {
                // nothing to scroll, select the folder right away
                fragment.dataSource.selectFolder(path);
            }
        }
        else if (index+1 >= fragment.adapter.getItemCount()) {
            // no item after the selected folder, select it right away
            fragment.dataSource.selectFolder(path);
        }
        else {
            // the next item is not laid out; select the folder once scrolling starts
            fragment.recyclerView.addOnScrollListener(listener);
            fragment.recyclerView.smoothScrollToPosition(index+1);
        }
    }
}
