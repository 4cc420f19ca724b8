/*
 * Builds a warning dialog about deleting photos, with one factory for a single photo and one for a
 * counted bulk delete. Both factories go through newInstance, which puts the title, body and
 * button resources into the fragment arguments. onCreateDialog later builds the AlertDialog from
 * those arguments. The positive button forwards to the LearnMoreListener through
 * HeadsUpConfirmClickListener.
 */
package com.dropbox.carousel.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;

public class DeletePhotosHeadsUpDialog extends BaseDialogFragment {
    /**
     * Held only in memory and not in the arguments bundle, so it is null in an instance the system
     * recreates; HeadsUpConfirmClickListener checks for that.
     */
    LearnMoreListener confirmListener;

    public static DeletePhotosHeadsUpDialog createSingleDelete(Context context, LearnMoreListener listener) {
        Resources res = context.getResources();
        return newInstance(res.getString(R.string.rosf_single_photo_delete_heads_up_title),
            res.getString(R.string.rosf_single_photo_delete_heads_up), listener);
    }


    public static DeletePhotosHeadsUpDialog createBulkDelete(Context context, int numDeletedPhotos,
            LearnMoreListener listener) {
        Resources res = context.getResources();
        // The count is passed twice for the body, once to pick the plural form and once as the
        // format argument, e.g. 3 picks the "other" form with 3 filled in; the title only picks
        // its form.
        return newInstance(
                res.getQuantityString(R.plurals.rosf_delete_selection_heads_up_title, numDeletedPhotos),
                res.getQuantityString(R.plurals.rosf_delete_selection_heads_up,
                        numDeletedPhotos, numDeletedPhotos), listener);
    }


    private static DeletePhotosHeadsUpDialog newInstance(String title, String msg, LearnMoreListener listener) {
        DeletePhotosHeadsUpDialog fragment =  new DeletePhotosHeadsUpDialog();

        fragment.setConfirmListener(listener);

        Bundle args = new Bundle();
        args.putString("ARG_TITLE_MSG_STRING", title);
        args.putString("ARG_BODY_MSG_STRING", msg);
        args.putInt("ARG_CANCEL_BUTTON_RES_ID", R.string.cancel);
        args.putInt("ARG_CONFIRM_BUTTON_RES_ID", R.string.learn_more);
        fragment.setArguments(args);

        return fragment;
    }

    public void setConfirmListener(LearnMoreListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dismiss the dialog when it is being restored from a saved state
        if (savedInstanceState != null) {
            // The dismissal is deferred through runWhenResumed rather than done here in onCreate,
            // and a recreated instance has a null confirmListener.
            runWhenResumed(new HeadsUpDismissRunnable(this));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("ARG_TITLE_MSG_STRING"));
        builder.setMessage(args.getString("ARG_BODY_MSG_STRING"));
        // Add action buttons
        builder.setPositiveButton(args.getInt("ARG_CONFIRM_BUTTON_RES_ID"),
                                  new HeadsUpConfirmClickListener(this));
        // A null listener means the negative button just closes the dialog with no callback.
        builder.setNegativeButton(args.getInt("ARG_CANCEL_BUTTON_RES_ID"),
                                  null);
        // They shouldn't be able to cancel this dialog.
        builder.setCancelable(false);

        return builder.create();
    }
}
