/*
 * Keeps the undo bar's attached flag in step with its view's window attachment, so hide removes
 * the view only while it is attached.
 */
package com.dropbox.carousel.widget;

import android.view.View;

class AttachStateListener implements View.OnAttachStateChangeListener {
    final UndoBar bar;

    AttachStateListener(UndoBar bar) {
        this.bar = bar;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        bar.attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        bar.attached = false;
    }
}
