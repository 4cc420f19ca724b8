/*
 * Builds a non-cancelable confirmation dialog for deleting photos and videos. The factory picks
 * the plural title and body strings from the counts and stores them in the arguments Bundle, with
 * the button labels as resource IDs. onCreateDialog reads those arguments back, and a later
 * recreation can rebuild the same text from them. Button presses go to listener classes that
 * receive this fragment. After the fragment is restored from saved state, a dismiss listener
 * replaces whatever listener the caller set.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;
import carousel.shared.selection.SelectionCounts;

public class DeleteConfirmDialogFragment extends BaseDialogFragment {
    // arg keys
    private static final String ARG_TITLE_MSG_STRING = "ARG_TITLE_MSG_STRING";
    private static final String ARG_BODY_MSG_STRING = "ARG_BODY_MSG_STRING";
    private static final String ARG_CANCEL_BUTTON_RES_ID = "ARG_CANCEL_BUTTON_RES_ID";
    private static final String ARG_CONFIRM_BUTTON_RES_ID = "ARG_CONFIRM_BUTTON_RES_ID";

    /**
     * Read by the button listener classes; setListener or a restore from saved state assigns it.
     */
    DeleteConfirmListener listener;

    public static DeleteConfirmDialogFragment newInstance(Activity context,
                                                          int nPhotos, int nVideos, int nSharedCameraUploads) {
        final DeleteConfirmDialogFragment frag = new DeleteConfirmDialogFragment();

        String titleMsg, bodyMsg;
        Resources res = context.getResources();
        // With both kinds present, the combined title uses the sum; for example, 3 photos and 2
        // videos select and format with 5. With only one kind, that kind's own title and count are
        // used.
        if (nPhotos > 0 && nVideos > 0) {
            titleMsg =
                    res.getQuantityString(R.plurals.delete_photos_and_videos_title,
                            (nPhotos + nVideos),
                            (nPhotos + nVideos));
        } else if (nPhotos > 0) {
            titleMsg = res.getQuantityString(R.plurals.delete_photos_title, nPhotos, nPhotos);
        } else if (nVideos > 0) {
            titleMsg = res.getQuantityString(R.plurals.delete_videos_title, nVideos, nVideos);
        } else {
            // Zero or negative counts for both kinds throw here, before anything is built.
            throw new IllegalStateException("Must have at least 1 photo or video");
        }

        if (nSharedCameraUploads > 0) {
            // No format arguments are passed; the total count only selects the plural form. Any
            // shared camera upload switches to the shared folders wording.
            bodyMsg = res.getQuantityString(
                    R.plurals.delete_photos_from_shared_folders,
                    (nPhotos + nVideos));
        } else {
            bodyMsg = res.getQuantityString(
                    R.plurals.delete_photos,
                    (nPhotos + nVideos));
        }

        Bundle args = new Bundle();
        args.putString(ARG_TITLE_MSG_STRING, titleMsg);
        args.putString(ARG_BODY_MSG_STRING, bodyMsg);
        args.putInt(ARG_CANCEL_BUTTON_RES_ID, R.string.cancel);
        args.putInt(ARG_CONFIRM_BUTTON_RES_ID, R.string.delete_button_text);
        // Keeping the text in arguments lets onCreateDialog rebuild the same dialog after the
        // fragment is recreated.
        frag.setArguments(args);

        return frag;
    }

    public static DeleteConfirmDialogFragment newInstanceFromSelection(
            Activity context, SelectionCounts selCounts) {
        return newInstance(context, selCounts.getPhotoCount(),
                selCounts.getVideoCount(), selCounts.getSharedCount());
    }

    public void setListener(DeleteConfirmListener deleteConfirmListener) {
        this.listener = deleteConfirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A listener set with setListener is not in the saved state, so after recreation a
            // dismiss listener is used instead.
            setListener(new DeleteDismissListener(this));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString(ARG_TITLE_MSG_STRING));
        builder.setMessage(args.getString(ARG_BODY_MSG_STRING));
        builder.setPositiveButton(
                args.getInt(ARG_CONFIRM_BUTTON_RES_ID),
                new DeleteConfirmPositiveListener(this));
        builder.setNegativeButton(
                args.getInt(ARG_CANCEL_BUTTON_RES_ID),
                new DeleteConfirmNegativeListener(this));
        // Back presses and taps outside the dialog do not close it; only the two buttons do.
        builder.setCancelable(false);

        return builder.create();
    }
}
