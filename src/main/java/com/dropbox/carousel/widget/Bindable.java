package com.dropbox.carousel.widget;

/**
 * A view that shows data bound to it and lets go of it (listeners, registrations) on unbind.
 */
public interface Bindable {
    void unbind();
}
