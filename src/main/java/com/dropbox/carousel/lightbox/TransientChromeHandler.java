/*
 * Handler callback for TransientLightboxChrome. Each message's what field is a ChromePosition
 * ordinal; for that position, it shows the active item, then the next queued one, then updates the
 * background alpha.
 */
package com.dropbox.carousel.lightbox;

import android.os.Handler;
import android.os.Message;

class TransientChromeHandler implements Handler.Callback {

    final TransientLightboxChrome chrome;

    TransientChromeHandler(TransientLightboxChrome newChrome) {
        chrome = newChrome;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A what value outside the ChromePosition ordinals throws ArrayIndexOutOfBoundsException.
        ChromePosition position = ChromePosition.values()[message.what];
        chrome.showActive(position, true);
        chrome.showNextQueued(position);
        chrome.updateBackgroundAlpha(true);

        return false;
    }
}
