/*
 * Click handler that builds the remove-member confirmation dialog for the settings fragment and
 * shows it through that fragment's manager.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

class RemoveMemberClickListener implements View.OnClickListener
{
    final RoomMemberSettingsFragment fragment;

    RemoveMemberClickListener(RoomMemberSettingsFragment fragment) {
	this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        RemoveMemberDialog dialog = RemoveMemberDialog.create(fragment);
        dialog.showTagged(fragment.getFragmentManager());

    }
}
