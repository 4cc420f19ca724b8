package com.dropbox.carousel.status;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.R;

/**
 * GlobalStatusBar displays a status message, sync spinner and "done" mark.
 */
public class GlobalStatusBar extends FrameLayout {

    /** Animation listener attached to the fade-out animation. */
    private Animator.AnimatorListener fadeListener = new FadeOutListener(this);

    /** Container view that is faded in and out. */
    private View statusContainer;
    /** Text view containing the status message. */
    private TextView messageText;
    /** Image view containing sync spinner. */
    private ImageView syncingIcon;
    /** Image view containing "done" mark. */
    private ImageView doneIcon;
    /** Animator driving the rotation of the sync spinner. */
    private ValueAnimator spinAnimator;
    /** TRUE if the status bar is to be faded back in. */
    private boolean fadeEnabled;

    /**
     * Inflates the contents directly into this frame, so the lookups below find the child views.
     * Fading starts enabled.
     */
    public GlobalStatusBar(final Context ctx) {
        super(ctx);
        final LayoutInflater factory = LayoutInflater.from(ctx);
        factory.inflate(R.layout.global_status_bar_contents, this, true);
        statusContainer = findViewById(R.id.status_container);
        syncingIcon = (ImageView) findViewById(R.id.status_syncing);
        doneIcon = (ImageView) findViewById(R.id.status_done);
        messageText = (TextView) findViewById(R.id.status_message);

        // The syncing icon makes one full turn every 1.4 seconds.
        spinAnimator = ObjectAnimator.ofFloat(syncingIcon, "rotation", 360.0f);
        // A linear interpolator keeps the speed steady across the repeat boundary. Easing would
        // slow the spinner at the start and end of every turn.
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setDuration(1400L);
        // The spinner repeats until stopSpinner cancels it.
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);

        fadeEnabled = true;
    }

    /**
     * Show the supplied status state.
     * @param state The new state to show
     */
    public void showStatus(StatusState state) {
        messageText.setText(state.getMessage());
        if (state.isSyncing()) {
            syncingIcon.setVisibility(VISIBLE);
            // Guarded, so repeated syncing states keep the current rotation instead of restarting
            // it.
            startSpinner();
        } else {
            syncingIcon.setVisibility(GONE);
            stopSpinner();
        }
        // Set independently of the spinner, so a state can show both icons or neither.
        doneIcon.setVisibility(state.isDone()?VISIBLE:GONE);

        // Text and icons update even when fading is disabled; only the fade is skipped.
        fadeIn();
    }

    /**
     * If fading in is enabled, animate the root status bar view to fully visible and clear any
     * animation listener.
     */
    public void fadeIn() {
        if (fadeEnabled) {
            // The listener must be cleared because a view's property animator is shared. Otherwise
            // the fade-out listener would also fire when this fade-in ends.
            statusContainer.animate().alpha(1.0f).setDuration(500).setListener(null);
        }
    }

    /**
     * Animate the root status bar view to fully invisible.
     */
    public void fadeOut() {
        // Runs regardless of fadeEnabled; only fading back in is gated.
        statusContainer.animate().alpha(0.0f).setDuration(500).setListener(fadeListener);
    }

    /**
     * Allow the status bar to fade back in.
     */
    public void enableFade() {
        fadeEnabled = true;
    }

    /**
     * Keep the status bar from fading back in.
     */
    public void disableFade() {
        // Does not stop a fade-in that is already running.
        fadeEnabled = false;
    }

    /**
     * Start spinning the spinner image if is not already running.
     */
    private void startSpinner() {
        if (!spinAnimator.isRunning()) {
            spinAnimator.start();
        }
    }

    /**
     * Stop spinning the spinner image if it is running.
     */
    final void stopSpinner() {
        if (spinAnimator.isRunning()) {
            // Cancelling leaves the icon at whatever angle it had reached.
            spinAnimator.cancel();
        }
    }

}
