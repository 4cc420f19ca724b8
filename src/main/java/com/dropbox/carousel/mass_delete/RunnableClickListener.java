/*
 * Adapts a Runnable into a click listener: each click runs the stored action and ignores the
 * clicked view.
 */
package com.dropbox.carousel.mass_delete;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {
    final MassDeleteFragment fragment;
    final Runnable action;

    RunnableClickListener(MassDeleteFragment fragment, Runnable action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
