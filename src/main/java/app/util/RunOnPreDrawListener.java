/*
 * Runs an action once, just before the view's next draw, and unregisters itself first so later
 * frames are unaffected; ViewUtils.runOnPreDraw installs it.
 */
package app.util;

import android.view.View;
import android.view.ViewTreeObserver;

final class RunOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final View view;
    final Runnable action;

    RunOnPreDrawListener(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        // run only once
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        action.run();
        return true; // allow the draw to continue
    }
}
