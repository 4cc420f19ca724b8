package app.carousel.interaction;

import android.view.View;
import android.view.ViewTreeObserver;

import app.util.ViewUtils;

/**
 * Determines status of soft keyboard by detecting changes in the given view tree
 */
public class SoftKeyboardWatcher {

    /**
     * These fields are package-private so LayoutListener can read and update them directly.
     */
    View view;

    boolean keyboardShown;

    KeyboardListener listener;

    /**
     * Zero means no baseline yet. The first nonzero layout height becomes the unobstructed height
     * that later heights are compared against.
     */
    int baseHeight = 0;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new LayoutListener(this);

    public SoftKeyboardWatcher(final View view) {
        keyboardShown = false;
        this.view = view;
    }

    // ----------------------------------------------------------------------

    public void startListening() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // ----------------------------------------------------------------------

    public void stopListening() {
        ViewUtils.removeGlobalLayoutListener(view, layoutListener);
    }

    // ----------------------------------------------------------------------

    /**
     * Returns status of keyboard (shown or hidden)
     */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    // ----------------------------------------------------------------------

    /**
     * Sets listener for any changes from current keyboard status
     */
    public void setListener(final KeyboardListener listener) {
        // A null listener is allowed. The shown state is still tracked, and only the callbacks are
        // skipped.
        this.listener = listener;
    }
}
