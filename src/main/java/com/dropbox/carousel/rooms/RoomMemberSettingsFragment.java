/*
 * Settings screen for a single room member. newInstance packs the room id and member info into the
 * fragment arguments. createView shows the member's avatar and display name and wires the remove
 * button to RemoveMemberClickListener. RemoveMemberDialog reads the same ARG_ROOM_ID and
 * ARG_MEMBER_INFO keys, so the key strings here must stay in step with it. The viewer's remove
 * permission decides whether the button is enabled or the hint is shown.
 */
package com.dropbox.carousel.rooms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.widget.ContactPhotoView;
import com.dropbox.sync.android.DbxRoomMemberInfo;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.ThumbnailBitmaps;

public class RoomMemberSettingsFragment extends BaseUserFragment
{
    public static RoomMemberSettingsFragment newInstance(String roomId,
                                                         DbxRoomMemberInfo memberInfo)
    {
        Bundle args = new Bundle();
        args.putString("ARG_ROOM_ID", roomId);
        args.putParcelable("ARG_MEMBER_INFO", memberInfo);

        RoomMemberSettingsFragment fragment = new RoomMemberSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.room_member_settings_screen,
                                         container, false);
        String roomId = getArguments().getString("ARG_ROOM_ID");
        DbxRoomMemberInfo memberInfo = getArguments().getParcelable("ARG_MEMBER_INFO");

        ContactPhotoView photoView = (ContactPhotoView) rootView.findViewById(R.id.member_photo);
        // The avatar view gets the account's contact manager, the light border drawer and the
        // shared thumbnail options before it is bound to the member's account id.
        AvatarBorderDrawer borderDrawer = AvatarBorderDrawer.getLightInstance(getActivity());
        photoView.setup(getAccount().getContactManager(), borderDrawer, ThumbnailBitmaps.sharedOptions());
        photoView.bindAccount(memberInfo.getAccountId(),
                              R.drawable.avatar_placeholder);

        TextView nameView = (TextView) rootView.findViewById(R.id.member_name);
        nameView.setText(memberInfo.getDisplayName());

        Button removeButton = (Button) rootView.findViewById(R.id.member_remove_button);
        // When the viewer cannot remove the member, the button is disabled rather than hidden, and
        // the hint below becomes visible instead.
        removeButton.setEnabled(memberInfo.getViewerCanRemove());
        removeButton.setOnClickListener(new RemoveMemberClickListener(this));

        View noRemoveHint = rootView.findViewById(R.id.member_no_remove_hint);
        noRemoveHint.setVisibility(memberInfo.getViewerCanRemove() ? View.GONE : View.VISIBLE);

        return rootView;
    }
}
