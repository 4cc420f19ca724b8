package com.dropbox.carousel.charm;

import android.view.View;

/**
 * Keeps the container's pivot at its center, so the orientation turns and the bounce of a new
 * thumb happen around the middle of the charm.
 */
class CharmContainerLayoutListener implements View.OnLayoutChangeListener {
    final CharmView charmView;

    CharmContainerLayoutListener(CharmView charmView) {
        this.charmView = charmView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.setPivotX((right - left) / 2f);
        v.setPivotY((bottom - top) / 2f);
    }
}
