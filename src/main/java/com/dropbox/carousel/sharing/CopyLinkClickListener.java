/*
 * Copies the shared album URL from the fragment's arguments to the clipboard, confirms with a long
 * toast and finishes the host activity.
 */
package com.dropbox.carousel.sharing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.util.ClipboardUtils;

import com.dropbox.carousel.R;

class CopyLinkClickListener implements View.OnClickListener {
    final SharedAlbumCopyLinkFragment fragment;

    CopyLinkClickListener(SharedAlbumCopyLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // The fragment may already be detached when the click arrives; without an activity there
        // is nothing to copy into or finish.
        if (activity == null) {
            return;
        }
        Bundle extras = fragment.getArguments();
        String sharedAlbumUrl = extras.getString("ARG_SHARED_ALBUM_URL");
        // Copy shared album url to clipboard and dismiss the view.
        ClipboardUtils.copyToClipboard(activity, sharedAlbumUrl);
        Toast.makeText(activity, R.string.copy_link_clipboard, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
