/*
 * Keyboard listener that finishes the hosting activity when the keyboard hides, if the add-members
 * fragment asked for that.
 */
package com.dropbox.carousel.rooms;

import app.carousel.interaction.KeyboardListener;

class RoomMemberDialogListener implements KeyboardListener
{
    final AddMembersFragment fragment;

    RoomMemberDialogListener(AddMembersFragment fragment) {
	this.fragment = fragment;
    }

    @Override public void onKeyboardShown() {

    }
    
    @Override public void onKeyboardHidden() {
	// Both the finishOnDismiss flag and an attached activity are required; showing the keyboard
	// does nothing.
	if (fragment.finishOnDismiss)
	    if (fragment.getActivity() != null)
		fragment.getActivity().finish();
    }
}
