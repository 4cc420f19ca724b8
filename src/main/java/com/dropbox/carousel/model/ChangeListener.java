/*
 * Callback interface whose single method signals that observed data changed.
 */
package com.dropbox.carousel.model;

public interface ChangeListener {
    public void onChanged();
}
