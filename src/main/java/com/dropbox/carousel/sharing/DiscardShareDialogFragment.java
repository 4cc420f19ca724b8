package com.dropbox.carousel.sharing;

import android.support.v4.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

/**
 * Asks before a new shared album with a title or people is abandoned; confirming records the
 * cancel and closes the screen.
 */
public class DiscardShareDialogFragment extends SimpleConfirmDialogFrag {
    public static DiscardShareDialogFragment newInstance(SharedAlbumCreateFragment caller) {
        DiscardShareDialogFragment dialog = new DiscardShareDialogFragment();
        dialog.configureWithTitleRes(caller, R.string.discard_share_title,
                R.string.discard_share_message, R.string.discard_confirm, R.string.cancel);
        return dialog;
    }

    @Override
    public void onConfirmed(Fragment target) {
        ((SharedAlbumCreateFragment) target).trackCancel();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
