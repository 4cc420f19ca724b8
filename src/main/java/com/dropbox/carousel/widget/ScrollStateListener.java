/*
 * Single-method callback that receives a ScrollState value.
 */
package com.dropbox.carousel.widget;

public interface ScrollStateListener {

    void onScrollStateChanged(ScrollState scrollState);
}
