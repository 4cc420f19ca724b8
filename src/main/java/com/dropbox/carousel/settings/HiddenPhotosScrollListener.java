/*
 * Calls startSelection on the grid adapter whenever the list leaves the idle scroll state, as in
 * touch scrolls and flings. Returning to idle does nothing here, and onResume of the fragment is
 * where endSelection is called.
 */
package com.dropbox.carousel.settings;

import android.widget.AbsListView;

class HiddenPhotosScrollListener implements AbsListView.OnScrollListener {
    final HiddenPhotosFragment fragment;

    HiddenPhotosScrollListener(HiddenPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.adapter != null && scrollState != SCROLL_STATE_IDLE) {
            fragment.adapter.startSelection();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
