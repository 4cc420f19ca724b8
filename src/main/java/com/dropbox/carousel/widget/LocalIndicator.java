/*
 * Shows which stage an upload is in by making one group of child views visible: the blocked view,
 * the idle view, the circular progress container or the horizontal finished bar. It can also
 * resume a transition part way through when it is bound again soon after the state changed.
 * setUploadState first calls resetViews, which cancels posted runnables, the ValueAnimator and
 * view animations and restores visibility, scale and alpha; it then shows the children for the new
 * status. The state's uploadId is read as a time and compared with SystemClock.elapsedRealtime(),
 * so an animation begun earlier picks up at the elapsed fraction. onFinishInflate must run before
 * setUploadState, resetViews or copyStateTo, since they use the children it finds.
 */
package com.dropbox.carousel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.Animations;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.UploadItemState;
import com.dropbox.carousel.model.UploadStatus;

/**
 * Indicate the status of locally stored photos.
 */
public class LocalIndicator extends FrameLayout {

    // a view for displaying the fact that the upload is currently blocked
    private View blockedView;

    // a view for displaying the local state when there isn't an upload going on
    private View idleView;

    // outer container for the progress view and inner progress view itself
    private ViewGroup progressContainer;
    private CircularProgressView progressView;

    // a view for displaying the finished animation
    HorizontalProgressView finishedView;

    /**
     * Holds the status last passed to setUploadState; its old value is only read to decide whether
     * ENQUEUED should cross-fade from the blocked view.
     */
    private UploadStatus status;
    final Handler handler = new Handler();
    private final Runnable resetRunnable = new ShowIndicatorRunnable(this);
    /**
     * Posted when the full-bar pause of the FINISHED sequence ends; resetViews removes it so a
     * later state is not undone by a stale callback.
     */
    private final Runnable finishRunnable = new HideIndicatorRunnable(this);

    // used for finishing animations
    private ValueAnimator animator;

    // notified when the blocked switch is toggled
    UnblockListener unblockListener;

    public LocalIndicator(Context context) {
        super(context);
    }

    public LocalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // findViewById returns null for a missing id, and later methods use these fields without
        // checks, so the layout must supply every id.
        this.blockedView = findViewById(R.id.upload_blocked);
        // if the blocked view is a switch, attach a listener to the switch
        if (blockedView instanceof SwitchCompat) {
            ((SwitchCompat)blockedView).setOnCheckedChangeListener(new CheckedChangeListener(this));
        }

        this.idleView = findViewById(R.id.upload_idle);
        // These casts throw ClassCastException if the layout declares other view types for these
        // ids.
        this.progressContainer = (ViewGroup) findViewById(R.id.upload_progress_container);
        this.progressView = (CircularProgressView) findViewById(R.id.upload_progress);
        this.finishedView = (HorizontalProgressView) findViewById(R.id.upload_finished);
    }

    public void setUnblockListener(UnblockListener listener) {
        this.unblockListener = listener;
    }

    public void setUploadState(UploadItemState uploadState) {
        Preconditions.noOp();

        // Read before the assignment below so the earlier status can still be compared.
        UploadStatus previous = status;
        status = uploadState.status;
        // Every case below starts from all children INVISIBLE with scale and alpha 1 and this view
        // VISIBLE, so each case only turns on what it shows.
        resetViews();
        switch (status) {
            case IGNORED:
                setVisibility(GONE);
                break;

            case ALREADY_ON_SERVER:
                setVisibility(GONE);
                break;

            case BLOCKED:
                this.blockedView.setVisibility(VISIBLE);
                break;

            case ENQUEUED:
                // Example: uploadId 1000 and now 1040 gives a delta of 40 ms, under 100, so the
                // cross-fade starts 0.4 of the way through; at a delta of 100 or more no animation
                // runs.
                if (previous == UploadStatus.BLOCKED && uploadState.uploadId != null) {
                    final long enqueuedMillis = uploadState.uploadId;
                    final long currentMillis = SystemClock.elapsedRealtime();
                    final long timeDelta = currentMillis - enqueuedMillis;
                    final long fadeout = 100; //ms
                    if (timeDelta < fadeout) {
                        Animations.crossFade(
                            this.blockedView,
                            this.idleView,
                            fadeout,
                            (float)timeDelta / fadeout,
                            null);
                    }
                }
                // Set in every ENQUEUED case, so the idle view ends visible whether or not the
                // cross-fade ran.
                this.idleView.setVisibility(VISIBLE);
                break;

            case IN_PROGRESS: {
                final long scaleDuration = 100; // ms
                final Long startedMillis = uploadState.uploadId;
                if (startedMillis != null) {
                    final long timeDelta = SystemClock.elapsedRealtime() - startedMillis;
                    if (timeDelta < scaleDuration) {
                        // The literal 100 here equals scaleDuration, so the start fraction and the
                        // duration agree.
                        Animations.crossScale(
                            this.idleView,
                            this.progressContainer,
                            100,
                            (float)timeDelta / scaleDuration,
                            null);
                    }
                }
                this.progressContainer.setVisibility(VISIBLE);
                this.progressView.setProgress((float) uploadState.progress);
                break;
            }

            // Timeline from the finish time with fadeIn 300 and fadeOut 100: 0 to 300 ms the bar
            // fills, 300 to 600 ms it stays full, 600 to 700 ms the indicator scales out, and
            // after 700 ms it is GONE.
            case FINISHED: {
                final long fadeIn = 300; // ms
                final long fadeOut = 100; // ms
                final Long finishedMillis = uploadState.uploadId;
                // Checked before the unboxing below, which would otherwise fail on a null time
                // with no message.
                Preconditions.checkNotNull(finishedMillis,
                    "must have a finish time if we're in the FINISHED state");
                final long timeDelta = SystemClock.elapsedRealtime() - finishedMillis;
                if (timeDelta < fadeIn) {
                    // fading in the progress bar
                    final float animationProgress = (float)timeDelta / fadeIn;
                    finishedView.setVisibility(VISIBLE);
                    progressContainer.setVisibility(VISIBLE);
                    progressView.setProgress(1.0f);
                    // Example: a delta of 150 gives 0.5, the animator runs the last 150 ms, and
                    // finishRunnable is posted 450 ms later, at the 600 ms mark.
                    animateRemainder(fadeIn, animationProgress);
                    // after finish + an additional pause
                    handler.postDelayed(finishRunnable, 2*fadeIn - timeDelta);
                } else if (timeDelta < 2*fadeIn) {
                    // progress bar is full, waiting out the pause
                    finishedView.setVisibility(VISIBLE);
                    progressContainer.setVisibility(VISIBLE);
                    progressView.setProgress(1.0f);
                    finishedView.setProgress(1.0f);
                    // after finish + an additional pause
                    handler.postDelayed(finishRunnable, 2*fadeIn - timeDelta);
                } else if (timeDelta < 2*fadeIn + fadeOut) {
                    // mid the fadeout
                    final float alphaPercentage = (float)
                        (timeDelta - fadeIn - fadeIn) / fadeOut;
                    // Example: a delta of 650 gives (650 - 600) / 100 = 0.5 of the fade-out
                    // already done.
                    finishedView.setVisibility(VISIBLE);
                    progressContainer.setVisibility(VISIBLE);
                    progressView.setProgress(1.0f);
                    finishedView.setProgress(1.0f);
                    // Passes this indicator as the source and null as the target, so only this
                    // view is animated.
                    Animations.crossScale(this, null, fadeOut, alphaPercentage, null);
                } else {
                    // Past 700 ms the sequence is over, so the indicator is hidden with no
                    // animation.
                    setVisibility(GONE);
                }
                break;
            }

            default:
                // Any status not listed throws here; a null status already throws at the switch
                // itself.
                throw new RuntimeException("Unexpected upload status: " + status);
        }
    }

    /**
     * Animate the remainder of the finishing progress.
     *
     * @param duration Time for the whole animation
     * @param initialPercentage percentage already elapsed for the animation
     */
    final void animateRemainder(long duration, float initialPercentage) {
        // Requires that no animator exists; setUploadState meets this because resetViews has just
        // cancelled and cleared it.
        Preconditions.checkNull(animator, "state should be cleared before calling this");

        animator = ValueAnimator.ofFloat(initialPercentage, 1.0f);
        // Only the remaining share of the time is used: duration 300 and initialPercentage 0.5
        // give 150 ms.
        animator.setDuration((long) (duration * (1.0f - initialPercentage)));
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.start();
    }

    private void resetViews() {
        // if we've scheduled something to reset us in a bit, cancel it
        handler.removeCallbacks(resetRunnable);
        // Both runnables are removed so that no delayed callback from an earlier state runs after
        // the new one is shown.
        handler.removeCallbacks(finishRunnable);

        if (animator != null) {
            // Cancelled and then cleared, so that animateRemainder's null check passes on the next
            // FINISHED state.
            animator.cancel();
            animator = null;
        }

        // cancel running view animations
        animate().cancel();
        // Property animations are cancelled before the values below are set, so a running
        // animation cannot overwrite them.
        blockedView.animate().cancel();
        idleView.animate().cancel();
        progressContainer.animate().cancel();
        finishedView.animate().cancel();

        // reset visibility
        setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps each child's layout space.
        blockedView.setVisibility(INVISIBLE);
        idleView.setVisibility(INVISIBLE);
        progressContainer.setVisibility(INVISIBLE);
        finishedView.setVisibility(INVISIBLE);

        // reset scale
        setScaleX(1.0f);
        blockedView.setScaleX(1.0f);
        idleView.setScaleX(1.0f);
        progressContainer.setScaleX(1.0f);
        finishedView.setScaleX(1.0f);

        setScaleY(1.0f);
        blockedView.setScaleY(1.0f);
        idleView.setScaleY(1.0f);
        progressContainer.setScaleY(1.0f);
        finishedView.setScaleY(1.0f);

        // reset alpha
        setAlpha(1.0f);
        blockedView.setAlpha(1.0f);
        idleView.setAlpha(1.0f);
        progressContainer.setAlpha(1.0f);
        finishedView.setAlpha(1.0f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The pivot is set after layout, when widths are known, so scaling shrinks toward the
        // finished view; for example, width 100 and a finished view 20 wide give a pivot of 90.
        super.onLayout(changed, left, top, right, bottom);
        // Set pivotX to the center of the finished view (which is at the end of the horizontal axis).
        setPivotX(getWidth() - (finishedView.getWidth() / 2));
    }

    // Copies visibility, alpha and progress of the child views to another indicator.
    public void copyStateTo(LocalIndicator other) {
        // Copies visibility, alpha and both progress values only; scale, status, posted runnables
        // and running animations are not carried over.
        other.setVisibility(getVisibility());
        other.blockedView.setVisibility(blockedView.getVisibility());
        other.idleView.setVisibility(idleView.getVisibility());
        other.progressContainer.setVisibility(progressContainer.getVisibility());
        other.finishedView.setVisibility(finishedView.getVisibility());

        other.setAlpha(getAlpha());
        other.blockedView.setAlpha(blockedView.getAlpha());
        other.idleView.setAlpha(idleView.getAlpha());
        other.progressContainer.setAlpha(progressContainer.getAlpha());
        other.finishedView.setAlpha(finishedView.getAlpha());

        other.progressView.setProgress(progressView.getProgress());
        other.finishedView.setProgress(finishedView.getProgress());
    }
}
