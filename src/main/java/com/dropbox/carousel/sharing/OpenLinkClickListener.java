/*
 * Opens the shared album URL stored in the fragment's arguments with a view intent, leaving the
 * choice of app to the system.
 */
package com.dropbox.carousel.sharing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
    final SharedAlbumCopyLinkFragment fragment;

    OpenLinkClickListener(SharedAlbumCopyLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the same argument key that SharedAlbumCopyLinkFragment.newInstance writes.
        Bundle extras = fragment.getArguments();
        String sharedAlbumUrl =
            extras.getString("ARG_SHARED_ALBUM_URL");
        Intent openSharedAlbumUrlIntent =
            new Intent(Intent.ACTION_VIEW,
                       Uri.parse(sharedAlbumUrl));
        fragment.startActivity(openSharedAlbumUrlIntent);
    }
}
