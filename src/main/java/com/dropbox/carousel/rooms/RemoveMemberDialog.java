/*
 * Confirmation dialog for removing one member from a room. create reads the member info from the
 * settings fragment's arguments to build the prompt, and on confirm onConfirmed passes that
 * fragment to removeMember. removeMember reads the room id and member info again from the fragment
 * and asks the collections client to remove the member. After a successful call or an
 * AuthException the hosting activity is finished, but after any other DbxException it stays open.
 */
package com.dropbox.carousel.rooms;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxRoomInvite;
import com.dropbox.sync.android.DbxRoomMemberInfo;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;

public class RemoveMemberDialog extends SimpleConfirmDialogFrag
{
    @Override public void onConfirmed(Fragment f) {
	// The cast relies on the dialog having been configured with a RoomMemberSettingsFragment,
	// which is what create does.
	removeMember((RoomMemberSettingsFragment)f);
    }

    public static RemoveMemberDialog create(RoomMemberSettingsFragment fragment)
    {
        // The member info comes from the fragment arguments that
        // RoomMemberSettingsFragment.newInstance stores under the same key.
        DbxRoomMemberInfo memberInfo = (DbxRoomMemberInfo) fragment.getArguments().getParcelable("ARG_MEMBER_INFO");
        RemoveMemberDialog dialog = new RemoveMemberDialog();
        // There is no title, and the body text puts the member's display name into the
        // remove_member_alert_details string.
        dialog.configureWithStrings(
                fragment, null,
                fragment.getString(R.string.remove_member_alert_details,
                                   memberInfo.getDisplayName()),
                R.string.remove_member_alert_confirm,
                R.string.cancel);

        return dialog;
    }

    public void removeMember(RoomMemberSettingsFragment fragment)
    {
        String roomId = fragment.getArguments().getString("ARG_ROOM_ID");
        DbxRoomMemberInfo memberInfo = fragment.getArguments().getParcelable("ARG_MEMBER_INFO");

        // Removal needs the viewer to have permission to remove this member; the settings screen
        // disables its remove button otherwise.
        Preconditions.checkTrue(memberInfo.getViewerCanRemove());

        // With no attached activity the removal is skipped, because the activity is needed
        // afterwards to finish.
        if (getActivity() != null) {
            // Create a temp RoomInvite to delete the member
            DbxRoomInvite invite = new DbxRoomInvite(
                memberInfo.getDisplayName(),
                memberInfo.getContactVectorType(),
                memberInfo.getContactVectorData());

            ArrayList<DbxRoomInvite> toRemove = new ArrayList<DbxRoomInvite>(
                Collections.singletonList(invite));

            try {
                fragment.getAccount().getCollectionsManager().getClient().roomRemoveMembers(roomId, toRemove, false);
            } catch (com.dropbox.sync.android.AuthException e) {
                // ignored; the activity is finished either way
            } catch (com.dropbox.sync.android.DbxException ex) {
                // dg is logged, and the activity is not finished on that path.
                Log.e("RemoveMemberDialog", "Failed to remove room member", ex);
                return;
            }
            getActivity().finish();
        }
    }
}
