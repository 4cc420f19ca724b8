package com.dropbox.carousel.onboarding;

import android.view.View;

/**
 * A tap on the rooms hint's bubble or its container asks the host to dismiss the hint.
 */
class RoomsHintClickListener implements View.OnClickListener {
    final RoomsHintView view;

    RoomsHintClickListener(RoomsHintView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.dismissListener != null) {
            view.dismissListener.onShouldDismiss();
        }
    }
}
