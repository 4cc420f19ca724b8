package com.dropbox.carousel.update;

import android.content.DialogInterface;

import app.util.AppLinks;

/**
 * The update button: opens this app's page in the store.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogFrag fragment;

    UpdateClickListener(UpdateDialogFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLinks.openOwnAppMarket(fragment.getActivity());
    }
}
