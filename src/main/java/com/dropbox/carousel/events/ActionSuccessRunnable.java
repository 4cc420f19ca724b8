package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ActionResult;
import dalnoria.db1150200.analytics.PhotoActionEvent;

/**
 * Completes a hide once its undo bar is gone: the action is logged as a success.
 */
class ActionSuccessRunnable implements Runnable {
    ActionSuccessRunnable(LightboxHideAction owner, PhotoActionEvent callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        this.callback.setResult(ActionResult.ACTION_RESULT_SUCCESS);
        this.callback.submit(this.owner.fragment.getSyncContext());
    }

    final LightboxHideAction owner;
    final PhotoActionEvent callback;
}
