/*
 * Keeps the rename dialog's OK button enabled only while the name field holds some non-whitespace
 * text, re-checked after every edit: "  " disables it and " a " enables it.
 */
package com.dropbox.carousel.rooms;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

class NameWatcher implements TextWatcher {
    final RoomSettingsFragment fragment;

    NameWatcher(RoomSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        fragment.renameDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.toString().trim().length() > 0);
    }
}
