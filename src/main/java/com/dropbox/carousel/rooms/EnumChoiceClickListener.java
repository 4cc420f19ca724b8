package com.dropbox.carousel.rooms;

import android.content.DialogInterface;

/**
 * Handles a tap in a single-choice enum dialog by passing the chosen constant to the dialog's
 * target fragment and then dismissing the dialog.
 */
class EnumChoiceClickListener implements DialogInterface.OnClickListener {
    final EnumChoiceDialogFragment dialog;
    final Enum[] choices;

    EnumChoiceClickListener(EnumChoiceDialogFragment dialog, Enum[] choices) {
        this.dialog = dialog;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EnumChoiceTarget target =
                (EnumChoiceTarget) this.dialog.getTargetFragment();
        // which is the tapped row's index, and choices keeps the label order, so the index picks
        // the matching constant.
        target.onEnumChosen(choices[which]);
        this.dialog.dismiss();
    }
}
