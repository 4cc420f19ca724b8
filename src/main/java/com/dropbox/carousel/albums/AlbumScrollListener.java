/*
 * Resumes the grid adapter, which the fragment pauses in onStart, as soon as any scrolling begins.
 */
package com.dropbox.carousel.albums;

import android.widget.AbsListView;

class AlbumScrollListener implements AbsListView.OnScrollListener {

    final AlbumFragment fragment;

    AlbumScrollListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The adapter does not exist until onPostCreate.
        if (fragment.adapter == null) {
            return;
        }
        // Unpause photo fetching once scrolling starts.
        if (scrollState != SCROLL_STATE_IDLE) {
            // Nothing here pauses again; returning to idle leaves the adapter resumed.
            fragment.adapter.resume();
        }
    }

}
