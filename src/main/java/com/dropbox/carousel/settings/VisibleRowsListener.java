/*
 * Updates the thumbnail model's viewport whenever the visible rows change, using sort keys for the
 * first and last visible list positions. The firstItem and maxItems arguments are not used; the
 * positions are read from the list view instead.
 */
package com.dropbox.carousel.settings;

import com.dropbox.carousel.widget.RangeListener;

class VisibleRowsListener implements RangeListener {
    final HiddenPhotosFragment fragment;

    VisibleRowsListener(HiddenPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(int firstItem, int maxItems) {
        fragment.thumbnailModel.setViewport(fragment.adapter.getRowSortKey(fragment.listView.getFirstVisiblePosition()),
                                    // last row position
                                    fragment.adapter.getLastRowSortKey(fragment.listView.getLastVisiblePosition()));
    }
}
