/*
 * Enables the fragment's delete button only while the checkbox is checked. It logs a TAP_CHECKBOX
 * event with the delete info on every change, whether the box was checked or unchecked.
 */
package com.dropbox.carousel.mass_delete;

import android.widget.CompoundButton;

import dalnoria.db1150200.analytics.MassDeleteEventType;

import com.dropbox.sync.android.DbxMassDeleteInfo;

class CheckboxListener implements CompoundButton.OnCheckedChangeListener {
    final MassDeleteFragment fragment;
    final DbxMassDeleteInfo deleteInfo;

    CheckboxListener(MassDeleteFragment fragment, DbxMassDeleteInfo deleteInfo) {
        this.fragment = fragment;
        this.deleteInfo = deleteInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.deleteButton.setEnabled(isChecked);
        fragment.trackDeleteEvent(MassDeleteEventType.TAP_CHECKBOX, deleteInfo);
    }
}
