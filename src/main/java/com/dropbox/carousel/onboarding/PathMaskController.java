/*
 * Onboarding step that fades a full-container mask view in over 250 ms, then removes it, runs the
 * optional finish callback and starts the step given to setNext. setNext must be called before the
 * fade ends, because removeMask checks that the next step is set.
 */
package com.dropbox.carousel.onboarding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.Preconditions;

import com.dropbox.carousel.R;

final class PathMaskController implements OnboardingStep {
    private final Context context;
    private final ViewGroup container;
    private OnboardingStep stage;
    private Runnable completion;

    PathMaskController(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void setNext(OnboardingStep stage) {
        this.stage = stage;
    }

    @Override
    public void start() {
        final View mask = new View(context);
        mask.setBackgroundColor(context.getResources().getColor(R.color.path_mask_color));
        // The mask starts transparent and is added after the container's other children, so it
        // draws above them while its alpha rises to 1.
        mask.setAlpha(0f);
        mask.setOnTouchListener(OnboardingFlow.BLOCK_TOUCH_LISTENER);
        container.addView(mask);

        mask.animate()
            .alpha(1f)
            .setDuration(250)
            .setListener(new MaskFadeListener(this, mask));
    }

    void removeMask(final View mask) {
        Preconditions.checkNotNull(stage);
        container.removeView(mask);
        if (this.completion != null) {
            this.completion.run();
        }
        stage.start();
    }

    @Override
    public void setOnFinished(Runnable completion) {
        this.completion = completion;
    }
}
