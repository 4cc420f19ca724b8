/*
 * Finishes the activity once the soft keyboard hides, but only after finishAfterLeave has deferred
 * finishing by setting roomLeft while the keyboard was open.
 */
package com.dropbox.carousel.rooms;

import app.carousel.interaction.KeyboardListener;

class RoomSettingsCallbacks implements KeyboardListener {
    final RoomSettingsFragment fragment;

    RoomSettingsCallbacks(RoomSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown() {}

    @Override
    public void onKeyboardHidden() {
        if (fragment.roomLeft && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
