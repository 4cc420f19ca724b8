/*
 * Hides the bar with its undo action when the button is clicked, unless the bar is already
 * dismissed.
 */
package com.dropbox.carousel.widget;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final UndoBar bar;

    UndoClickListener(UndoBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (!bar.dismissed) {
            bar.hide(bar.onUndo);
        }
    }
}
