/*
 * Model listener that posts a RefreshRunnable onto the composer controller's Handler on every
 * model update, so refreshPhotos runs on that handler's thread.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.ModelListener;

/* package */ class ContactPhotoListener extends ModelListener {
    ContactPhotoListener(ComposerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onUpdate() {
        controller.handler.post(new RefreshRunnable(this));
    }

    final ComposerViewController controller;
}
