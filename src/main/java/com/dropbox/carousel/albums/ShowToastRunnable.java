package com.dropbox.carousel.albums;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Runs later on the handler's thread. It looks the activity up at run time instead of holding one.
 */
class ShowToastRunnable implements Runnable {

    final AlbumFragment fragment;
    final String message;

    ShowToastRunnable(AlbumFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // the fragment may no longer be attached when this runs; in that case,
        // the activity will be null
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

}
