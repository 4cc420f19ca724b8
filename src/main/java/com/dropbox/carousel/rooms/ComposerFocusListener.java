package com.dropbox.carousel.rooms;

import android.view.View;

class ComposerFocusListener implements View.OnFocusChangeListener {
    final RoomFragment fragment;

    ComposerFocusListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Ignored once the keyboard is up, so a later focus change cannot overwrite the value
        // taken before it appeared.
        if (fragment.getActivity() != null && hasFocus &&
                !fragment.pendingLoader.isKeyboardShown() && fragment.roomList != null) {
            // Remember whether the list was at the bottom when the
            // composer gained focus, before the keyboard is shown.
            fragment.focusedSelection = fragment.roomList.isAtBottom();
        }
    }
}
