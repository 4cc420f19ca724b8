/*
 * Notified by AutoHideController after its view actually changes visibility.
 */
package com.dropbox.carousel.lightbox;

public interface AutoHideListener {
    public void onShown(AutoHideController controller);
    public void onHidden(AutoHideController controller);
}
