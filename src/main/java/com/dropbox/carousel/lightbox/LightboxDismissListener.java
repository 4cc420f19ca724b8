package com.dropbox.carousel.lightbox;

/**
 * Notified when the lightbox should be dismissed.
 */
public interface LightboxDismissListener {

    /**
     * Called when the lightbox should be dismissed.
     */
    void onDismiss();
}
