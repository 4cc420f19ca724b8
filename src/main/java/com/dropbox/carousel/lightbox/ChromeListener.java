package com.dropbox.carousel.lightbox;

/**
 * Shows the chrome when a toolbar reports an interaction.
 */
class ChromeListener implements ToolbarOpenListener {

    final LightboxController controller;

    ChromeListener(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void onOpen() {
        // Registered on all three toolbars, so interaction with any of them shows the chrome.
        controller.chrome.show();
    }
}
