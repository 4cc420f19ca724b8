/*
 * Handles a play tap. If the player is idle, it shows only the pause button and starts playback.
 * At the bottom center and bottom right positions, it promotes a queued video chrome item when an
 * item of another type is active.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener
{
    final LightboxVideoControls controls;

    PlayButtonClickListener(LightboxVideoControls controls)
    {
        this.controls = controls;
    }

    @Override
    public void onClick(View button)
    {
        // A click while already playing does nothing. Starting playback hides play and replay and
        // shows pause.
        if (!controls.player.isPlaying()) {
            controls.playButton.setVisibility(View.GONE);
            controls.pauseButton.setVisibility(View.VISIBLE);
            controls.replayButton.setVisibility(View.GONE);

            controls.player.start();

            controls.chrome.promoteQueued(ChromePosition.BOTTOM_CENTER, LightboxItemType.VIDEO);
            controls.chrome.promoteQueued(ChromePosition.BOTTOM_RIGHT, LightboxItemType.VIDEO);
        }
    }
}
