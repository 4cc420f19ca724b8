package com.dropbox.carousel.folder_inclusion;

import android.support.v7.widget.GridLayoutManager;

class FolderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FolderInclusionFragment fragment;

    FolderSpanSizeLookup(FolderInclusionFragment fragment) {
        this.fragment = fragment;
    }

    // folder items take the full row
    @Override
    public int getSpanSize(int position) {
        // Type 2 is the value FolderItem passes to FolderInclusionItem. 3 matches the grid's span count, so
        // each folder fills a row.
        return fragment.items.get(position).getType() == 2 ?
                3 : 1;
    }
}
