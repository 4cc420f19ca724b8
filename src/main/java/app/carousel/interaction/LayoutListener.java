/*
 * Compares the watched view's height on each global layout with the first nonzero height it saw,
 * and flips the owner's keyboardShown flag, calling the listener only when that state changes.
 */
package app.carousel.interaction;

import android.view.ViewTreeObserver;

/**
 * OnGlobalLayoutListener that detects keyboard is hidden or shown.
 */

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SoftKeyboardWatcher owner;

    LayoutListener(final SoftKeyboardWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // The first nonzero height becomes the baseline; a zero height means the view has no size
        // yet, so the call returns without judging.
        if (owner.baseHeight == 0) {
            final int height = owner.view.getHeight();
            if (height == 0) {
                return;
            }
            owner.baseHeight = height;
        }

        if (owner.baseHeight - owner.view.getHeight() > 0) {
            if (!owner.keyboardShown) {
                if (owner.listener != null) {
                    owner.listener.onKeyboardShown();
                }
                owner.keyboardShown = true;
            }
        }
        else {
            if (owner.keyboardShown) {
                if (owner.listener != null) {
                    owner.listener.onKeyboardHidden();
                }
                owner.keyboardShown = false;
            }
        }
    }
}
