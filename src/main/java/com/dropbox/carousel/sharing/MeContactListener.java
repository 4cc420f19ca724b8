/*
 * Size-change callback for the contact field that reports every size change to the picker state
 * listener as an error through onError.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.carousel.widget.ActionCallback;

/* package */ class MeContactListener implements ActionCallback {
    MeContactListener(RecipientController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction() {
        controller.stateListener.onError();
    }

    final RecipientController controller;
}
