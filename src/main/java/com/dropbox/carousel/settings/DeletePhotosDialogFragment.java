/*
 * Builds a delete confirmation dialog from photo, video and shared-folder counts. newInstance
 * turns the counts into title and body strings and stores them, with button resource ids, in the
 * arguments Bundle. onCreateDialog reads them back from there. Both buttons report to the
 * DeleteActionListener given to setListener. That listener is a plain field, so a recreated
 * instance has none, and a dialog restored from saved state is dismissed once resumed.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;
import com.dropbox.carousel.model.SelectionModel;

public class DeletePhotosDialogFragment extends BaseDialogFragment {
    /**
     * Set only through setListener and not stored in the arguments. When it is null, the buttons
     * do nothing beyond closing the dialog.
     */
    DeleteActionListener listener;

    public static DeletePhotosDialogFragment newInstance(
            Activity activity,
            int selectedCountToDelete,
            int selectedVideosCountToDelete,
            int selectedPhotosFromSharedFolder) {
        DeletePhotosDialogFragment f = new DeletePhotosDialogFragment();
        Resources res = activity.getResources();

        String titleMsg = null;
        // Both counts positive selects the combined title, quantified by their sum. For example, 3
        // photos and 2 videos give the plural form for 5.
        boolean needSelectedItems = selectedCountToDelete > 0 && selectedVideosCountToDelete > 0;
        if (needSelectedItems) {
            int numSelected = selectedCountToDelete + selectedVideosCountToDelete;
            titleMsg = res.getQuantityString(R.plurals.delete_photos_and_videos_title,
                    numSelected, numSelected);
        } else if (selectedCountToDelete > 0) {
            titleMsg = res.getQuantityString(R.plurals.delete_photos_title,
                    selectedCountToDelete, selectedCountToDelete);
        } else if (selectedVideosCountToDelete > 0) {
            // List includes only videos (no photos)
            titleMsg = res.getQuantityString(R.plurals.delete_videos_title,
                    selectedVideosCountToDelete, selectedVideosCountToDelete);
        } else {
            // Reached when neither count is positive, including when both are zero.
            throw new IllegalStateException("Must have at least 1 photo or video");
        }

        // A single shared-folder photo is enough to switch to the shared-folder body text. The
        // quantity used is the total of photos and videos.
        String bodyMsg = selectedPhotosFromSharedFolder > 0 ?
                res.getQuantityString(R.plurals.delete_photos_from_shared_folders,
                        selectedCountToDelete + selectedVideosCountToDelete) :
                res.getQuantityString(R.plurals.delete_photos,
                        selectedCountToDelete + selectedVideosCountToDelete);

        Bundle args = new Bundle();
        args.putString("ARG_TITLE_MSG_STRING", titleMsg);
        args.putString("ARG_BODY_MSG_STRING", bodyMsg);
        args.putInt("ARG_CANCEL_BUTTON_RES_ID", R.string.cancel);
        args.putInt("ARG_CONFIRM_BUTTON_RES_ID", R.string.delete_button_text);

        f.setArguments(args);
        return f;
    }

    /**
     * Overload that takes the photo, video and shared counts from a SelectionModel.
     */
    public static DeletePhotosDialogFragment newInstance(
            Activity activity, SelectionModel selectionModel) {
        return newInstance(activity, selectionModel.selectedPhotoCount(),
                selectionModel.selectedVideoCount(), selectionModel.selectedSharedCount());
    }

    /**
     * @param l -- may be null.
     */
    public void setListener(DeleteActionListener l) {
        listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // savedInstanceState is non-null only when the fragment is recreated.
        if (savedInstanceState != null) {
            // a dialog restored from saved state is dismissed
            runWhenResumed(new DismissDialogRunnable(this));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        // The title and message strings come from the arguments written in newInstance. The button
        // labels are stored as resource ids.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("ARG_TITLE_MSG_STRING"));
        builder.setMessage(args.getString("ARG_BODY_MSG_STRING"));
        builder.setPositiveButton(
                args.getInt("ARG_CONFIRM_BUTTON_RES_ID"), new DeleteConfirmClickListener(this));
        builder.setNegativeButton(
                args.getInt("ARG_CANCEL_BUTTON_RES_ID"), new DeleteCancelClickListener(this));
        builder.setCancelable(false);

        return builder.create();
    }
}
