/*
 * Builds the walkthrough as a fixed chain of four steps (path mask, header, checkbox and speed
 * scroller), telling each step which one follows. afterFlow is attached to the last step. Only the
 * first step is started here; each later step is started by the one before it. Also holds the
 * shared touch blocker that step masks use.
 */
package com.dropbox.carousel.onboarding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Chains the onboarding walkthrough steps and starts the first one.
 */
public final class OnboardingFlow {

	public static void startFlow(final Context context, final ViewGroup container,
			final WalkthroughViews walkthroughViews,
			final Runnable afterFlow) {
		OnboardingStep pathMaskController = new PathMaskController(context, container);
		OnboardingStep headerEventStep = new HeaderEventStep(context, container, walkthroughViews);
		OnboardingStep checkboxEventStep = new CheckboxEventStep(context, container, walkthroughViews);
		OnboardingStep speedScrollerEventStep = new SpeedScrollerEventStep(context, container, walkthroughViews);

		pathMaskController.setNext(headerEventStep);
		headerEventStep.setNext(checkboxEventStep);
		checkboxEventStep.setNext(speedScrollerEventStep);
		// Only the last step gets afterFlow, so it runs once the chain ends rather than between
		// steps.
		speedScrollerEventStep.setOnFinished(afterFlow);

		pathMaskController.start();
	}

	/**
	 * A single BlockTouchListener has no state, so one instance serves every step's mask.
	 */
	static final View.OnTouchListener BLOCK_TOUCH_LISTENER = new BlockTouchListener();
}
