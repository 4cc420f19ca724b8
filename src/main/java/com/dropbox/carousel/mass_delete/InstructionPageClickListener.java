/*
 * Click handler for permission instruction pages: it makes the owning fragment open the system
 * folder picker and reports the instruction page as the source.
 */
package com.dropbox.carousel.mass_delete;

import android.view.View;

import dalnoria.db1150200.analytics.PermissionDialogType;

class InstructionPageClickListener implements View.OnClickListener {
    final MassDeleteFragment fragment;

    InstructionPageClickListener(MassDeleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchVolumePicker(PermissionDialogType.INSTRUCTION_PAGE);
    }
}
