/*
 * Relays the explain dialog's positive-button click to its target MassDeleteFragment, and marks
 * the delete prompt as shown only while that fragment is resumed.
 */
package com.dropbox.carousel.mass_delete;

import android.content.DialogInterface;

class ExplainDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final MassDeleteExplainDialog fragment;

    ExplainDialogClickListener(MassDeleteExplainDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MassDeleteFragment f = (MassDeleteFragment) fragment.getTargetFragment();
        if (f.isResumed()) {
            f.markDeletePromptShown();
        }
    }
}
