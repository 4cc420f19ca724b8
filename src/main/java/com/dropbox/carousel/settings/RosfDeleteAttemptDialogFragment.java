/*
 * Shows a count-based heads-up alert with a learn-more button and a cancel button. newInstance
 * resolves the plural title and body for the count up front and stores them, with both button
 * resource ids, in the fragment arguments. onCreateDialog then rebuilds the same dialog from the
 * arguments alone, so it survives a recreate. The positive button's click handler is given this
 * fragment, and the listener is supplied from outside through setListener.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;

public class RosfDeleteAttemptDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreateDialog, which reads them
     * back.
     */
    private static final String ARG_TITLE_MSG_STRING = "ARG_TITLE_MSG_STRING";
    private static final String ARG_BODY_MSG_STRING = "ARG_BODY_MSG_STRING";
    private static final String ARG_CONFIRM_BUTTON_RES_ID = "ARG_CONFIRM_BUTTON_RES_ID";
    private static final String ARG_CANCEL_BUTTON_RES_ID = "ARG_CANCEL_BUTTON_RES_ID";

    /**
     * Package-private and null until setListener is called; it is not kept in the arguments, so a
     * recreated instance starts without it.
     */
    RosfDeleteAttemptListener listener;

    public static RosfDeleteAttemptDialogFragment newInstance(Activity activity, int count) {
        final RosfDeleteAttemptDialogFragment result = new RosfDeleteAttemptDialogFragment();

        Resources res = activity.getResources();
        // The title plural gets no format args, while the body passes count both as the quantity
        // and as the format arg; for count 3 the plural form for 3 is picked and 3 is filled into
        // the text.
        String toastMsg = res.getQuantityString(R.plurals.rosf_delete_heads_up_title, count);
        String message = res.getQuantityString(R.plurals.rosf_delete_heads_up, count, count);
        Bundle args = new Bundle();
        args.putString(ARG_TITLE_MSG_STRING, toastMsg);
        args.putString(ARG_BODY_MSG_STRING, message);
        args.putInt(ARG_CANCEL_BUTTON_RES_ID, R.string.cancel);
        // The positive button is labelled learn more, not as a delete confirm.
        args.putInt(ARG_CONFIRM_BUTTON_RES_ID, R.string.learn_more);
        result.setArguments(args);
        return result;
    }

    public void setListener(RosfDeleteAttemptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A resume action is queued only when the fragment is recreated from saved state.
        if (savedInstanceState != null) {
            runOnResume(new RosfDeleteAttemptResumeAction(this));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString(ARG_TITLE_MSG_STRING));
        builder.setMessage(args.getString(ARG_BODY_MSG_STRING));

        int confirmButtonId = args.getInt(ARG_CONFIRM_BUTTON_RES_ID);
        builder.setPositiveButton(confirmButtonId, new RosfLearnMoreClickListener(this));

        int cancelButtonId = args.getInt(ARG_CANCEL_BUTTON_RES_ID);
        // A null listener means the negative button just dismisses the dialog.
        builder.setNegativeButton(cancelButtonId, null);
        builder.setCancelable(false);
        return builder.create();
    }
}
