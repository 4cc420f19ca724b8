/*
 * Item click handler for the album list: it looks up the clicked row in the fragment's adapter,
 * then reports the album id, the fragment's item count, the album's photo count and its selection
 * flag to the fragment's change listener if one is set.
 */
package com.dropbox.carousel.albums;

import android.view.View;
import android.widget.AdapterView;

import app.util.Preconditions;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumListFragment fragment;

    AlbumItemClickListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AlbumListItem item = (AlbumListItem) fragment.adapter.getItem(position);
        // Only album rows may be clicked; a header row reaching here fails this precondition
        // before the cast.
        Preconditions.checkTrue(
                item instanceof AlbumItem, "Should not be able to click on a header or footer.");
        final AlbumItem albumItem = (AlbumItem) item;
        if (fragment.changeListener != null) {
            fragment.changeListener.onAlbumTapped(
                    albumItem.getAlbum().getAlbumId(),
                    fragment.getItemCount(),
                    albumItem.getPhotoCount(),
                    albumItem.isSelected());
        }
    }
}
