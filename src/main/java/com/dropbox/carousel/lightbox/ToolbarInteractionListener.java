/*
 * Receives page and photo events from the pager adapter. Page clicks toggle the chrome and log the
 * new state, and page actions hide it. Photo clicks, long actions and secondary actions are
 * forwarded to the photo provider as added, selected and removed, with chrome or haptic feedback
 * where noted. Video and secondary page events are ignored.
 */
package com.dropbox.carousel.lightbox;

import android.view.HapticFeedbackConstants;

import com.dropbox.sync.android.DbxPhotoItem;
import dalnoria.db1150200.analytics.ToggleChromeEvent;
import dalnoria.db1150200.analytics.ToggleState;

/**
 * Listener called by {@link com.dropbox.carousel.lightbox.LightboxPagerAdapter} to pass on
 * page interaction events to logging and UI controllers.
 */
class ToolbarInteractionListener implements LightboxPageEventListener {

    final LightboxController controller;

    ToolbarInteractionListener(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSecondary(LightboxPage page) {
    }

    @Override
    public void onPageClicked(LightboxPage page) {
        // Clicks toggle the chrome only while the lightbox is open or opening; during closing or
        // when closed they do nothing.
        if (controller.isOpen() || controller.isOpening()) {
            controller.chrome.toggle();

            // The visibility is read after the toggle, so the event records the new state.
            ToggleState state = controller.chrome.isVisible() ? ToggleState.TOGGLE_ON : ToggleState.TOGGLE_OFF;
            new ToggleChromeEvent().setToggle(state)
                    .submit(controller.activity.getSyncContext());
        }
    }

    /**
     * Hide the chrome on a page action.
     *
     * @param page Pager view that triggered
     */
    @Override
    public void onPageAction(LightboxPage page) {
        controller.chrome.hide();
    }

    @Override
    public void onVideoStarted(LightboxPage page) {

    }

    @Override
    public void onVideoEnded(LightboxPage page) {

    }

    @Override
    public void onPhotoClicked(final DbxPhotoItem photo) {
        controller.photoProvider.onPhotoAdded(photo);
    }

    @Override
    public void onPhotoAction(final DbxPhotoItem photo) {
        // A photo action shows the chrome, passes the photo to onPhotoSelected and gives
        // long-press haptic feedback on the lightbox view.
        controller.showTransientChrome();
        controller.photoProvider.onPhotoSelected(photo);
        controller.lightboxView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    @Override
    public void onPhotoSecondary(final DbxPhotoItem photo) {
        // A secondary action shows the chrome and reports the photo through onPhotoRemoved.
        controller.chrome.show();
        controller.photoProvider.onPhotoRemoved(photo);
    }
}
