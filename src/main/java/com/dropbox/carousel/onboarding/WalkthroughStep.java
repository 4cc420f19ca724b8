/*
 * Base for one walkthrough step. The step overlays the screen with a mask cut around a target
 * view, then explains that view with text, an arrow and a continue button. start inflates the
 * overlay into the container, finds the target through subclass hooks, and defers animateIn until
 * the overlay is about to draw, so positions are real. animateIn checks the target again and runs
 * the timed entrance sequence; the continue button becomes clickable only after it has animated
 * in. A click then calls advance, which either starts the linked next step or fades the overlay
 * out and runs onFinished.
 */
package com.dropbox.carousel.onboarding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import dalnoria.db1150200.analytics.OnboardingWalkthroughHeaderDisappearedEvent;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.AnimatedArrowView;
import com.dropbox.carousel.widget.PathMaskView;

import java.util.List;

public abstract class WalkthroughStep implements OnboardingStep {

	/**
	 * One instance is passed to every addView call in this class.
	 */
	public static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	final ViewGroup container;
	/**
	 * Runs when the step ends, whether through advance or through HideAndRemoveOnAnimationEnd;
	 * null means nothing runs.
	 */
	Runnable onFinished = null;

	private final LayoutInflater inflater;
	private final Context context;
	private final WalkthroughViews walkthroughSource;
	/**
	 * Null marks the last step, in which case advance fades the overlay out instead of chaining.
	 */
	private OnboardingStep nextStep;

	public WalkthroughStep(Context context, ViewGroup container,
			WalkthroughViews walkthroughSource) {
		this.context = context;
		this.container = container;
		this.walkthroughSource = walkthroughSource;

		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void setNext(OnboardingStep nextStep) {
		this.nextStep = nextStep;
	}

	@Override
	public void setOnFinished(Runnable onFinished) {
		this.onFinished = onFinished;
	}

	@Override
	public void start() {
		final View walkThroughView = inflater.inflate(
				R.layout.onboarding_events_walkthrough_step, container, false);
		// The overlay is added before the target lookup, so the no-target path has an attached
		// overlay to fade out and remove.
		container.addView(walkThroughView, MATCH_PARENT_PARAMS);

		final View targetView = findTargetView(walkthroughSource);
		// without a target view, fade out and finish the walkthrough
		if (targetView == null) {
			fadeOutAndRemove(walkThroughView);

			new OnboardingWalkthroughHeaderDisappearedEvent().submit(null);
			return;
		}

		final Path path = getMaskPath(targetView);
		int maskColor = context.getResources().getColor(R.color.path_mask_color);

		final PathMaskView maskView = new PathMaskView(context, path,
				maskColor);
		// The mask starts fully opaque; animateIn later animates MASK_ALPHA from 1 to 0.
		maskView.setMaskAlphaPercentage(1f);
		// eats touches
		maskView.setOnTouchListener(OnboardingFlow.BLOCK_TOUCH_LISTENER);

		FrameLayout bgContainer = (FrameLayout) walkThroughView
				.findViewById(R.id.onboarding_events_walkthrough_masked_background_container);
		bgContainer.addView(maskView, MATCH_PARENT_PARAMS);

		int textId = getTextResId();
		TextView textView = (TextView) walkThroughView
				.findViewById(R.id.onboarding_events_walkthrough_text);
		// The text and button start transparent; animateIn scales them from 0.2 to 1 and fades
		// them in.
		textView.setAlpha(0f);
		textView.setText(textId);

		View continueButton = walkThroughView
				.findViewById(R.id.onboarding_events_walkthrough_continue_button);
		continueButton.setAlpha(0f);
		continueButton
				.setOnClickListener(new ContinueClickListener(this, walkThroughView));
		// The button stays unclickable until EnableClickOnAnimationEnd runs after continueIn, so a
		// transparent button cannot advance the step.
		continueButton.setClickable(false);

		// have to wait until the view lays itself out and draws (onPreDraw) to
		// get the global x and y
		// see ViewUtils.getPointInGroup
		ViewUtils.runOnPreDraw(walkThroughView, new AnimateInTask(this,
				walkThroughView, maskView, textView, continueButton));
	}

	/**
	 * This is where the heart lies - using the masked path and the target view, we can show a
	 * arrow juuuust right
	 */
	final void animateIn(View walkThroughView,
			PathMaskView maskView, TextView textView, View continueButton) {
		// the target view could have disappeared since start()
		final View targetView = findTargetView(walkthroughSource);
		// Same fallback as start: fade out, remove the overlay and submit the disappearance event.
		if (targetView == null) {
			fadeOutAndRemove(walkThroughView);

			new OnboardingWalkthroughHeaderDisappearedEvent().submit(null);
			return;
		}

		// The text view's y inside the container becomes the arrowAnchor passed to getArrowPoints.
		float topTextViewDistance = ViewUtils.getPointInGroup(container,
				textView).y;

		List arrowPoints = getArrowPoints(targetView,
				topTextViewDistance);
		final AnimatedArrowView arrowView = new AnimatedArrowView(context,
				arrowPoints);
		arrowView.setAlpha(0f);

		FrameLayout arrowContainer = (FrameLayout) walkThroughView
				.findViewById(R.id.onboarding_events_walkthrough_animated_arrow_container);
		arrowContainer.addView(arrowView, MATCH_PARENT_PARAMS);

		// Both the text animator and the continue button animator are built from these same three
		// holders.
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(
				View.SCALE_X, 0.2f, 1f);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(
				View.SCALE_Y, 0.2f, 1f);
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA,
				0f, 1f);

		ObjectAnimator textViewIn = ObjectAnimator
				.ofPropertyValuesHolder(textView, scaleX, scaleY, alpha)
				.setDuration(300);

		final ObjectAnimator continueIn = ObjectAnimator
				.ofPropertyValuesHolder(continueButton, scaleX, scaleY, alpha)
				.setDuration(300);

		// The overshoot lets the scale pass 1 briefly before settling.
		textViewIn.setInterpolator(new OvershootInterpolator(0.7f));
		continueIn.setInterpolator(new OvershootInterpolator(0.7f));

		continueIn.addListener(new EnableClickOnAnimationEnd(this, continueButton));

		ObjectAnimator maskFadeOut = ObjectAnimator.ofFloat(maskView,
				PathMaskView.MASK_ALPHA, new float[] { 1f, 0f }).setDuration(
				300);

		ObjectAnimator arrowFadeIn = ObjectAnimator.ofFloat(arrowView,
				View.ALPHA, new float[] { 0f, 1f }).setDuration(100);

		ObjectAnimator arrowOut = ObjectAnimator.ofFloat(arrowView,
				AnimatedArrowView.ARROW_PROGRESS_PERCENTAGE, new float[] { 0f,
						1f }).setDuration(250);

		// Worked timeline (start delays count from when a dependency ends): the text animates from
		// 500 to 800 ms. The arrow then fades in from 800 to 900 and draws from 800 to 1050. The
		// mask waits a further 1000 ms and fades from 1800 to 2100. The continue button animates
		// from 2300 to 2600 and only then becomes clickable.
		AnimatorSet animatorSet = new AnimatorSet();

		textViewIn.setStartDelay(500);
		maskFadeOut.setStartDelay(1000);
		continueIn.setStartDelay(200);

		animatorSet.play(textViewIn);
		animatorSet.play(maskFadeOut).with(arrowFadeIn).with(arrowOut)
				.after(textViewIn);
		// continueIn is ordered after maskFadeOut, so the button appears only once the mask is
		// gone.
		animatorSet.play(continueIn).after(maskFadeOut);

		animatorSet.start();
	}

	protected final ViewGroup getContainer() {
		return container;
	}

	protected final Context getContext() {
		return context;
	}

	protected final float getPadding() {
		// 16 dp, converted to pixels through ViewUtils.dpToPx.
		return ViewUtils.dpToPx(getContext(), 16f);
	}

	/**
	 * String resource shown in the step's text view.
	 */
	protected abstract int getTextResId();

	/**
	 * Path that the mask view is built with; start calls it once per run.
	 */
	protected abstract Path getMaskPath(View targetView);

	/**
	 * Returning null makes start or animateIn fade the overlay out and submit
	 * OnboardingWalkthroughHeaderDisappearedEvent instead of showing the step.
	 */
	protected abstract View findTargetView(WalkthroughViews walkthroughSource);

	// arrowAnchor is the y of the text view within the container
	protected abstract List getArrowPoints(View targetView,
			float arrowAnchor);

	/**
	 * Called by ContinueClickListener. With a next step, the overlay is removed at once,
	 * onFinished runs, then the next step starts. On the last step, the overlay fades out and
	 * HideAndRemoveOnAnimationEnd runs onFinished after removal.
	 */
	final void advance(final View walkThroughView) {
		if (nextStep == null) {
			fadeOutAndRemove(walkThroughView);
		} else {
			// Removed before nextStep.start, so the outgoing and incoming overlays are never in
			// the container together.
			container.removeView(walkThroughView);

			if (onFinished != null) {
				onFinished.run();
			}

			nextStep.start();
		}
	}

	private void fadeOutAndRemove(View walkThroughView) {
		// A 250 ms fade to transparent; removal and onFinished wait for the fade to finish.
		walkThroughView.animate().alpha(0f).setDuration(250)
				.setListener(new HideAndRemoveOnAnimationEnd(this, walkThroughView));
	}
}
