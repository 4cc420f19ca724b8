/*
 * Handles a pause tap. It shows only the play button and pauses the player. At the bottom center
 * and bottom right positions, it promotes a queued video chrome item when another type is active.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class PauseButtonClickListener implements View.OnClickListener
{
    final LightboxVideoControls controls;

    PauseButtonClickListener(LightboxVideoControls controls)
    {
        this.controls = controls;
    }

    @Override
    public void onClick(View button)
    {
        controls.playButton.setVisibility(View.VISIBLE);
        controls.replayButton.setVisibility(View.GONE);
        controls.pauseButton.setVisibility(View.GONE);
        controls.player.pause();

        controls.chrome.promoteQueued(ChromePosition.BOTTOM_CENTER, LightboxItemType.VIDEO);
        controls.chrome.promoteQueued(ChromePosition.BOTTOM_RIGHT, LightboxItemType.VIDEO);
    }
}
