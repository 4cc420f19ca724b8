package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.util.AnimationScaler;

/**
 * An image view that builds an animator back to its starting position, scale and rotation,
 * and can jump to a given end state.
 */
public class AnimatingImageView extends ImageView {
    /**
     * Null until unscramble has run; each call replaces it with a new animator.
     */
    private Animator unscrambleAnimator;

    // Properties needed to land the photo at it's final resting position
    private float startX;
    private float startY;
    private float startScale;
    private float startRotation;
    private float endX;
    private float endY;
    private float endScale;
    private float endRotation;

    public AnimatingImageView(Context context) {
        super(context);
    }

    public AnimatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Unscramble animation shrinks and translates the photo towards/away from the pivot point.
    //
    // endScale: the final scale for the animation
    // endRotation: the final rotation for the animation
    // endX: the x offset of the end position from the start position
    // endY: the final y position for the animation
    // pivotY: the grid row the start position is placed in
    // pivotX: the grid column the start position is placed in
    // pivotRadius: the grid cell size used to place the start position
    public AnimatingImageView unscramble(float endScale,
                                         float endRotation,
                                         float endX,
                                         float endY,
                                         int pivotY,
                                         int pivotX,
                                         float pivotRadius) {
        // we need this for figuring out the pivot offset
        this.startScale = getScaleX();
        // Move it to the pivot point, we need these x,y values for the unscramble animation
        moveToPivot(pivotRadius, pivotX, pivotY);

        // Read after moveToPivot, so the start position is the pivot-adjusted grid cell, not where
        // the view was laid out.
        this.startX = getX();
        this.startY = getY();

        this.startRotation = getRotation();

        this.endRotation = endRotation;
        // endX is an offset from the start while endY is absolute: startX 120 with endX -40 lands
        // at 80.
        this.endX = startX + endX;
        this.endY = endY;

        this.endScale = endScale;

        // disableScaling and restoreScaling bracket the animator construction; keep any new
        // animators between the two calls.
        AnimationScaler scaler = new AnimationScaler();
        scaler.disableScaling();
        // Each holder has a single value, so the animator runs from whatever the view shows when
        // started back to the start state captured here, over 1000 ms.
        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat(View.ROTATION, startRotation);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, startScale);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, startScale);
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.X, startX);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat(View.Y, startY);
        unscrambleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, rotationHolder, scaleXHolder,
                scaleYHolder, xHolder, yHolder).setDuration(1000);
        scaler.restoreScaling();

        return this;
    }

    // ImageView scales from the center of the view, adjust the x and y coordinates so
    // our animation scales towards the pivot point
    private void moveToPivot(float pivotRadius, int pivotX, int pivotY) {
        // Needs startScale already set, which unscramble does first. Example: width 200 and scale
        // 0.5 give offset 50, so column 2 with radius 60 puts x at 120 - 50 = 70.
        float offset = getScaleOffset();
        setX(pivotX * pivotRadius - offset);
        setY(pivotY * pivotRadius - offset);
    }

    private float getScaleOffset() {
        // Zero before layout, which makes the offset zero.
        int width = getWidth();
        return width * (1 - startScale) / 2;
    }

    /**
     * Null until unscramble has been called.
     */
    public Animator getUnscrambleAnimator() {
        return unscrambleAnimator;
    }

    /**
     * Before any unscramble call all end values are 0, so this would move the view to 0,0 at scale
     * 0.
     */
    public void applyEndState() {
        setX(endX);
        setY(endY);
        setScaleX(endScale);
        setScaleY(endScale);
        setRotation(endRotation);
    }
}
