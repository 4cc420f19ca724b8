/*
 * Builds a yes/no confirmation dialog for cancelling a selection of photos and videos. newInstance
 * picks and formats the message from the counts and stores it in the arguments Bundle, and
 * onCreateDialog reads it back from there. Each button gets a click listener built from this
 * fragment, and the dialog cannot be cancelled.
 */
package com.dropbox.carousel.events;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;

public class CancelSelectionConfirmDialogFragment extends BaseDialogFragment {

    /**
     * Set only through setListener and kept in this field, not in the arguments.
     */
    CancelSelectionListener listener;

    public static CancelSelectionConfirmDialogFragment newInstance(Context context, int numPhotos, 
            int numVideos) {
        
        CancelSelectionConfirmDialogFragment fragment = new CancelSelectionConfirmDialogFragment();
        
        Resources resources = context.getResources();
        String msg;
        // A mixed selection uses one plain string with the total, so 3 photos and 2 videos give 5.
        // A single-type selection uses a plural resource keyed on its own count.
        if(numPhotos > 0 && numVideos > 0) {
            int numItems = numPhotos + numVideos;
            msg = resources.getString(R.string.cancel_selection_confirm_dialog_body_photos_and_videos, numItems);
        } else if(numPhotos > 0) {
            msg = resources.getQuantityString(R.plurals.cancel_selection_confirm_dialog_body_photos_only, numPhotos, numPhotos);
        } else if(numVideos > 0) {
            msg = resources.getQuantityString(R.plurals.cancel_selection_confirm_dialog_body_videos_only, numVideos, numVideos);
        } else {
            // Reached when neither count is positive, so callers must pass at least one positive
            // count.
            throw new IllegalStateException("Must have at least 1 photo or video");
        }

        Bundle args = new Bundle();
        args.putString("ARG_BODY_MSG_STRING", msg);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(CancelSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.cancel_selection_confirm_dialog_title);

        Bundle args = getArguments();
        String msgstr = args.getString("ARG_BODY_MSG_STRING");
        builder.setMessage(msgstr);
        builder.setPositiveButton(R.string.yes_dialog, new ConfirmClickListener(this));
        builder.setNegativeButton(R.string.no_dialog, new CancelClickListener(this));
        builder.setCancelable(false);

        return builder.create();
    }
    
}
