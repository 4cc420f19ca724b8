package com.dropbox.carousel.rooms;

import com.dropbox.carousel.sharing.ContactPickerListener;
import com.dropbox.sync.android.DbxContactV2;

import java.util.List;

/**
 * Keeps the add-people screen in step with the recipient field: the add button follows whether
 * the recipients can be submitted, too many people brings up the limit dialog, and an add asked
 * for before the field was ready goes through once it is.
 */
class RoomShareCallbacks implements ContactPickerListener {
    final AddMembersFragment fragment;

    RoomShareCallbacks(AddMembersFragment fragment) {
        this.fragment = fragment;
    }

    private void onRecipientsChanged() {
        if (fragment.sharingHelper == null) {
            return;
        }
        fragment.updateMenuItemState();
        if (fragment.pendingAddMembers && fragment.sharingHelper.canSubmit()) {
            fragment.pendingAddMembers = false;
            fragment.submitSelectedMembers();
        }
    }

    @Override
    public void onClear() {
        onRecipientsChanged();
    }

    @Override
    public void onContactAdded(DbxContactV2 contact) {
        if (fragment.sharingHelper != null) {
            fragment.showTooManyMembersDialog();
        }
        onRecipientsChanged();
    }

    @Override
    public void onContactsLoaded(List<DbxContactV2> contacts) {
        onRecipientsChanged();
    }

    @Override
    public void onShowProgress() {
    }

    @Override
    public void onHideProgress() {
        onRecipientsChanged();
    }

    @Override
    public void onError() {
        onRecipientsChanged();
    }
}
