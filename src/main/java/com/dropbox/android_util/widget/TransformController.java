package com.dropbox.android_util.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.RectF;

/**
 * The scale and scroll of a ScalingScrollingContainer's child. A point q of the child shows at
 * pivot + (q - pivot) * scale + translation. Edits go to a copy of the current state and take
 * effect on commit, applyNow or animate. Content (the target bounds) wider than the layout may be
 * scrolled until its edges; further movement becomes overscroll. settle brings the scale back into
 * [1, MAX_SCALE], drops the overscroll and puts the content back within its limits.
 */
class TransformController {
    static final float MAX_SCALE = 4.0f;
    static final float MIN_PINCH_SCALE = 0.5f;
    private static final long ANIMATION_MS = 200;

    final OnTransformChangedListener listener;
    final TransformState previousState = new TransformState();
    final TransformState currentState = new TransformState();
    private final TransformState editState = new TransformState();
    private final RectF layoutBounds = new RectF();
    private final RectF targetBounds = new RectF();
    private final Editor editor = new Editor();

    Animator animator;
    boolean animating;
    private TransformState animationEnd;

    TransformController(OnTransformChangedListener listener, RectF layoutBounds, RectF targetBounds) {
        this.listener = listener;
        this.layoutBounds.set(layoutBounds);
        this.targetBounds.set(targetBounds);
        currentState.reset(new RectF(0, 0, layoutBounds.width(), layoutBounds.height()));
        previousState.copyFrom(currentState);
        editState.copyFrom(currentState);
    }

    TransformState getState() {
        return currentState;
    }

    /** Starts an edit from the current state; a running animation stops where it is. */
    Editor edit() {
        cancelAnimation();
        editState.copyFrom(currentState);
        return editor;
    }

    void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Called by HelperAnimatorListener when an animation completes. */
    void endAnimation() {
        animator = null;
        animating = false;
        previousState.copyFrom(currentState);
        currentState.copyFrom(animationEnd);
    }

    /** Puts the edit back within its limits: scale, content position, no overscroll. */
    void settle() {
        float scale = Math.max(1.0f, Math.min(MAX_SCALE, editState.scale));
        if (scale != editState.scale) {
            scaleEdit(scale / editState.scale, editState.pivotX, editState.pivotY);
        }
        editState.overscrollX = 0;
        editState.overscrollY = 0;
        editState.translationX = clampTranslation(editState.translationX, true);
        editState.translationY = clampTranslation(editState.translationY, false);
    }

    void applyNow() {
        commitEdit();
    }

    /** Animates from the current state to the edit, then runs endAction (may be null). */
    void animate(Runnable endAction) {
        TransformState start = new TransformState();
        start.copyFrom(currentState);
        animationEnd = new TransformState();
        animationEnd.copyFrom(editState);
        TransformAnimation holder = new TransformAnimation(this, start, animationEnd);
        animator = ObjectAnimator.ofFloat(holder, holder.fractionProperty, 0f, 1f);
        animator.setDuration(ANIMATION_MS);
        animator.addListener(new HelperAnimatorListener(this, holder, endAction));
        animating = true;
        animator.start();
    }

    private void commitEdit() {
        previousState.copyFrom(currentState);
        currentState.copyFrom(editState);
        listener.onTransformChanged(previousState, currentState);
    }

    /** Where the content's near and far edges show on one axis with translation t. */
    private float[] contentEdges(float t, boolean horizontal) {
        float pivot = horizontal ? editState.pivotX : editState.pivotY;
        float near = horizontal ? targetBounds.left : targetBounds.top;
        float far = horizontal ? targetBounds.right : targetBounds.bottom;
        return new float[] {pivot + (near - pivot) * editState.scale + t,
                pivot + (far - pivot) * editState.scale + t};
    }

    /** The nearest translation that keeps the content covering the layout, or centered in it. */
    private float clampTranslation(float t, boolean horizontal) {
        float size = horizontal ? layoutBounds.width() : layoutBounds.height();
        float[] edges = contentEdges(t, horizontal);
        if (edges[1] - edges[0] <= size) {
            return t + (size / 2 - (edges[0] + edges[1]) / 2);
        }
        if (edges[0] > 0) {
            return t - edges[0];
        }
        if (edges[1] < size) {
            return t + (size - edges[1]);
        }
        return t;
    }

    private void scaleEdit(float factor, float focusX, float focusY) {
        float scale = editState.scale * factor;
        float ratio = scale / editState.scale;
        editState.translationX = focusX - editState.pivotX - (focusX - editState.pivotX - editState.translationX) * ratio;
        editState.translationY = focusY - editState.pivotY - (focusY - editState.pivotY - editState.translationY) * ratio;
        editState.scale = scale;
    }

    /** Changes to the edit state; commit applies them at once. */
    final class Editor {
        /** Moves the content against the finger's travel (distance as GestureDetector gives it). */
        Editor scrollBy(float distanceX, float distanceY) {
            float x = editState.translationX + editState.overscrollX - distanceX;
            float y = editState.translationY + editState.overscrollY - distanceY;
            editState.translationX = clampTranslation(x, true);
            editState.translationY = clampTranslation(y, false);
            editState.overscrollX = x - editState.translationX;
            editState.overscrollY = y - editState.translationY;
            return this;
        }

        /** Scales about a focus point in the layout's coordinates, down to MIN_PINCH_SCALE. */
        Editor scaleBy(float factor, float focusX, float focusY) {
            float scale = Math.max(MIN_PINCH_SCALE, Math.min(MAX_SCALE, editState.scale * factor));
            scaleEdit(scale / editState.scale, focusX, focusY);
            return this;
        }

        Editor setPivot(float pivotX, float pivotY) {
            editState.pivotX = pivotX;
            editState.pivotY = pivotY;
            return this;
        }

        Editor setLayoutBounds(RectF bounds) {
            layoutBounds.set(bounds);
            return this;
        }

        Editor setTargetBounds(RectF bounds) {
            targetBounds.set(bounds);
            editState.translationX = clampTranslation(editState.translationX, true);
            editState.translationY = clampTranslation(editState.translationY, false);
            return this;
        }

        void commit() {
            commitEdit();
        }
    }
}
