/*
 * Drives a four-view save control: keep button, spinning saving view, saved view, then the
 * view-in-timeline. Every updateState first resets all views to hidden and opaque with animations
 * stopped, then rebuilds the new state's look from the start and finish times kept on the host, so
 * a rebuilt screen resumes mid-animation. Times come from SystemClock.elapsedRealtime and are
 * recorded only on a live change from the preceding state.
 */
package com.dropbox.carousel.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.Animations;

public class SaveStateAnimator {
    private final Handler handler;
    private final long fadeDurationMs = 300;
    /**
     * The saved view stays up this long after its 300 ms fade-in before fading to the timeline
     * view.
     */
    private final long autoHideDelayMs = 3000;
    private final Runnable fadeRunnable;
    private final Runnable cancelSpinnerRunnable;

    private View keepButton;
    private View savingView;
    /**
     * Package-visible so FadeRunnable can cross-fade these two views.
     */
    View savedView;
    View viewInTimeline;
    private SaveButtonHost host;
    /**
     * Package-visible so CancelSpinnerRunnable can stop it.
     */
    ValueAnimator spinner;

    public SaveStateAnimator(SaveButtonHost host) {
        handler = new Handler();

        fadeRunnable = new FadeRunnable(this);
        cancelSpinnerRunnable = new CancelSpinnerRunnable(this);
        this.host = host;
        keepButton = host.getKeepButton();
        savingView = host.getSaving();
        savedView = host.getSaved();
        viewInTimeline = host.getViewInTimeline();

        spinner = ObjectAnimator.ofFloat(savingView, View.ROTATION, 360);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.setDuration(1800);
        // Repeats without end at 1800 ms per turn until cancelled; rotateSpinner sets its start
        // angle and target before each start.
        spinner.setRepeatCount(ObjectAnimator.INFINITE);
    }

    public void updateState(SaveState prevState, SaveState newState) {
        // Resetting first means no posted fade, spinner or half-finished cross-fade from the
        // previous state survives into the new one.
        resetViews();

        switch (newState) {
            case NOT_STARTED:
                keepButton.setVisibility(View.VISIBLE);
                break;
            case STARTED:
                Long hostSaveStartedTime = host.getSaveStartedTime();
                long startTime = -1;
                // A start time is recorded only on a live change from NOT_STARTED; when restoring
                // with none recorded, the spinner starts at 0 and the saving view shows at once.
                if (hostSaveStartedTime == null && prevState == SaveState.NOT_STARTED) {
                    hostSaveStartedTime = SystemClock.elapsedRealtime();
                    host.setSaveStartedTime(hostSaveStartedTime);
                }
                if (hostSaveStartedTime != null) {
                    startTime = SystemClock.elapsedRealtime() - hostSaveStartedTime;
                    // Within the first 300 ms the keep-to-saving cross-fade resumes at the elapsed
                    // fraction, e.g. 120 ms gives 0.4.
                    if (startTime < 300) {
                        Animations.crossFade(keepButton, savingView, 300, (float)startTime / 300, null);
                        rotateSpinner(startTime);
                        break;
                    }
                }

                // startTime is still -1 only when no start time exists.
                rotateSpinner(startTime == -1 ? 0 : startTime);
                savingView.setVisibility(View.VISIBLE);
                break;
            case DONE:
                Long hostSaveFinishedTime = host.getSaveFinishedTime();
                long finishedTime = -1;
                if (hostSaveFinishedTime == null && prevState == SaveState.STARTED) {
                    hostSaveFinishedTime = SystemClock.elapsedRealtime();
                    host.setSaveFinishedTime(hostSaveFinishedTime);
                }

                if (hostSaveFinishedTime != null) {
                    finishedTime = SystemClock.elapsedRealtime() - hostSaveFinishedTime;
                    // Timeline after finish: 0 to 300 ms fades saving into saved, up to 3300 ms
                    // shows saved, up to 3600 ms fades saved into timeline, after that shows
                    // timeline.
                    if (finishedTime < 300) {
                        Animations.crossFade(savingView, savedView, 300, (float)finishedTime / 300, cancelSpinnerRunnable);
                        // The fade to timeline is due at 3300 ms after finish; e.g. 100 ms in, it
                        // is posted 3200 ms ahead.
                        handler.postDelayed(fadeRunnable, fadeDurationMs + autoHideDelayMs - finishedTime);
                        Long saveStartedTime = host.getSaveStartedTime();
                        if (saveStartedTime != null) {
                            // Keeps the spinner turning at the angle it would have reached since
                            // the save started while it fades out.
                            rotateSpinner(SystemClock.elapsedRealtime() - saveStartedTime);
                        } else {
                            rotateSpinner(0);
                        }
                        break;
                    }
                    else if (finishedTime < fadeDurationMs + autoHideDelayMs) {
                        savedView.setVisibility(View.VISIBLE);
                        handler.postDelayed(fadeRunnable, fadeDurationMs + autoHideDelayMs - finishedTime);
                        break;
                    }
                    else if (finishedTime < fadeDurationMs + autoHideDelayMs + fadeDurationMs) {
                        // Example: 3450 ms after finish gives a fraction of (3450 - 3000 - 300) /
                        // 300 = 0.5.
                        Animations.crossFade(savedView, viewInTimeline, 300, ((float)(finishedTime - autoHideDelayMs - fadeDurationMs)) / fadeDurationMs, null);
                        break;
                    }
                }

                // Reached when no finish time exists or 3600 ms or more have passed since finish.
                viewInTimeline.setVisibility(View.VISIBLE);
                break;
            default:
                throw new RuntimeException("Invalid save state");
        }
    }

    private void rotateSpinner(long elapsed) {
        // Maps elapsed time to the angle within the current turn; e.g. 2700 ms gives 900 / 1800 *
        // 360 = 180 degrees.
        float spinnerValue = ((float) (elapsed % spinner.getDuration())) / spinner.getDuration() * 360;
        savingView.setRotation(spinnerValue);
        // The target is one full turn past the current angle, so each repeat spins a full circle
        // starting from that angle.
        spinner.setFloatValues(spinnerValue + 360);
        spinner.start();
    }

    private void resetViews() {
        // Drops any pending fade to the timeline view so it cannot fire after the state has
        // changed.
        handler.removeCallbacks(fadeRunnable);
        spinner.cancel();

        keepButton.animate().cancel();
        savingView.animate().cancel();
        savedView.animate().cancel();
        viewInTimeline.animate().cancel();

        keepButton.setVisibility(View.GONE);
        savingView.setVisibility(View.GONE);
        savedView.setVisibility(View.GONE);
        viewInTimeline.setVisibility(View.GONE);

        // Alpha goes back to 1 because an interrupted cross-fade can leave a view partly
        // transparent.
        keepButton.setAlpha(1);
        savingView.setAlpha(1);
        savedView.setAlpha(1);
        viewInTimeline.setAlpha(1);
    }
}
