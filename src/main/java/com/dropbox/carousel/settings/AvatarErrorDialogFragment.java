/*
 * Builds a one-button alert dialog whose message is a string resource id passed in through the
 * fragment arguments. Pressing OK hands control to FinishClickListener, which finishes the hosting
 * activity.
 */
package com.dropbox.carousel.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dropbox.carousel.R;

/**
 * DialogFragment showing error and quitting when OK is clicked.
 */
public class AvatarErrorDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE_RES = "ARG_MESSAGE_RES";

    /**
     * Keeping the resource id in the arguments bundle rather than in a field lets it survive the
     * framework recreating the fragment, because the arguments are restored with it.
     */
    public static DialogFragment newInstance(int messageResource) {
        DialogFragment frag = new AvatarErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_RES, messageResource);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getArguments().getInt(ARG_MESSAGE_RES))
                .setPositiveButton(R.string.ok, new FinishClickListener(this));
        return builder.create();
    }
}
