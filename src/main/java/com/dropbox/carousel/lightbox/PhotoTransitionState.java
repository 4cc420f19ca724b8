/*
 * Runs the zoom transition between a source thumbnail view and the lightbox photo. Showing enters
 * OPENING, and on the lightbox's next pre-draw DeferredOpenTask calls startOpenAnimation. Hiding
 * enters CLOSING, and CloseReadinessCheck retries on pre-draw until the provider has a photo view,
 * then calls startCloseAnimation. Both start methods build a zoom animator group with a lightbox
 * enter or exit child and keep the resulting set in the shared animator field. They end with a
 * listener that clears that field and moves the state to OPEN or CLOSED.
 */
package com.dropbox.carousel.lightbox;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dropbox.carousel.widget.PhotoView;

import app.carousel.animation.LightboxEnterTransition;
import app.carousel.animation.LightboxExitTransition;
import app.carousel.animation.ZoomInTransition;
import app.carousel.animation.ZoomOutTransition;
import app.carousel.interaction.AnimatorGroup;
import app.util.Preconditions;
import app.util.FrameCallback;
import app.util.ViewUtils;

class PhotoTransitionState extends TransitionStateMachine {
    Animator animator;

    private final View sourceView;
    private final LightboxPagerAdapter photoHolder;
    private final View targetView;
    private final Drawable placeholder;
    private final Lightbox lightbox;
    final PhotoProvider photoSource;

    private final Animator.AnimatorListener openEndListener = new OpenAnimationListener(this);
    private final Animator.AnimatorListener closeEndListener = new CloseAnimationListener(this);

    PhotoTransitionState(TransitionState state,
                         View sourceView,
                         LightboxPagerAdapter photoHolder,
                         View targetView,
                         Drawable placeholder,
                         Lightbox lightbox,
                         PhotoProvider photoSource) {
        super(state);
        this.sourceView = sourceView;
        this.photoHolder = photoHolder;
        this.targetView = targetView;
        this.placeholder = placeholder;
        this.lightbox = lightbox;
        this.photoSource = photoSource;
    }

    @Override
    void onShow(long position) {
        transition(TransitionState.OPENING);

        // The open animation needs a photo view, so the provider must already have one for this
        // position when a show begins.
        final PhotoView photoView = Preconditions.checkNotNull(photoSource.getPhotoView(position));
        ViewUtils.runOnPreDraw(lightbox, new DeferredOpenTask(this, photoView));
    }

    @Override
    void onHide(long position) {
        transition(TransitionState.CLOSING);

        // run the check once now, and again on pre-draw while it asks to keep waiting
        FrameCallback callback = new CloseReadinessCheck(this, position);

        // The first check runs with depth 0. If it can't start the close yet, the same callback is
        // registered for the provider view's pre-draw and tried again; past depth 3 it closes
        // without a photo view.
        if (callback.onPreDraw(0)) {
            ViewUtils.addPreDrawCallback(photoSource.getView(), callback);
        }
    }

    @Override
    void onShowStart() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    void onHideEnd() {
        if (animator != null) {
            // complete the animation before proceeding.
            animator.end();
        }
    }


    final void startOpenAnimation(View animatingView, PhotoView photoView) {
        AnimatorGroup animationBuilder;

        animationBuilder = new ZoomInTransition(sourceView.getContext(), placeholder, sourceView, animatingView, photoView);

        animationBuilder.addChild(new LightboxEnterTransition(sourceView.getContext(),
                lightbox, photoHolder, photoView, targetView));

        // This set is what onShowStart cancels and onHideEnd ends, until the open or close end
        // listener clears the field.
        animator = animationBuilder.createAnimatorSet();
        animator.addListener(openEndListener);
        animator.start();
    }

    // photoView may be null.
    final void startCloseAnimation(View animatingView, PhotoView photoView) {
        AnimatorGroup animationBuilder;

        // When CloseReadinessCheck gives up waiting, photoView is null here and is passed as null
        // to both the zoom-out and the exit transition.
        animationBuilder = new ZoomOutTransition(sourceView.getContext(),
                placeholder, sourceView, animatingView, photoView);

        animationBuilder.addChild(new LightboxExitTransition(sourceView.getContext(),
                lightbox, photoHolder, photoView, targetView));

        animator = animationBuilder.createAnimatorSet();
        animator.addListener(closeEndListener);
        animator.start();
    }
}
