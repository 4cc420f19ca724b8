/*
 * Copies a Rebound spring's current value to both the X and Y scale of the charm's container on
 * every spring update, so the container always scales evenly.
 */
package com.dropbox.carousel.charm;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SimpleSpringListener;

class CharmScaleListener extends SimpleSpringListener {
    final CharmView charmView;

    CharmScaleListener(CharmView charmView) {
        this.charmView = charmView;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        super.onSpringUpdate(spring);
        charmView.container.setScaleX((float) spring.getCurrentValue());
        charmView.container.setScaleY((float) spring.getCurrentValue());
    }
}
