/*
 * Single-method callback; the overflow click handler calls onClose right after showing its menu.
 */
package com.dropbox.carousel.lightbox;

public interface ToolbarCloseListener {

    void onClose();
}
