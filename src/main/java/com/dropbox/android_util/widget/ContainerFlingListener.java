package com.dropbox.android_util.widget;

import app.util.FlingListener;
import app.util.Preconditions;

class ContainerFlingListener implements FlingListener {

    final ScalingScrollingContainer container;

	ContainerFlingListener(ScalingScrollingContainer container) {
        this.container = container;
    }

	/**
	 * Determines whether the container can be flung.
	 *
	 * @return whether or not a fling may be executed
	 */
	public boolean canFling() {
		// These are the same conditions the callbacks below check.
		return this.container.getChildAt(0) != null && this.container.transformController != null;
	}

	/**
	 * Called on a fling event.  Scrolls the container by dx, dy.
	 */
	public void onFlingScroll(float velocityX, float velocityY, float dx, float dy) {
		Preconditions.checkNotNull(this.container.getChildAt(0), "Child was removed during fling.");
		Preconditions.checkNotNull(this.container.transformController, "Fling should not have been allowed with null helper.");

		// Each step is committed at once and moves the transform by this frame's dx and dy.
		this.container.transformController.edit().scrollBy(dx, dy).commit();
	}

	/**
	 * Called when a fling event is finished.
	 *
	 * @param canceled whether the fling was cancelled
	 */
	public void onFlingFinished(boolean canceled) {
		Preconditions.checkNotNull(this.container.getChildAt(0), "Child was removed during fling.");
		Preconditions.checkNotNull(this.container.transformController, "Fling should not have been allowed with null helper.");

        // Scroll state is reset even when cancelled, so later transform changes no longer report
        // scroll deltas.
        this.container.scrollState = ScrollState.NONE;
        if (this.container.scrollListener != null && this.container.scrollListenerEnabled) {
            this.container.scrollListener.onDragEnd(this.container.getChildAt(0));
        }
	}
}
