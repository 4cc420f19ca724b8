package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class Animations {

    
    /**
     * Creates an animator for scale x and y both
     *
     * @param view the view to animate
     * @param newScale the new scale
     * @param duration the new duration
     * @param interpolator the interpolator curve, or null if it should keep the default
     * @return a new animator that isn't started
     */
    public static ObjectAnimator scaleAnimator(View view, float newScale, int duration, TimeInterpolator interpolator) {
        // Both axes share one animator, so they stay in step.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, newScale),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, newScale)).
            setDuration(duration);
        if (interpolator != null) {
            objectAnimator.setInterpolator(interpolator);
        }
        return objectAnimator;
    }

    /**
     * Creates an animator to modify x, y position using View.setX, setY
     *
     * @param view the view to animate
     * @param x the new x position
     * @param y the new y position
     * @param duration the new duration
     * @param interpolator the interpolator curve, or null if it should keep the default
     * @return a new animator that isn't started
     */
    public static Animator positionAnimator(View view, float x, float y, int duration, TimeInterpolator interpolator) {
        // View.X and View.Y set absolute position, layout position plus translation, unlike
        // translationAnimator.
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.X,  x),
                PropertyValuesHolder.ofFloat(View.Y, y)).
                setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    /**
     * Creates an animator for translation x, y
     *
     * @param view the view to animate
     * @param x the new x translation
     * @param y the new y translation
     * @param duration the new duration
     * @param interpolator the interpolator curve, or null if it should keep the default
     * @return a new animator that isn't started
     */
    public static Animator translationAnimator(View view, float x, float y, int duration, TimeInterpolator interpolator) {
        // Translation is relative to the layout position.
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y)).
                setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    /**
     * Creates an animator for crop bounds
     *
     * @param cropView the view to animate
     * @param rect the new crop bounds
     * @param duration the new duration
     * @return a new animator that isn't started
     */
    public static Animator cropAnimator(CropView cropView, RectF rect, int duration) {
        // With one target value the start value is read from the view, so CropView needs a getCrop
        // as well as setCrop.
        Animator animator = ObjectAnimator.ofObject(cropView, "crop", new CropBoundsEvaluator(), rect);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Creates an animator for the alpha of a drawable.
     *
     * @param drawable the drawable to animate
     * @return a new animator that isn't started
     */
    public static Animator drawableAlphaAnimator(Drawable drawable, int startAlpha, int endAlpha, int duration) {
        // "alpha" maps to Drawable.setAlpha(int), which takes values 0 to 255.
        return ObjectAnimator.ofInt(drawable,"alpha", startAlpha, endAlpha).
                setDuration(duration);
    }
    
    /**
     * Creates an alpha animation
     *
     * @param view the view to animate
     * @param startAlpha the start alpha
     * @param endAlpha the end alpha
     * @param duration the duration
     * @return an animator ready to animate 
     */
    public static Animator fadeAnimator(View view, float startAlpha, float endAlpha, int duration) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha).
                setDuration(duration);
    }

    /**
     * Creates an animator that repeatedly moves the view up by yDistance from yStart while
     * fading it out.
     *
     * @param view the view to animate
     * 
     * @return ObjectAnimator to be run
     */
    public static ValueAnimator bounceAnimator(final View view, float yStart, float yDistance) {
        // In each 2400 ms cycle, the first half moves up while fading out and the second half
        // holds there, invisible.
        final int duration = 2400;

        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, yStart, yStart - yDistance, yStart - yDistance),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f, 0f)).
                setDuration(duration);
        // Repeats forever until the caller cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }


    public static void crossFade(View fadeOutView, View fadeInView, long animationDuration,
                                 float fadeInStartAlpha, Runnable endAction) {
        // Duration shrinks with the distance left. 300 ms with a start alpha of 0.25 gives 225 ms.
        long longDuration = (long) (animationDuration * (1 - fadeInStartAlpha));
        if (fadeInView != null) {
            // Made visible first so the alpha change shows.
            fadeInView.setVisibility(View.VISIBLE);
            fadeInView.setAlpha(fadeInStartAlpha);
            // A null listener clears any listener left on this view's animator from an earlier
            // call.
            fadeInView.animate()
                    .alpha(1f)
                    .setDuration(longDuration)
                    .setListener(null);
        }
        if (fadeOutView != null) {
            fadeOutView.setVisibility(View.VISIBLE);
            // Starts at the complement, so both alphas sum to 1.
            fadeOutView.setAlpha(1f - fadeInStartAlpha);
            fadeOutView.animate()
                    .alpha(0f)
                    .setDuration(longDuration)
                    .setListener(new FadeOutEndListener(fadeOutView, endAction));
        }
    }

    public static void crossScale(View fadeOutView, View fadeInView, long animationDuration,
                                 float fadeInStartScale, Runnable endAction) {
        // Same scaling as crossFade: 400 ms from scale 0.5 gives 200 ms.
        long longDuration = (long) (animationDuration * (1 - fadeInStartScale));
        if (fadeInView != null) {
            fadeInView.setVisibility(View.VISIBLE);
            fadeInView.setScaleX(fadeInStartScale);
            fadeInView.setScaleY(fadeInStartScale);
            // The overshoot lets the incoming view pass scale 1 briefly before settling.
            fadeInView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(longDuration)
                    .setInterpolator(new OvershootInterpolator())
                    .setListener(null);
        }
        if (fadeOutView != null) {
            fadeOutView.setVisibility(View.VISIBLE);
            // The outgoing view starts at 1 minus the start scale, so 0.5 gives 0.5.
            fadeOutView.setScaleX(1f - fadeInStartScale);
            fadeOutView.setScaleY(1f - fadeInStartScale);
            fadeOutView.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(longDuration)
                    .setListener(new ScaleOutEndListener(fadeOutView, endAction));
        }
    }
}
