/*
 * Single-action callback that NotifyListenerRunnable invokes through the indicator after a checked
 * change.
 */
package com.dropbox.carousel.widget;

public interface UnblockListener {
    public void onAction();
}
