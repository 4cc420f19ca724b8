/*
 * Ends the fragment's host activity with Activity.RESULT_CANCELED, so the activity that started it
 * receives a cancelled result.
 */
package com.dropbox.carousel.receiving;

import android.app.Activity;
import android.view.View;

class DontJoinClickListener implements View.OnClickListener {
    final JoinRoomFragment fragment;

    DontJoinClickListener(JoinRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.getActivity().setResult(Activity.RESULT_CANCELED);
        fragment.getActivity().finish();
    }
}
