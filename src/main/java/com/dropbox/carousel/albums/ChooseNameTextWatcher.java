package com.dropbox.carousel.albums;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the confirm button enabled only while the typed name has a non-blank character.
 */
class ChooseNameTextWatcher implements TextWatcher {
    final ChooseAlbumNameDialog owner;
    final AlertDialog dialog;
    final EditText nameField;

    ChooseNameTextWatcher(ChooseAlbumNameDialog owner, AlertDialog dialog, EditText nameField) {
        this.owner = owner;
        this.dialog = dialog;
        this.nameField = nameField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The button exists only once the dialog is shown; the show listener sets it then.
        if (dialog.isShowing()) {
            owner.updateConfirmEnabled(dialog, nameField);
        }
    }
}
