package com.dropbox.carousel.folder_inclusion;

import android.view.View;

/**
 * Passes the path stored in the clicked view's tag to the adapter's listener.
 */
class FolderClickListener implements View.OnClickListener {

    final FolderInclusionAdapter adapter;

    FolderClickListener(FolderInclusionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the item path set in onBindViewHolder; with no listener the click is
        // ignored.
        String path = (String) view.getTag();
        if (adapter.folderClickListener != null) {
            adapter.folderClickListener.onPathSelected(path);
        }
    }
}
