package com.dropbox.carousel.sharing;

import android.content.Intent;
import android.view.View;

import com.dropbox.carousel.rooms.AddMembersToNewRoomActivity;

class AddPeopleClickListener implements View.OnClickListener {
    final SharedAlbumCreateFragment fragment;

    AddPeopleClickListener(SharedAlbumCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent addMembersIntent =
                AddMembersToNewRoomActivity.createIntent(fragment.getActivity(), fragment.invites);
        // Request code 0 must match the check in handleActivityResult; the current invites are
        // passed to the picker.
        fragment.startActivityForResult(addMembersIntent, 0);
    }
}
