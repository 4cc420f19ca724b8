/*
 * Finishes the activity hosting the fragment when the listened view is clicked; a detached
 * fragment has no activity, so the click does nothing.
 */
package com.dropbox.carousel.mass_delete;

import android.app.Activity;
import android.view.View;

/**
 * Done on the success view: closes the free-up-space screen.
 */
class DoneClickListener implements View.OnClickListener {
    final MassDeleteFragment fragment;

    DoneClickListener(MassDeleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
