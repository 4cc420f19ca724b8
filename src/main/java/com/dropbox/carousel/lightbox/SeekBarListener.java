/*
 * Connects the video seek bar to the player. Touching the bar stops periodic progress updates.
 * User drags turn the bar's value into milliseconds and either seek at once or, in batched mode,
 * only move the shown position. Releasing restarts updates and performs the batched seek.
 */
package com.dropbox.carousel.lightbox;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final LightboxVideoControls controls;

    SeekBarListener(LightboxVideoControls controls)
    {
        this.controls = controls;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        controls.stopProgressUpdates();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser)
    {
        if (fromUser && controls.seekEnabled) {
            // progress is in thousandths of the duration
            int newPosition = (int) ((long) controls.player.getDuration() * i / 1000L);

            if (!controls.batchedSeek) {
                controls.player.seekTo(newPosition);
            }

            controls.updatePosition(newPosition);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        controls.startProgressUpdates();

        if (controls.seekEnabled && controls.batchedSeek) {

            // Example: a duration of 90000 at progress 250 gives seekNowMs 22499 and seekLaterMs
            // 22500. At progress 0, max keeps seekNowMs at 0 and seekLaterMs becomes 1.
            int seekNowMs = (int) Math.max(0L, (long) controls.player.getDuration() *
                    seekBar.getProgress() /
                    1000L - 1L);

            int seekLaterMs = Math.min(seekNowMs + 1, controls.player.getDuration());

            // seek just before the target position, then to the target position
            controls.player.seekTo(seekNowMs);
            controls.player.seekTo(seekLaterMs);
        }
    }
}
