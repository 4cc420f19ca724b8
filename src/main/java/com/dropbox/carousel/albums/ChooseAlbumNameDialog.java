/*
 * Dialog fragment for entering an album name; its title and confirm text are given as resource
 * ids. onCreateDialog builds an AlertDialog whose confirm button has no handler yet. Once the
 * dialog is shown, ChooseNameShowListener enables the button from the field's text and installs
 * ChooseNameClickListener. That listener uses logEvent to reject names another album already uses,
 * showing an error through showError, or passes the trimmed name to the AlbumNameListener. The
 * current error message resource survives recreation through saved state.
 */
package com.dropbox.carousel.albums;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.Preconditions;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxAlbumInfo;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

public class ChooseAlbumNameDialog extends BaseDialogFragment {

    /**
     * Set only through newInstance or setListener; it is not stored in the arguments or saved
     * state.
     */
    private AlbumNameListener listener;
    /**
     * -1 means no error is showing; showError replaces it with the message resource.
     */
    private int errorMessageRes = -1;

    private static final String ARG_INITIAL_ALBUM_NAME = "ARG_INITIAL_ALBUM_NAME";
    private static final String ARG_DIALOG_TITLE_RES = "ARG_DIALOG_TITLE_RES";
    private static final String ARG_DIALOG_CONFIRM_BUTTON_RES = "ARG_DIALOG_CONFIRM_BUTTON_RES";
    private static final String SIS_ERROR_MESSAGE_RES = "SIS_ERROR_MESSAGE_RES";

    public static ChooseAlbumNameDialog newInstance(String initialAlbumName,
     			int dialogTitle, int confirmButton,AlbumNameListener listener) {
        ChooseAlbumNameDialog dialog = new ChooseAlbumNameDialog();
        Bundle args = new Bundle();
        args.putString(ARG_INITIAL_ALBUM_NAME, initialAlbumName);
        args.putInt(ARG_DIALOG_TITLE_RES, dialogTitle);
        args.putInt(ARG_DIALOG_CONFIRM_BUTTON_RES, confirmButton);
        dialog.setArguments(args);
        dialog.setListener(listener);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the error resource, or -1 when none, so onCreateDialog can show it again.
        outState.putInt(SIS_ERROR_MESSAGE_RES, errorMessageRes);
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = (Activity) Preconditions.checkNotNull(getActivity());

        View dialogBody = activity.getLayoutInflater().inflate(R.layout.album_choose_name_dialog_body, null);
        final EditText nameField = (EditText) dialogBody.findViewById(R.id.album_choose_name_field);
        final TextView errorView = (TextView) dialogBody.findViewById(R.id.album_choose_name_error_message);

        // fill in the initial name on first creation, restore the error message on recreation
        if (savedInstanceState == null) {
            nameField.setText(getArguments().getString(ARG_INITIAL_ALBUM_NAME));
            nameField.selectAll();
        } else {
            int errRes = savedInstanceState.getInt(SIS_ERROR_MESSAGE_RES, -1);
            if (errRes != -1) {
                showError(errorView, errRes);
            }
        }

        // Both resource ids must be in the arguments, as newInstance puts them.
        Preconditions.checkTrue(getArguments().containsKey(ARG_DIALOG_TITLE_RES));
        Preconditions.checkTrue(getArguments().containsKey(ARG_DIALOG_CONFIRM_BUTTON_RES));
        int dialogTitleRes = getArguments().getInt(ARG_DIALOG_TITLE_RES);
        int confirmButtonRes = getArguments().getInt(ARG_DIALOG_CONFIRM_BUTTON_RES);

        // The positive button gets a null listener here; its real click handler is set after show,
        // when the button exists. A handler set directly on the button does not dismiss the dialog
        // by itself, so a taken name can keep the dialog open.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(dialogTitleRes)
                .setView(dialogBody)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(confirmButtonRes, null)
                .create();

        // Requests the keyboard now; ChooseNameShowListener requests it again once the dialog is
        // shown.
        showNameKeyboard(dialog, nameField);

        dialog.setOnShowListener(new ChooseNameShowListener(this, dialogBody, dialog, nameField, errorView));

        // The watcher is attached after the initial text was set above, so that first text is not
        // reported to it.
        nameField.addTextChangedListener(new ChooseNameTextWatcher(this, dialog, nameField));

        // After recreation the listener is null unless setListener was called again before this
        // point.
        if (listener == null) {
            // without a listener the chosen name can't be delivered
            dialog.dismiss();
            dismiss();
        }

        return dialog;
    }

    void updateConfirmEnabled(AlertDialog dialog, EditText nameField) {
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Enabled only when the text has something besides whitespace: "  " disables the button,
        // while " a " enables it.
        confirm.setEnabled(nameField.getText().toString().trim().length() > 0);
    }

    final void showNameKeyboard(AlertDialog dialog, EditText nameField) {
        // Sets the window to keep the keyboard visible, and also asks the input method manager
        // directly while the fragment is attached.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Immediately show the keyboard
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(nameField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    void setConfirmClickListener(AlertDialog dialog, EditText nameField, TextView errorView) {
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirm.setOnClickListener(new ChooseNameClickListener(this, nameField, errorView, dialog));
    }

    void showError(TextView errorView, int errorMsgRes) {
        // The resource is remembered so onSaveInstanceState can keep it across recreation.
        errorMessageRes = errorMsgRes;
        errorView.setText(errorMsgRes);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the text matches, ignoring case, an existing album name other than the
     * initial name. Returns false when detached or on AuthException. Example: initial "Beach" with
     * albums "Beach" and "Trip" gives false for "beach" and true for "TRIP".
     */
    final boolean logEvent(String text) {
        CarouselBaseUserActivity a = (CarouselBaseUserActivity)getActivity();
        if (a != null) {
            try {
	            ArrayList<DbxAlbumInfo> albumList = a.getCollectionsManager().getModels().getAlbumsModel().getLatestAlbumListSnapshot().getAlbumList();
	            String initialText = getArguments().getString(ARG_INITIAL_ALBUM_NAME);
	            ArrayList<String> albumNames = new ArrayList<String>();

	            for (DbxAlbumInfo info : albumList) {
	                String name = info.getName();
	                // Skipping the initial name lets a rename keep its own name, even with
	                // different case.
	                if (!name.equalsIgnoreCase(initialText)) {
	                    albumNames.add(name);
	                }
	            }

	            for (String name : albumNames) {
	                if (name.equalsIgnoreCase(text)) {
	                    return true;
	                }
	            }
            } catch (AuthException e) {
            } catch (DbxException e) {
                // Other DbxExceptions are rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        return false;
    }

    public void setListener(AlbumNameListener listener) {
        this.listener = listener;
    }

    final void notifyNameChosen(String name) {
        // Without a listener the chosen name is dropped silently.
        if (listener != null) {
            listener.onNameChosen(name);
        }
    }
}
