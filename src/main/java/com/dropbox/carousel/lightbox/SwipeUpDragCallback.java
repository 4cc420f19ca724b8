/*
 * Drives a vertical drag of the first child of a SwipeUpToToggleContainer. canScroll syncs the
 * tracked offset with any running dispatcher animation. scroll moves the child. fling, settle and
 * cancel hand the child back to the container's event dispatcher and, where thresholds are passed,
 * ask the listener to dismiss.
 */
package com.dropbox.carousel.lightbox;

import app.util.Preconditions;
import app.util.ScrollCallback;

class SwipeUpDragCallback implements ScrollCallback {

    final SwipeUpToToggleContainer container;
    /**
     * Translation applied to the child so far; it is kept at or below 0.
     */
    private float mAmountMoved;

    SwipeUpDragCallback(SwipeUpToToggleContainer newContainer) {
        container = newContainer;
        mAmountMoved = 0;
    }

    @Override
    public boolean canScroll() {
        if (container.getChildAt(0) != null) {
            // If the event dispatcher is still running stop it at the latest known location.
            // Otherwise start again from 0.
            if (container.eventDispatcher.isAttached()) {
                container.eventDispatcher.detach2();
                // Resuming from the child's current translation keeps it from jumping when a drag
                // interrupts the dispatcher.
                mAmountMoved = container.getChildAt(0).getTranslationY();
            } else {
                mAmountMoved = 0f;
            }

            return true;
        }
        return false;
    }

    @Override
    public void scroll(float x, float y) {
        Preconditions.checkNotNull(container.getChildAt(0), "Child view removed during drag.");

        // y is subtracted and the result is capped at 0, so the child never goes below its rest
        // position. For example, from -40, y = 10 gives -50, while y = -60 gives 20, which is
        // clamped to 0.
        mAmountMoved -= y;
        mAmountMoved = Math.min(mAmountMoved, 0f);
        container.getChildAt(0).setTranslationY(mAmountMoved);
    }

    @Override
    public void fling(float x, float y, float velX, float velY) {
        Preconditions.checkNotNull(container.getChildAt(0), "Child view removed during drag.");
        translateChild(velY);
        if (container.listener != null) {
            // The child is handed to the dispatcher with the fling velocity first, so it animates
            // whether or not a dismiss follows; either condition alone dismisses.
            if (velY <= container.maxVelocity || mAmountMoved <= container.maxDistance) {
                container.listener.onDismiss();
            }
        }
    }

    @Override
    public void settle() {
        Preconditions.checkNotNull(container.getChildAt(0), "Child view removed during drag.");
        translateChild(0);
        // Unlike fling, settle dismisses on distance alone, after restarting the child with zero
        // velocity.
        if (mAmountMoved <= container.maxDistance) {
            if (container.listener != null) {
                container.listener.onDismiss();
            }
        }
    }

    @Override
    public void cancel() {
        Preconditions.checkNotNull(container.getChildAt(0), "Child view removed during drag.");
        translateChild(0);
    }

    private void translateChild(float velY) {
        // Restarts the dispatcher on the current first child; canScroll detaches it again if a new
        // drag begins.
        container.eventDispatcher.attachAndStart(container.getChildAt(0), 0.0f, 0.0f, 0.0f, 0.0f);
        container.eventDispatcher.setVelocity(0.0f, velY);
    }
}
