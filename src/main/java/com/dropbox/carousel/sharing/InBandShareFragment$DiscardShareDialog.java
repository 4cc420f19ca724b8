/*
 * Asks whether to discard an in-progress share, using fixed title, message and button strings.
 * newInstance attaches the sharing fragment as target and keeps a Runnable; on confirm, while this
 * dialog is resumed, the Runnable runs if present and the hosting activity finishes.
 */
package com.dropbox.carousel.sharing;

import android.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

public class InBandShareFragment$DiscardShareDialog extends SimpleConfirmDialogFrag {
        /**
         * Kept only in memory, not in arguments, so an instance rebuilt from saved state has it
         * null and a confirm then only finishes the activity.
         */
        private Runnable discardAction;

        @Override
        public void onConfirmed(Fragment fragment) {
            // Cast assumes the fragment passed back is the one given to newInstance.
            onConfirmDiscard((InBandShareFragment) fragment);
        }

        static InBandShareFragment$DiscardShareDialog newInstance(InBandShareFragment caller, Runnable discardAction) {
            InBandShareFragment$DiscardShareDialog result = new InBandShareFragment$DiscardShareDialog();
            result.configureWithTitleRes(caller, R.string.discard_share_title, R.string.discard_share_message,
                    R.string.discard_confirm, R.string.cancel);
            result.setDiscardAction(discardAction);
            return result;
        }

        public void setDiscardAction(Runnable discardAction) {
            this.discardAction = discardAction;
        }

        public void onConfirmDiscard(InBandShareFragment activity) {
            // A confirm that arrives while the dialog is not resumed does nothing: neither the
            // action nor finish runs.
            if (isResumed()) {
                if (discardAction != null) {
                    discardAction.run();
                }

                getActivity().finish();
            }
        }
    }
