package dalnoria.shared.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.util.Animations;

/**
 * The intro tour's animators: moves, scales and fades (as app.util.Animations builds them), plus
 * the hint's slide and pulse.
 */
public final class TourAnimations {
    private TourAnimations() {
    }

    /** Slides the view's Y from one value to another in 900 ms. */
    public static Animator slideY(View view, float fromY, float toY) {
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.Y, fromY, toY);
        slide.setDuration(900);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        return slide;
    }

    /** Scales the view to the given scale and back, over the given duration, three times. */
    public static Animator pulse(View view, float scale, int duration, TimeInterpolator interpolator) {
        ObjectAnimator pulse = ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), scale);
        pulse.setDuration(duration / 2);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(5);
        ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), scale);
        pulseY.setDuration(duration / 2);
        pulseY.setRepeatMode(ValueAnimator.REVERSE);
        pulseY.setRepeatCount(5);
        if (interpolator != null) {
            pulse.setInterpolator(interpolator);
            pulseY.setInterpolator(interpolator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(pulse, pulseY);
        return set;
    }

    public static Animator fade(View view, float startAlpha, float endAlpha, int duration) {
        return Animations.fadeAnimator(view, startAlpha, endAlpha, duration);
    }

    public static ObjectAnimator scale(View view, float scale, int duration, TimeInterpolator interpolator) {
        return Animations.scaleAnimator(view, scale, duration, interpolator);
    }

    public static Animator translate(View view, float x, float y, int duration, TimeInterpolator interpolator) {
        return Animations.positionAnimator(view, x, y, duration, interpolator);
    }
}
