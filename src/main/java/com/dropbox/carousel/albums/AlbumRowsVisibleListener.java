/*
 * Recomputes the fragment's thumbnail viewport from row sort keys whenever the grid reports a new
 * range of visible rows; the row indices themselves are ignored.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.widget.RangeListener;

class AlbumRowsVisibleListener implements RangeListener {

    final AlbumFragment fragment;

    AlbumRowsVisibleListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(int first, int last) {
        fragment.updateSortKeyRange();
    }

}
