/*
 * Dispatches taps on room-settings rows by item type. Member rows open the member settings screen,
 * and action rows run rename, copy-link or leave on the fragment. The link-access row opens an
 * enum chooser that reports back to the fragment, and the add-member row starts the add-members
 * screen for a result. Header rows do nothing, and an unknown type or action throws.
 */
package com.dropbox.carousel.rooms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util.Preconditions;

import com.dropbox.carousel.R;

class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final RoomSettingsFragment fragment;

    RoomItemClickListener(RoomSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap that arrives after the fragment has detached is dropped, since the branches below
        // use the activity.
        if (fragment.getActivity() == null) {
            return;
        }
        RoomSettingsItem item = (RoomSettingsItem) fragment.listView.getItemAtPosition(position);
        switch (item.getItemType()) {
            case MEMBER:
                // Member rows need the loaded room id and room, because the member screen receives
                // the room's name.
                Preconditions.checkNotNull(fragment.roomId);
                Preconditions.checkNotNull(fragment.room);
                Intent intent = RoomMemberSettingsActivity.createIntent(
                        fragment.getActivity(), fragment.roomId, fragment.room.getInfo().getName(), item.getMemberInfo());
                fragment.startActivity(intent);
                break;
            case ACTION:
                switch (item.getActionType()) {
                    case RENAME:
                        fragment.showRenameDialog();
                        break;
                    case COPY_LINK:
                        fragment.copyRoomLink();
                        break;
                    case LEAVE:
                        fragment.showLeaveDialog();
                        break;
                    default:
                        throw new RuntimeException("Unexpected action item type: " + item.getActionType().name());
                }
                break;
            case LINK_ACCESS:
                // The chooser opens with the current access preselected by ordinal. The fragment
                // is passed as its target, so the choice comes back through onEnumChosen and then
                // setLinkAccess.
                EnumChoiceDialogFragment.newInstance(
                        R.string.shared_album_settings_link_settings_title,
                        LinkAccess.class,
                        item.getLinkAccess().ordinal(),
                        fragment)
                .showTagged(fragment.getFragmentManager());
                break;
            case HEADER:
                break;
            case ADD_MEMBER:
                // Request code 0 is the one the fragment's handleActivityResult checks; a
                // RESULT_OK from that screen finishes settings too.
                fragment.startActivityForResult(AddMembersToExistingRoomActivity.createIntent(fragment.getActivity(), fragment.roomId), 0);
                break;
            default:
                throw new RuntimeException("Unexpected item type: " + item.getItemType().name());
        }
    }
}
