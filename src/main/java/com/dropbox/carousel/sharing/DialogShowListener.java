/*
 * Passes the content view captured at construction to the fragment's onDialogShown when the dialog
 * is shown, so the fragment receives that view together with the show event.
 */
package com.dropbox.carousel.sharing;

import android.content.DialogInterface;
import android.view.View;

/* package */ class DialogShowListener implements DialogInterface.OnShowListener {

    final CompletePhotoExportDialogFragment fragment;
    final View contentView;

    DialogShowListener(CompletePhotoExportDialogFragment fragment, View contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        fragment.onDialogShown(contentView);
    }
}
