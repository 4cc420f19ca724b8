package app.util;

import android.view.View;
import android.view.ViewTreeObserver;

final class CountingPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final FrameCallback callback;
    final View view;

    private int drawCount; // number of pre-draws so far

    CountingPreDrawListener(FrameCallback callback, View view) {
        this.callback = callback;
        this.view = view;
        this.drawCount = 0;
    }

    @Override
    public boolean onPreDraw() {
        // Incremented before the call, so the first callback receives 1.
        drawCount++;
        // stop listening once the callback returns false
        if (!callback.onPreDraw(drawCount)) {
            // Removal only stops later calls. The current draw still proceeds.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true; // allow the draw to continue
    }
}
