/*
 * Click handler for the send button that calls the action listener's onSend and ignores taps while
 * no listener is set. updateSendEnabled decides whether the button is enabled.
 */
package com.dropbox.carousel.sharing;

import android.view.View;

/* package */ class SendClickListener implements View.OnClickListener {
    SendClickListener(ComposerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.actionListener != null) {
            controller.actionListener.onSend();
        }
    }

    final ComposerViewController controller;
}
