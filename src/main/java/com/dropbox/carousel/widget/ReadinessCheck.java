/*
 * Single yes-or-no query for whether something is ready.
 */
package com.dropbox.carousel.widget;

public interface ReadinessCheck {
    boolean isReady();
}
