package com.dropbox.android_util.widget;

import android.view.View;

class ContainerTransformListener implements OnTransformChangedListener {

    final ScalingScrollingContainer container;

	ContainerTransformListener(ScalingScrollingContainer container) {
        this.container = container;
    }

	/**
	 * {@inheritDoc}
	 * <p/>
	 * Applies the current transform to the child and reports the changes since the previous one.
	 */
	public void onTransformChanged(TransformState previous, TransformState current) {
		// Nothing should happen here if we don't have a child
		View child = this.container.getChildAt(0);
		if (child == null) {
			return;
		}

		// The same scale goes on both axes, and the pivot is set before scale and translation.
		child.setPivotX(current.getPivotX());
		child.setPivotY(current.getPivotY());
        child.setScaleX(current.getScale());
        child.setScaleY(current.getScale());
        child.setTranslationX(current.getTranslationX());
        child.setTranslationY(current.getTranslationY());

        // Deltas go out only during a scroll (scrollState not NONE) and only when nonzero.
        // Overscroll changes are reported apart from translation changes.
        if (this.container.scrollListener != null && this.container.scrollListenerEnabled) {
            // Only the drag past the content's edges is reported; within them the child scrolls.
            float scrollDx = current.getOverscrollX() - previous.getOverscrollX();
            float scrollDy = current.getOverscrollY() - previous.getOverscrollY();
            if (this.container.scrollState != ScrollState.NONE && (scrollDx != 0.0f || scrollDy != 0.0f)) {
                this.container.scrollListener.onDrag(child, scrollDx, scrollDy);
            }
        }
        if (this.container.scaleListener != null) {
            float scaleDelta = current.getScale() - previous.getScale();
            // Scale changes are reported without the delta, and only while a scale gesture is
            // active.
            if (this.container.scaleState != ScaleState.NONE && scaleDelta != 0.0f) {
                this.container.scaleListener.onPinchProgress(child);
            }
        }
	}
}
