/*
 * Ends the fragment's host activity with Activity.RESULT_OK; the result is set before finish() so
 * that the caller receives it.
 */
package com.dropbox.carousel.receiving;

import android.app.Activity;
import android.view.View;

class JoinClickListener implements View.OnClickListener {
    final JoinRoomFragment fragment;

    JoinClickListener(JoinRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
