/*
 * Maps scroll callbacks onto charm view movement. A scroll moves the charm by the delta, a fling
 * starts a candidate-based animation, and settle or cancel snaps it to the nearest edge.
 */
package com.dropbox.carousel.charm;

import app.util.ScrollCallback;

class CharmViewListener implements ScrollCallback {
    final CharmView charmView;

    CharmViewListener(CharmView charmView) {
        this.charmView = charmView;
    }

    @Override
    public boolean canScroll() {
        // Finishes any running animation before allowing the scroll; the answer is always true.
        charmView.finishAnimation();
        return true;
    }

    @Override
    public void scroll(float dx, float dy) {
        charmView.moveByDelta(dx, dy);
    }

    @Override
    public void fling(float startDx, float startDy, float speedX, float speedY) {
        charmView.animateWithCandidates(startDx, startDy, speedX, speedY);
    }

    @Override
    public void settle() {
        charmView.snapToNearestEdge();
    }

    @Override
    public void cancel() {
        charmView.snapToNearestEdge();
    }
}
