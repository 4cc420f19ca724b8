/*
 * Range listener that, on every change of the visible range, sets the fragment's model viewport
 * from the minimum to the maximum sort key, so the visible rows never narrow it.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.widget.RangeListener;
import com.dropbox.sync.android.ItemSortKey;

class SortKeyScrollListener implements RangeListener {
    final AlbumListFragment fragment;

    SortKeyScrollListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(int first, int visibleItemCount) {
        if (fragment.model != null) {
            fragment.model.setViewport(ItemSortKey.MIN_KEY, ItemSortKey.MAX_KEY);
        }
    }

}
