/*
 * Fragment that shows an intended recipient's display name and the signed-in account's primary
 * email. It offers two buttons whose listeners finish the host activity with an OK or a cancelled
 * result. newInstance stores the display name in the argument bundle, and createView reads it back
 * when it builds the view.
 */
package com.dropbox.carousel.receiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.AccountInfoHelper;

public class JoinRoomFragment extends BaseUserFragment {
    private static final String ARG_INTENDED_RECIPIENT = "ARG_INTENDED_RECIPIENT";

    /**
     * Use this factory rather than the constructor: the name travels in the arguments, which the
     * framework keeps when it recreates the fragment, so createView can read it again.
     */
    public static JoinRoomFragment newInstance(String intendedRecipientDisplayName) {
        Bundle args = new Bundle();
        args.putString(ARG_INTENDED_RECIPIENT, intendedRecipientDisplayName);
        JoinRoomFragment fragment = new JoinRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * We set the activity result to {@link Activity#RESULT_OK} if the user wants to join the room
     * and {@link Activity#RESULT_CANCELED} if the user does NOT want to join the room.
     */
    @Override
    public View createView(LayoutInflater inflater,
                                final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.join_room_screen, container, false /* attachToRoot */);

        final TextView subheader = (TextView) rootView.findViewById(R.id.intended_recipient);
        subheader.setText(getArguments().getString(ARG_INTENDED_RECIPIENT));
        rootView.findViewById(R.id.join_room).setOnClickListener(new JoinClickListener(this));

        final TextView primaryEmailConfirmation = (TextView) rootView.findViewById(R.id.primary_email_confirmation);
        // The cast requires the host to be a CarouselBaseUserActivity; the email comes from that
        // activity's account info and fills the placeholder in the confirmation string.
        final String primaryEmail = AccountInfoHelper.getEmail(((CarouselBaseUserActivity) getActivity()).getAccount().getCallback().getAccountInfo());
        primaryEmailConfirmation.setText(getActivity().getResources().getString(R.string.primary_email_confirmation, primaryEmail));

        rootView.findViewById(R.id.dont_join_room).setOnClickListener(new DontJoinClickListener(this));

        return rootView;
    }
}
