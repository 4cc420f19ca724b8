/*
 * Click handler that reports position 0 as tapped to the fragment's change listener; with no
 * listener set the click is ignored.
 */
package com.dropbox.carousel.albums;

import android.view.View;

class ListTopClickListener implements View.OnClickListener {
    final AlbumListFragment fragment;

    ListTopClickListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.changeListener != null) {
            fragment.changeListener.onItemTapped(0);
        }
    }
}
