/*
 * Runs the confirm-button setup that needs a shown dialog, since an AlertDialog's buttons exist
 * only after show. It sets the button's enabled state from the current text, installs the click
 * handler and requests the keyboard again.
 */
package com.dropbox.carousel.albums;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class ChooseNameShowListener implements DialogInterface.OnShowListener {
    final ChooseAlbumNameDialog owner;
    final View dialogView;
    final AlertDialog dialog;
    final EditText nameField;
    final TextView errorView;

    ChooseNameShowListener(ChooseAlbumNameDialog owner, View dialogView, AlertDialog dialog, EditText nameField, TextView errorView) {
        this.owner = owner;
        this.dialogView = dialogView;
        this.dialog = dialog;
        this.nameField = nameField;
        this.errorView = errorView;
    }

    @Override
    public void onShow(DialogInterface di) {
        owner.clearParentMinHeight(dialogView);

        // Running this at show time sets the button state from the initial or restored text before
        // any edit.
        owner.updateConfirmEnabled(dialog, nameField);

        owner.setConfirmClickListener(dialog, nameField, errorView);

        owner.showNameKeyboard(dialog, nameField);
    }
}
