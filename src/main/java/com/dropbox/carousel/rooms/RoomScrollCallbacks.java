package com.dropbox.carousel.rooms;

import app.carousel.interaction.KeyboardListener;

/**
 * When the keyboard opens while the conversation was at its bottom (the composer was touched
 * there), the conversation stays at its bottom.
 */
class RoomScrollCallbacks implements KeyboardListener {
    final RoomFragment fragment;

    RoomScrollCallbacks(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown() {
        if (fragment.focusedSelection && fragment.roomList != null) {
            fragment.roomList.setSelection(fragment.roomList.getCount() - 1);
        }
    }

    @Override
    public void onKeyboardHidden() {
    }
}
