/*
 * Base fragment for a tour page that shows a phone with a grid of six photos and animates the
 * photos into place. onCreateView inflates the shared layout, lets the subclass bind its content,
 * and hands measurement-dependent work to a LayoutReadyListener registered on the grid's layout
 * pass. scalePhoneAndGrid, animatePhotosIn and buildAnimations all read measured view sizes, so
 * they only give meaningful results after layout. animatePhotosIn fills photoViews, which
 * hideProgress and buildAnimations then consume. Playback progress is saved into the fragment
 * arguments when the view is destroyed.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import app.carousel.interaction.FlingController;
import app.util.Animations;
import app.util.AnimationScaler;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.carousel.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TourFragment extends Fragment {
    /**
     * End rotations for the photos in degrees, alternating 10 and -10. animatePhotosIn uses index
     * i for photo i+1, so this array needs six entries.
     */
    private final int[] shakeOffsets = { 10, -10, 10, -10, 10, -10 };

    final Handler handler = new Handler();

    FlingController playback;
    FrameLayout photoGrid;
    View phone;

    View tourHint;
    /**
     * Serves both as the grid's anchor in showProgress and as the distance every slide animator in
     * buildAnimations moves a view up.
     */
    float gridBottom;
    float screenWidth;

    /**
     * The vertical space scalePhoneAndGrid fits the phone into; it must be set before that method
     * runs.
     */
    float availableHeight;

    View swipeUp;
    /**
     * Starts at 1 and is recomputed by scalePhoneAndGrid. animatePhotosIn reads it, so it should
     * run after scalePhoneAndGrid.
     */
    private float phoneScale = 1;

    /**
     * Photo views we playback. This list is filled in {@link #animatePhotosIn}.
     */
    private final List<AnimatingImageView> photoViews = new ArrayList<AnimatingImageView>();

    /**
     * Starts the saved play fraction at 0. onDestroyView writes into the arguments, so the
     * fragment needs them to be present.
     */
    protected static Bundle createArguments() {
        Bundle args = new Bundle();
        args.putFloat("ARG_PLAY_FRACTION", 0);
        return args;
    }

    /**
     * Obtain an owning {@link SharedAuthBaseActivity}.
     */
    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Fails fast so that bindContent is always handed a SharedAuthBaseActivity while the
        // fragment is attached.
        if (act instanceof SharedAuthBaseActivity) {
            this.activity = (SharedAuthBaseActivity) act;
        } else {
            throw new IllegalStateException("Activity " + act + " must be a "
                    + SharedAuthBaseActivity.class);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private SharedAuthBaseActivity activity;

    @Override
    public void onDestroyView() {
        if (playback != null) {
            // Kept in the arguments so progress outlives this view; getArguments must be non-null,
            // as createArguments provides.
            getArguments().putFloat("ARG_PLAY_FRACTION", playback.getProgress());
        }

        // These photo views belong to the destroyed hierarchy; animatePhotosIn refills the list
        // for the next view.
        photoViews.clear();

        super.onDestroyView();
    }

    private void showProgress() {
        swipeUp.setVisibility(View.VISIBLE);
        // Parks the grid so its top sits 60% of its own height above gridBottom; for example,
        // gridBottom 1200 and height 500 give a y of 900.
        float endY = gridBottom - 0.6f * photoGrid.getHeight();
        photoGrid.setY(endY);
        photoGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Jumps every photo to the end state set by its last unscramble call, without animating.
     */
    void hideProgress() {
        // Put everything into their final positions
        for (AnimatingImageView photo : photoViews)
            photo.applyEndState();
    }

    void scalePhoneAndGrid() {
        // scale the phone to fill up the page, centered but not above the top margin.
        float alarm = getResources().getDimension(R.dimen.phone_top_margin);
        final float scaleBound = 1.3f;
        // Capped at 1.3: with availableHeight 1800, a top margin of 100 and a phone height of
        // 1000, the result is min(1.3, 1.7) = 1.3.
        phoneScale = Math.min(scaleBound, (availableHeight - alarm) / phone.getHeight());
        phone.setPivotY(0);
        phone.setPivotX(phone.getWidth() / 2);
        phone.setScaleX(phoneScale);
        phone.setScaleY(phoneScale);
        float height = phoneScale * phone.getHeight();
        float centered = (availableHeight - height) / 2;
        // Centered vertically but never above the top margin; continuing the example, (1800 -
        // 1300) / 2 = 250 wins over 100.
        phone.setY(Math.max(centered, alarm));

        // resize the grid to fit on bezel's screen
        photoGrid.setPivotY(0);
        photoGrid.setPivotX(photoGrid.getWidth() / 2);
        float width = getResources().getDimension(R.dimen.phone_inner_width);
        float gridWidth = phoneScale * width;
        float photoWidth = photoGrid.findViewById(R.id.photo1).getWidth() / 2.0f;
        // Sizes each child so that three photos span the scaled inner screen width. photoWidth is
        // half of photo1's unscaled width, so gridWidth 600 and a photo width of 400 give (600 /
        // 3) / 200 = 1.0.
        float gridScale = (gridWidth / 3) / photoWidth;
        for (int i = 0; i < photoGrid.getChildCount(); ++i) {
            photoGrid.getChildAt(i).setScaleX(gridScale);
            photoGrid.getChildAt(i).setScaleY(gridScale);
        }

        // Now, center the grid and move it onto the phone's screen
        float x = screenWidth / 2.0f;
        // This expression equals half of gridWidth, so x puts the grid's left edge that far to the
        // left of the screen center.
        float gridHalfWidth = 3 * (gridWidth / 3) / 2;
        x -= gridHalfWidth;
        float gridTopPadding = getResources().getDimension(R.dimen.phone_top_padding) * phoneScale;
        float y = phone.getY() + gridTopPadding;
        photoGrid.setX(x);
        photoGrid.setY(y);
    }

    /**
     * Animates the photos into their resting positions
     */
    final void animatePhotosIn() {
        // clear out any previous animations
        photoViews.clear();

        // Shuffle the photos into their positions
        AnimatingImageView photo1 = (AnimatingImageView) photoGrid.findViewById(R.id.photo1);
        // Uses photo1's current scale, so the result depends on scalePhoneAndGrid having run
        // first. pivotRadius is the cell size that unscramble multiplies by the grid row and
        // column.
        float pivotRadius = photo1.getWidth() * photo1.getScaleX() / 2.0f;
        float halfPhotoWidth = photo1.getWidth() * phoneScale / 2.0f;

        // figure out how big the photo is and its final resting position
        float photoMargin = getResources().getDimension(R.dimen.photo_top_margin) * phoneScale;
        // The top row rests either below the swipe-up text plus a margin, or at gridBottom minus
        // 4/3 of half a photo width, whichever is lower on screen (has the larger y).
        float finalY = Math.max(swipeUp.getY() + swipeUp.getHeight() + photoMargin,
                gridBottom - 1.3333334f * halfPhotoWidth);
        // Converts from the fragment's coordinates to photoGrid's own, because the photos' x and y
        // are relative to the grid.
        finalY -= photoGrid.getY();
        // The bottom row sits 2/3 of half a photo width below the top row; for example, a
        // halfPhotoWidth of 150 puts it 100 below finalY.
        float bottomRowY = finalY + 0.6666667f * halfPhotoWidth;

        // Top row lands just below the swipe up text
        photoViews.add(photo1.unscramble(
                phoneScale, shakeOffsets[0], 0, halfPhotoWidth / 6 + finalY, 0, 0, pivotRadius));

        // Starts in row 0, column 2, and ends two thirds of a half photo width to the left of that
        // start.
        AnimatingImageView photo2 = (AnimatingImageView) photoGrid.findViewById(R.id.photo2);
        photoViews.add(photo2.unscramble(
                phoneScale, shakeOffsets[1], halfPhotoWidth * -0.6666667f, finalY, 0, 2, pivotRadius));
        AnimatingImageView photo3 = (AnimatingImageView) photoGrid.findViewById(R.id.photo3);
        photoViews.add(photo3.unscramble(
                phoneScale, shakeOffsets[2], 0, finalY, 1, 2, pivotRadius));

        // Bottom row lands below the top row
        AnimatingImageView photo4 = (AnimatingImageView) photoGrid.findViewById(R.id.photo4);
        photoViews.add(photo4.unscramble(
                phoneScale, shakeOffsets[3], 0, bottomRowY, 2, 0, pivotRadius));
        AnimatingImageView photo5 = (AnimatingImageView) photoGrid.findViewById(R.id.photo5);
        photoViews.add(photo5.unscramble(
                phoneScale, shakeOffsets[4], 0, bottomRowY, 2, 1, pivotRadius));
        AnimatingImageView photo6 = (AnimatingImageView) photoGrid.findViewById(R.id.photo6);
        photoViews.add(photo6.unscramble(
                phoneScale, shakeOffsets[5], halfPhotoWidth * 0.25f, bottomRowY, 2, 2, pivotRadius));
    }

    /**
     * Collects, in order, each photo's unscramble animator, a one-second grid scale back to 1.0,
     * and a one-second slide up by gridBottom for every given view. Views in the first list get an
     * AccelerateInterpolator and those in the second get none. photoViews must already be filled
     * by animatePhotosIn, or no photo animators are added.
     */
    List<Animator> buildAnimations(List<View> accelerated, List<View> notAccelerated) {
        AnimationScaler scaler = new AnimationScaler();
        scaler.disableScaling();

        // flatten the animations
        List<Animator> animations = new ArrayList<Animator>();

        // the photo grid scales back to full size
        ObjectAnimator gridScaleAnimator = Animations.scaleAnimator(photoGrid, 1.0f, 1000, null);

        for (AnimatingImageView photo : photoViews) {
            Animator animator = photo.getUnscrambleAnimator();
            animations.add(animator);
        }

        animations.add(gridScaleAnimator);

        // Slide the other views up by gridBottom
        for (View v : accelerated) {
            Animator slideAnimator = Animations.positionAnimator(v, v.getX(), v.getY() - gridBottom, 1000,
                    new AccelerateInterpolator());
            animations.add(slideAnimator);
        }

        for (View v : notAccelerated) {
            Animator slideAnimator = Animations.positionAnimator(v, v.getX(), v.getY() - gridBottom, 1000,
                    null);
            animations.add(slideAnimator);
        }

        scaler.restoreScaling();
        return animations;
    }

    /**
     * Returns the id of the view inside the wrapper that is made visible as the swipe target.
     */
    protected abstract int getSwipeTargetId();

    /**
     * Override this to customize layout for the page.
     */
    protected abstract void bindContent(View root, SharedAuthBaseActivity activity);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view looked up below must exist in pre_login_tour, because the casts and method
        // calls that follow depend on them.
        View tourContent = inflater.inflate(R.layout.pre_login_tour, container, false);
        photoGrid = (FrameLayout) tourContent.findViewById(R.id.photo_grid);
        photoGrid.setClipChildren(false);
        phone = tourContent.findViewById(R.id.phone);
        swipeUp = tourContent.findViewById(R.id.swipe_up);
        tourHint = tourContent.findViewById(R.id.tour_hint);
        tourContent.findViewById(R.id.skip_scrollarama_for_tests);

        float ty = getResources().getDimension(R.dimen.pulse_distance);
        // Bounces the hint by pulse_distance from its current y. The listeners added next receive
        // this fragment on the bounce's end and on each update frame.
        ValueAnimator tourHintBounce = Animations.bounceAnimator(tourHint, tourHint.getY(), ty);
        tourHintBounce.addListener(new HideOnAnimationEnd(this));
        tourHintBounce.addUpdateListener(new InvalidateOnAnimationUpdate(this));

        ViewGroup wrapper = (ViewGroup) tourContent.findViewById(R.id.wrapper);
        wrapper.setClipChildren(false);
        // Subclasses choose which view in the wrapper to reveal through getSwipeTargetId; it is
        // made visible before bindContent runs.
        View swipeTarget = wrapper.findViewById(getSwipeTargetId());
        swipeTarget.setVisibility(View.VISIBLE);

        bindContent(tourContent, activity);

        // Sizes are unknown until layout, so the remaining setup is handed to a layout listener
        // together with the views and the bounce animator it needs.
        photoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(
                this, tourContent, swipeTarget, wrapper, tourHintBounce));

        showProgress();

        return tourContent;
    }
}
