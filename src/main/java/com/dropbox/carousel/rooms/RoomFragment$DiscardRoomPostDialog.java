/*
 * A confirmation dialog for discarding a post. newInstance targets a RoomFragment and sets the
 * title, body, confirm and cancel text. On confirmation the target is cast back to RoomFragment,
 * and the hosting activity is finished.
 */
package com.dropbox.carousel.rooms;

import android.support.v4.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

/**
 * Dialog to confirm discarding a post
 */
public class RoomFragment$DiscardRoomPostDialog extends SimpleConfirmDialogFrag {
    @Override
    public void onConfirmed(Fragment target) {
        // The cast relies on the target being the RoomFragment given to newInstance.
        onDiscardConfirmed((RoomFragment)target);
    }

    static RoomFragment$DiscardRoomPostDialog newInstance(RoomFragment target) {
        RoomFragment$DiscardRoomPostDialog dialog = new RoomFragment$DiscardRoomPostDialog();
        dialog.configureWithTitleRes(target, R.string.discard_message_title,
                                             R.string.discard_message_body,
                                             R.string.discard_confirm,
                                             R.string.cancel);
        return dialog;
    }

    public void onDiscardConfirmed(RoomFragment target) {
        // Finishing only while resumed skips a confirmation that arrives after the dialog has
        // paused.
        if (isResumed()) {
            getActivity().finish();
        }
    }
};
