/*
 * Shared interpolator instances for the carousel's animations, so callers reuse one object of each
 * kind.
 */
package app.carousel.interaction;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class Interpolators {
    /**
     * The no-argument constructor uses factor 1, so this curve matches DECELERATE_FULL.
     */
    public final static TimeInterpolator DECELERATE = new DecelerateInterpolator();

    public final static TimeInterpolator ACCELERATE = new AccelerateInterpolator(1f);

    public final static TimeInterpolator DECELERATE_FULL = new DecelerateInterpolator(1f);

    /**
     * Tensions of 0.5 and 0.33 overshoot the end less than the default tension of 2.
     */
    public static final TimeInterpolator OVERSHOOT_HALF = new OvershootInterpolator(0.5f);

    public static final TimeInterpolator OVERSHOOT_SMALL = new OvershootInterpolator(0.33f);
}
