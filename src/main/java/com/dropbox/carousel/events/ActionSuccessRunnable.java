package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ActionResult;
import dalnoria.db1150200.analytics.PhotoActionEvent;

/**
 * Completes a hide by dismissing callbacks2 and logging the action as a success.
 */
class ActionSuccessRunnable implements Runnable {
    ActionSuccessRunnable(LightboxHideAction owner, PhotoActionEvent callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        // callbacks2 may be null, and the result is logged either way.
        if (this.owner.fragment.mCallbacks2 != null) {
            this.owner.fragment.mCallbacks2.dismiss();
        }

        this.callback.setResult(ActionResult.ACTION_RESULT_SUCCESS);
        this.callback.submit(this.owner.fragment.getSyncContext());
    }

    final LightboxHideAction owner;
    final PhotoActionEvent callback;
}
