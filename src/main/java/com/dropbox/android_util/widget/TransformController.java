package com.dropbox.android_util.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.RectF;

/**
 * Holds the scale and scroll of a ScalingScrollingContainer's child and reports each change to
 * its listener. Changes are made on a pending state: edit() starts from the current one, the
 * editor's commit() applies it at once, settle() turns it into the resting state (unscaled,
 * unscrolled) and animate()/applyNow() move there. Scrolling keeps the target bounds (where the
 * content sits in the child) over the layout bounds; the part of a drag beyond them is overscroll.
 */
class TransformController {
    final OnTransformChangedListener listener;
    final TransformState previousState = new TransformState();
    final TransformState currentState = new TransformState();
    private final TransformState pendingState = new TransformState();
    private final RectF layoutBounds = new RectF();
    private final RectF targetBounds = new RectF();
    private final Editor editor = new Editor();

    Animator animator;
    boolean animating;
    private TransformAnimation animation;

    TransformController(OnTransformChangedListener listener, RectF layoutBounds, RectF targetBounds) {
        this.listener = listener;
        this.layoutBounds.set(layoutBounds);
        this.targetBounds.set(targetBounds);
        currentState.reset(layoutBounds);
        previousState.copyFrom(currentState);
        listener.onTransformChanged(previousState, currentState);
    }

    TransformState getState() {
        return currentState;
    }

    Editor edit() {
        pendingState.copyFrom(currentState);
        return editor;
    }

    void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** The pending state becomes the resting one. */
    void settle() {
        pendingState.reset(layoutBounds);
    }

    void applyNow() {
        cancelAnimation();
        apply(pendingState);
    }

    void animate(Runnable endAction) {
        cancelAnimation();
        TransformState start = new TransformState();
        start.copyFrom(currentState);
        TransformState end = new TransformState();
        end.copyFrom(pendingState);
        animation = new TransformAnimation(this, start, end);
        animator = ObjectAnimator.ofFloat(animation, animation.fractionProperty, 0f, 1f);
        animator.addListener(new HelperAnimatorListener(this, animation, endAction));
        animating = true;
        animator.start();
    }

    /** A finished animation leaves the controller at its end state. */
    void endAnimation() {
        previousState.copyFrom(currentState);
        currentState.copyFrom(animation.endState);
    }

    private void apply(TransformState state) {
        previousState.copyFrom(currentState);
        currentState.copyFrom(state);
        listener.onTransformChanged(previousState, currentState);
    }

    /** Horizontal translation range {min, max} keeping the content over the view; one value when it fits. */
    private float[] range(float pivot, float scale, float contentStart, float contentEnd,
            float viewStart, float viewEnd) {
        float start = pivot + (contentStart - pivot) * scale;
        float end = pivot + (contentEnd - pivot) * scale;
        if (end - start <= viewEnd - viewStart) {
            float centered = (viewStart + viewEnd) / 2 - (start + end) / 2;
            return new float[] {centered, centered};
        }
        return new float[] {viewEnd - end, viewStart - start};
    }

    float[] horizontalRange(TransformState s) {
        return range(s.pivotX, s.scale, targetBounds.left, targetBounds.right, 0, layoutBounds.width());
    }

    float[] verticalRange(TransformState s) {
        return range(s.pivotY, s.scale, targetBounds.top, targetBounds.bottom, 0, layoutBounds.height());
    }

    /** Changes to the pending state. */
    class Editor {
        Editor setPivot(float x, float y) {
            pendingState.pivotX = x;
            pendingState.pivotY = y;
            return this;
        }

        Editor setLayoutBounds(RectF bounds) {
            layoutBounds.set(bounds);
            pendingState.bounds.set(bounds);
            return this;
        }

        Editor setTargetBounds(RectF bounds) {
            targetBounds.set(bounds);
            return this;
        }

        /** Moves the content by (dx, dy); what goes past the content's edges becomes overscroll. */
        Editor scrollBy(float dx, float dy) {
            float[] h = horizontalRange(pendingState);
            float[] v = verticalRange(pendingState);
            float x = pendingState.translationX + pendingState.overscrollX + dx;
            float y = pendingState.translationY + pendingState.overscrollY + dy;
            pendingState.translationX = Math.max(h[0], Math.min(h[1], x));
            pendingState.overscrollX = x - pendingState.translationX;
            pendingState.translationY = Math.max(v[0], Math.min(v[1], y));
            pendingState.overscrollY = y - pendingState.translationY;
            return this;
        }

        /** Scales by the factor about a point of the view, which stays in place. */
        Editor scaleBy(float factor, float focusX, float focusY) {
            pendingState.translationX = (focusX - pendingState.pivotX) * (1 - factor) + pendingState.translationX * factor;
            pendingState.translationY = (focusY - pendingState.pivotY) * (1 - factor) + pendingState.translationY * factor;
            pendingState.scale *= factor;
            return this;
        }

        /** At least the unscaled size, the content over the view and no overscroll. */
        Editor clamp() {
            if (pendingState.scale < 1.0f) {
                pendingState.scale = 1.0f;
            }
            pendingState.overscrollX = 0;
            pendingState.overscrollY = 0;
            float[] h = horizontalRange(pendingState);
            float[] v = verticalRange(pendingState);
            pendingState.translationX = Math.max(h[0], Math.min(h[1], pendingState.translationX));
            pendingState.translationY = Math.max(v[0], Math.min(v[1], pendingState.translationY));
            return this;
        }

        void commit() {
            cancelAnimation();
            apply(pendingState);
        }
    }
}
