/*
 * Click handler for the add-photos button. It forwards each tap to the composer's action listener
 * through onAddPhotos and does nothing while no listener is set.
 */
package com.dropbox.carousel.sharing;

import android.view.View;

/* package */ class AddPhotosClickListener implements View.OnClickListener {
    AddPhotosClickListener(ComposerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.actionListener != null) {
            controller.actionListener.onAddPhotos();
        }
    }

    final ComposerViewController controller;
}
