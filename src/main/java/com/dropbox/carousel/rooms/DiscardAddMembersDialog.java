/*
 * Asks the user to confirm throwing away the members picked so far; confirming closes the whole
 * screen. newInstance fills in the title, message and button strings and ties the dialog to the
 * add-members fragment, which onConfirmed receives back.
 */
package com.dropbox.carousel.rooms;

import android.support.v4.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

public class DiscardAddMembersDialog extends SimpleConfirmDialogFrag {
    @Override
    public void onConfirmed(Fragment confirmationTarget) {
        onDiscardConfirmed((AddMembersFragment) confirmationTarget);
    }

    static DiscardAddMembersDialog newInstance(AddMembersFragment targetFragment) {
        DiscardAddMembersDialog result = new DiscardAddMembersDialog();
        result.configureWithTitleRes(targetFragment, R.string.discard_add_members_title,
                R.string.discard_add_members_message, R.string.discard_add_members_confirm, R.string.cancel);
        return result;
    }

    public void onDiscardConfirmed(AddMembersFragment targetFragment) {
        // The activity is finished only while this dialog is resumed; a confirm that arrives at
        // any other time does nothing.
        if (isResumed()) {
            getActivity().finish();
        }
    }

}
