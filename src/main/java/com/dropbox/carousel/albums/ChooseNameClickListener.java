/*
 * Handles the confirm tap. It trims the field and shows a name-taken error for a duplicate,
 * ignores empty text, and otherwise passes the name to the owner's listener and closes the dialog.
 */
package com.dropbox.carousel.albums;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dropbox.carousel.R;

class ChooseNameClickListener implements View.OnClickListener {

    final ChooseAlbumNameDialog owner;
    final EditText nameField;
    final TextView errorView;
    final AlertDialog dialog;

    ChooseNameClickListener(ChooseAlbumNameDialog owner, EditText nameField, TextView errorView, AlertDialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.errorView = errorView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens once the fragment is detached from its activity.
        if (owner.getActivity() != null) {
            String text = nameField.getText().toString().trim();

            // A taken name keeps the dialog open with the error. For example, "  Trip " is trimmed
            // to "Trip" and then compared with the other albums' names.
            if (owner.logEvent(text)) {
                owner.showError(errorView, R.string.album_choose_name_dialog_error_name_taken);
            } else {
                if (text.length() > 0) {
                    owner.notifyNameChosen(text);
                    dialog.dismiss();
                }
            }
        }
    }
}
