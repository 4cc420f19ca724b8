/*
 * Single-method callback interface whose onComplete takes no arguments and returns nothing.
 */
package com.dropbox.carousel.widget;

public interface CompletionListener {
    public void onComplete();
}
