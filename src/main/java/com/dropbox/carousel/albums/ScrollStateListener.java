/*
 * Scroll listener for the album list that resumes the fragment's adapter whenever the list leaves
 * the idle state, whether by touch scrolling or flinging. Per-frame position updates are ignored,
 * and nothing happens while the adapter is null.
 */
package com.dropbox.carousel.albums;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

    final AlbumListFragment fragment;

    ScrollStateListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // This is a no-op for us.
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.adapter != null) {
            // Resume the adapter once scrolling starts.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                fragment.adapter.resume();
            }
        }
    }

}
