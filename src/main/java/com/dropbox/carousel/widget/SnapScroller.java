package com.dropbox.carousel.widget;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import app.util.MathUtils;

/**
 * An {@link OverScroller} whose vertical fling follows a quartic ease-out curve over a
 * duration clamped between 1.5 and 3 seconds, with the offset clamped to the given bounds.
 */
public class SnapScroller extends OverScroller {

    private int duration;
    private long startTime;

    private int currentOffset;

    private int minOffset;
    private int maxOffset;

    public SnapScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, 0, 0, flywheel);
    }

    /**
     * Records the bounds and start time, then lets OverScroller compute the final Y. Only the
     * vertical axis moves.
     */
    public void startFling(int startY, int velocityY, int minOffset, int maxOffset) {
        this.minOffset = minOffset;
        this.maxOffset = maxOffset;

        startTime = AnimationUtils.currentAnimationTimeMillis();

        super.fling(0, startY, 0, velocityY, 0, 0, minOffset, maxOffset);

        // The duration grows slowly with the distance and is clamped to 1.5-3 seconds.
        duration = (int) (Math.abs(getStartY() - getFinalY()) * 0.025 + 1000);
        // For example, a 20000 px fling gives 20000 * 0.025 + 1000 = 1500 ms. Shorter flings are
        // raised to 1500, and 3000 is reached at 80000 px.
        duration = MathUtils.clamp(duration, 1500, 3000);
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    @Override
    public boolean computeScrollOffset() {
        // Returns false only after the fling has finished. The call that finishes it still returns
        // true.
        if (isFinished()) {
            return false;
        }

        int timePassed = (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);

        if (timePassed < duration) {
            // Quartic ease-out: at half the duration, 1 - 0.5^4 = 93.75% of the distance is
            // covered.
            double baseOffset = 1 - Math.pow(1.0f - (float)timePassed / duration, 4);
            currentOffset = (int)(getStartY() + baseOffset * (getFinalY() - getStartY()));
            currentOffset = MathUtils.clamp(currentOffset, minOffset, maxOffset);
            // Finishes early once the clamped offset reaches the final Y, before the duration has
            // elapsed.
            if (currentOffset == getFinalY()) {
                forceFinished(true);
            }
        } else {
            // Once the duration is over, the offset snaps exactly to the final Y.
            currentOffset = getFinalY();
            forceFinished(true);
        }

        return true;
    }
}
