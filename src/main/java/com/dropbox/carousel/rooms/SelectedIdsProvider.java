package com.dropbox.carousel.rooms;

import java.util.HashSet;

import com.dropbox.carousel.sharing.SelectionSource;

// Hands out a copy of the owner's selected ids.
class SelectedIdsProvider implements SelectionSource {
    final AddMembersFragment owner;

    SelectedIdsProvider(AddMembersFragment owner) {
        this.owner = owner;
    }

    @Override
    public HashSet getSelectedIds() {
        // A fresh set on each call, so callers can change it without touching owner.selectedMembers.
        return new HashSet(owner.selectedMembers);
    }
}
