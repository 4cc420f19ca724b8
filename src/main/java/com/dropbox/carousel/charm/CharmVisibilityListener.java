/*
 * Told when the charm view finishes showing and when it becomes hidden.
 */
package com.dropbox.carousel.charm;

public interface CharmVisibilityListener {
    public void onShown();
    public void onHidden();
}
