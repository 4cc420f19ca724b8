/*
 * Click handler that reports the fragment's current item count as the tapped position to its
 * change listener; with no listener set the click is ignored.
 */
package com.dropbox.carousel.albums;

import android.view.View;

class CurrentPositionClickListener implements View.OnClickListener {
    final AlbumListFragment fragment;

    CurrentPositionClickListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.changeListener != null) {
            fragment.changeListener.onItemTapped(fragment.getItemCount());
        }
    }
}
