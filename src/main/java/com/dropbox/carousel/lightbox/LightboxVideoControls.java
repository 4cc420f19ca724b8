/*
 * Drives the lightbox's on-screen video controls. It keeps the seek bar, the elapsed and remaining
 * time labels and the play, pause and replay buttons in step with a VideoPlayerControls player,
 * and it hands itself to TransientLightboxChrome as the bottom-centre item. A Handler drives the
 * progress updates and the auto-hide through messages 1 and 2. showPlaying starts the progress
 * message and schedules a hide, while showPaused and showReplay stop progress and cancel the hide.
 * Seek positions and transcoded progress share one scale of 0 to 1000, and getTranscodeDelay uses
 * that scale to work out how far transcoding is ahead of playback.
 */
package com.dropbox.carousel.lightbox;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.carousel.animation.AlphaFadeTransition;
import dalnoria.db1150200.crashreport.DebugLog;
import app.carousel.interaction.BaseAnimator;
import app.carousel.interaction.TimeFormatter;
import app.util.StringUtils;
import app.util.MathUtils;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxCollectionsManager;

public class LightboxVideoControls implements LightboxItem  {
    static final String TAG = LightboxVideoControls.class.getName();

    final TransientLightboxChrome chrome;

    private final DbxCollectionsManager collectionsManager;

    private final LightboxVideoSeekBar seekBar;
    private final TextView currentTimeView;
    private final TextView remainingTimeView;
    final View playButton;
    final View pauseButton;
    final View replayButton;

    final VideoPlayerControls player;

    /**
     * seekEnabled and batchedSeek are set together by setSeekType: NONE clears both, BATCHED sets
     * both, and CONTINUOUS enables seeking without batching.
     */
    boolean seekEnabled;
    boolean batchedSeek;

    // Receives message 1 (progress updates) and message 2 (hide) callbacks.
    private final Handler handler;

    /**
     * Root of the controls layout. The seek bar and time labels are looked up inside it, it is the
     * target of both fades, and getView returns it to the chrome.
     */
    private final ViewGroup controlsContainer;

    // Primary and secondary actions for transitioning in/out of visibility
    private BaseAnimator fadeInAnimation;
    private BaseAnimator fadeOutAnimation;

    // Whether this control has been handed to the chrome for display
    private boolean chromeVisible;

    /**
     * Progress that has been transcoded, out of 1000
     */
    private int bufferedProgress;

    /**
     * Stays null until setSeekType receives a non-empty URL. While it is null, hasPendingTranscode
     * is false and startTranscodeCheck does nothing. A later call with an empty URL leaves a
     * stored URL unchanged.
     */
    private String sourceUrl;

    /**
     * True between startProgressUpdates and stopProgressUpdates.
     */
    boolean progressUpdating;

    public LightboxVideoControls(DbxCollectionsManager collectionsManager,
                                 VideoPlayerControls player,
                                 TransientLightboxChrome chrome,
                                 View playButton, View pauseButton, View replayButton,
                                 ViewGroup controlsContainer) {
        this.collectionsManager = collectionsManager;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.chrome = chrome;
        this.replayButton = replayButton;
        this.controlsContainer = controlsContainer;

        this.player = player;

        this.handler = new LightboxHandler(this);

        // Hook up listeners on the play/pause buttons.
        this.playButton.setOnClickListener(playClickListener);
        this.pauseButton.setOnClickListener(pauseClickListener);

        // Look up the seek bar; progress is tracked out of 1000.
        this.seekBar = (LightboxVideoSeekBar)controlsContainer.findViewById(R.id.mediacontroller_progress);
        this.seekBar.setMax(1000);
        this.seekBar.setOnSeekBarChangeListener(seekListener);

        // Views to show text for current and remaining video time.
        this.currentTimeView = (TextView)controlsContainer.findViewById(R.id.time_current);
        this.remainingTimeView = (TextView)controlsContainer.findViewById(R.id.time_remaining);

        // Actions for fading chrome in/out
        fadeInAnimation = new AlphaFadeTransition(chrome.getContext(), this.controlsContainer, 0.0F, 1.0F);
        fadeOutAnimation = new AlphaFadeTransition(chrome.getContext(), this.controlsContainer, 1.0F, 0.0F);

        updateProgress();
    }

    /**
     * Maps the seek type to the two flags, then stores the URL. With no URL, it treats the whole
     * video as transcoded: updateBufferedMax(100) raises bufferedProgress to 100 * 10 = 1000, so
     * hasPendingTranscode becomes false. The thumb and the enabled state follow seekEnabled, and a
     * hide is scheduled last.
     */
    public synchronized void setSeekType(UpdateFrequency seekType, String sourceUrl) {
        switch (seekType) {
        case NONE:
            batchedSeek = false;
            seekEnabled = false;
            break;
        case BATCHED:
            batchedSeek = true;
            seekEnabled = true;
            break;
        case CONTINUOUS:
            batchedSeek = false;
            seekEnabled = true;
            break;
        default:
            // Any enum constant not listed above throws here.
            throw new IllegalStateException("Unknown seek type: " + seekType);
        }

        if (!StringUtils.isEmpty(sourceUrl)) {
            this.sourceUrl = sourceUrl;
        } else {
            updateBufferedMax(100);
        }

        seekBar.setEnabled(seekEnabled);
        if (seekEnabled) {
            seekBar.showThumb();
        } else {
            seekBar.hideThumb();
        }

        scheduleHide();
    }

    /**
     * Writes the player's current position into the seek bar and labels, then redraws the
     * secondary progress from bufferedProgress on the same 0 to 1000 scale. Returns early when
     * player is null.
     */
    public void updateProgress() {
        if (player == null) {
            return;
        }

        final int position = player.getCurrentPosition();
        updatePosition(position);
        seekBar.setSecondaryProgress(bufferedProgress);
    }

    /**
     * Adds this control at BOTTOM_CENTER and a VIDEO placeholder with id -1 at BOTTOM_RIGHT. It
     * does this only on the change from hidden to shown, so repeated calls don't add them again.
     */
    public void show() {
        if (!chromeVisible) {
            chrome.show(ChromePosition.BOTTOM_CENTER, this);
            chrome.show(ChromePosition.BOTTOM_RIGHT,
                    new LightboxPlaceholder(controlsContainer.getContext(), LightboxItemType.VIDEO, -1L));
        }
        chromeVisible = true;
    }

    /**
     * Removes both chrome slots only if show had added them, so calling it while already hidden
     * doesn't touch the chrome.
     */
    public void hide() {
        if (chromeVisible) {
            chrome.hide(ChromePosition.BOTTOM_CENTER, LightboxItemType.VIDEO);
            chrome.hide(ChromePosition.BOTTOM_RIGHT, LightboxItemType.VIDEO);
        }
        chromeVisible = false;
    }

    /**
     * Clears any queued progress message before posting a new one, so repeated calls leave a
     * single queued tick instead of stacking them.
     */
    final void startProgressUpdates() {
        handler.removeMessages(1);
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
        progressUpdating = true;
    }

    final void stopProgressUpdates() {
        handler.removeMessages(1);
        progressUpdating = false;
    }

    /**
     * Converts a percentage to the seek bar's scale. With max 1000, 45 percent gives 1000 * 45 /
     * 100 = 450. Multiplying first keeps integer division from dropping small values to zero.
     */
    public void setBufferedPercent(int percent) {
        seekBar.setSecondaryProgress(seekBar.getMax() * percent/100);
    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor attaches them.
     */
    private final View.OnClickListener playClickListener = new PlayButtonClickListener(this);
    private final View.OnClickListener pauseClickListener = new PauseButtonClickListener(this);

    public void onProgressTick() {
        updateProgress();
    }

    /**
     * Playing is the only state that schedules a hide. The paused and replay states cancel it, so
     * the controls stay up there.
     */
    public void showPlaying() {
        show();

        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        replayButton.setVisibility(View.GONE);
        startProgressUpdates();
        scheduleHide();
    }

    public void showPaused() {
        playButton.setVisibility(View.VISIBLE);
        replayButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        show();
        stopProgressUpdates();
        cancelHide();
    }

    /**
     * Resets the seek bar and labels to position 0 and takes the controls out of the chrome. The
     * replay button stays GONE here and play is shown instead.
     */
    public void showReplay() {
        playButton.setVisibility(View.VISIBLE);
        replayButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        hide();
        stopProgressUpdates();
        updatePosition(0);
        cancelHide();
    }

    /**
     * Valid only while a transcode is pending, which is checked first. It converts
     * bufferedProgress to milliseconds of transcoded media, halves the lead over the playback
     * position and clamps the result to 3 to 30 seconds. Example: with duration 120000 and
     * bufferedProgress 500, 60000 ms are transcoded. At position 20000 the delay is 20000, and at
     * position 55000 it is 2500, raised to 3000. A negative lead also clamps to 3000.
     */
    final long getTranscodeDelay() {
        Preconditions.checkTrue(hasPendingTranscode());

        final long duration = player.getDuration();
        final long currentPosition = player.getCurrentPosition();
        // Computed in long arithmetic, so duration times progress can't overflow int on long
        // videos.
        long transcodedPosition = duration * (long) bufferedProgress / 1000L;
        long delay = (transcodedPosition - currentPosition) / 2;
        delay = MathUtils.clamp(delay, 3000L, 30000L);

        DebugLog.trace(TAG, "Current position (millis): " + currentPosition);
        DebugLog.trace(TAG, "Transcoded position (millis): " + transcodedPosition);
        DebugLog.trace(TAG, "Transcode progress check delay (millis): " + delay);

        return delay;
    }

    private String formatRemaining(int time) {
        return "- " + TimeFormatter.formatDuration(time);
    }

    /**
     * Scales pos to 0 to 1000 of duration, so pos 30000 of duration 120000 gives 250. The seek bar
     * is skipped when duration isn't positive. The remaining-time label is hidden only when
     * duration is exactly 0, and the elapsed label is always updated.
     */
    final void updatePosition(int pos) {
        int duration = player.getDuration();
        if (duration > 0) {
            // use long to avoid overflow
            long pos2 = 1000L * pos / duration;
            seekBar.setProgress((int) pos2);
        }

        if (duration != 0) {
            remainingTimeView.setVisibility(View.VISIBLE);
            remainingTimeView.setText(formatRemaining(duration - pos));
        } else {
            remainingTimeView.setVisibility(View.INVISIBLE);
        }
        currentTimeView.setText(TimeFormatter.formatDuration(pos));
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    @Override
    public BaseAnimator getPrimaryAction() {
        return fadeInAnimation;
    }

    @Override
    public BaseAnimator getSecondaryAction() {
        return fadeOutAnimation;
    }

    @Override
    public View getView() {
        return controlsContainer;
    }

    @Override
    public long getId() {
        // Fixed id -1, the same id used for the BOTTOM_RIGHT placeholder in show.
        return -1;
    }

    @Override
    public LightboxItemType getType() {
        return LightboxItemType.VIDEO;
    }

    @Override
    public boolean matches(LightboxItem other) {
        return other.getType() != LightboxItemType.VIDEO;
    }

    @Override
    public boolean isSameContent(LightboxItem other) {
        return other.getType() != LightboxItemType.VIDEO;
    }

    /**
     * Takes a percentage, scales it by 10 into the 0 to 1000 range and only ever raises
     * bufferedProgress. A report of 40 followed by 30 therefore leaves 400.
     */
    final void updateBufferedMax(int newMax) {
        int realBufferMax = newMax * 10;
        if (realBufferMax > bufferedProgress) {
            bufferedProgress = realBufferMax;
        }
    }

    /**
     * A transcode counts as pending only when a source URL was given and less than 1000 of 1000 is
     * done.
     */
    final boolean hasPendingTranscode() {
        return sourceUrl != null && bufferedProgress < 1000;
    }

    /**
     * Does nothing when nothing is pending; otherwise it passes the collections manager and source
     * URL to TranscodeProgressTask.startIfDue.
     */
    final void startTranscodeCheck() {
        if (hasPendingTranscode()) {
            TranscodeProgressTask.startIfDue(this, collectionsManager, sourceUrl);
        }
    }

    /**
     * Removes any pending hide message.
     */
    public void cancelHide() {
        handler.removeMessages(2);
    }

    /**
     * Replaces any pending hide message with a new one.
     */
    public void scheduleHide() {
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    /**
     * If the player is playing, show the Pause button.
     */
    public void showPauseIfPlaying() {
        if (player.isPlaying()) {
            pauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the pause button.
     */
    public void hidePauseButton() {
        pauseButton.setVisibility(View.GONE);
    }
}
