/*
 * Callback pair for the two outcomes of sharing: send or cancel.
 */
package com.dropbox.carousel.sharing;

public interface ShareActionListener {
    void onSend();

    void onCancel();
}
