/*
 * Builds a yes/no confirmation dialog whose message depends on how many photos and videos are
 * selected. The factory picks a plural string, and the dialog builds its text from that string
 * when it is created. The positive and negative buttons call back into whatever
 * CancelSelectionListener has been set.
 */
package com.dropbox.carousel.events;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;

public class CancelSelectionDialog extends BaseDialogFragment {
    /**
     * This listener is a plain field and is not stored in the arguments bundle. If the fragment is
     * rebuilt, setListener has to be called again, or the button clicks do nothing.
     */
    CancelSelectionListener listener;

    /**
     * At least one of the counts must be positive, or the method throws. The method reads only the
     * context's resources and does not keep the context.
     */
    public static CancelSelectionDialog newInstance(Context context, int photoCount, int videoCount) {
        final CancelSelectionDialog dialog = new CancelSelectionDialog();
        String bodyMsg = null;

        final Resources r = context.getResources();
        // When both kinds are selected, the combined count picks the plural form and fills in the
        // number. For example, 2 photos and 3 videos show as 5.
        if (photoCount > 0 && videoCount > 0) {
            bodyMsg = r.getQuantityString(R.plurals.cancel_selection_confirm_dialog_body_photos_and_videos,
                    photoCount + videoCount, photoCount + videoCount);
        } else if (photoCount > 0) {
            bodyMsg = r.getQuantityString(R.plurals.cancel_selection_confirm_dialog_body_photos_only,
                    photoCount, photoCount);
        } else if (videoCount > 0) {
            bodyMsg = r.getQuantityString(R.plurals.cancel_selection_confirm_dialog_body_videos_only,
                    videoCount, videoCount);
        } else {
            // If both counts are zero, or both are negative, no message applies, so the method
            // fails instead of building an empty dialog.
            throw new IllegalStateException("Must have at least 1 photo or video");
        }

        final Bundle bundle = new Bundle();
        // onCreateDialog reads the message back under this same key, so the two strings must
        // match. Keeping the message in the arguments lets it survive when the fragment is
        // rebuilt.
        bundle.putString("ARG_BODY_MSG_STRING", bodyMsg);
        dialog.setArguments(bundle);

        return dialog;
    }

    public void setListener(CancelSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.cancel_selection_confirm_dialog_title);
        builder.setMessage(getArguments().getString("ARG_BODY_MSG_STRING"));
        // Each button listener holds this fragment and reads its listener field at click time, not
        // when the dialog is built.
        builder.setPositiveButton(R.string.yes_dialog, new PositiveClickListener(this));
        builder.setNegativeButton(R.string.no_dialog, new NegativeClickListener(this));
        builder.setCancelable(false);
        return builder.create();
    }
}
