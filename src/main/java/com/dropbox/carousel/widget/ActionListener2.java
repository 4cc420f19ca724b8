package com.dropbox.carousel.widget;

public interface ActionListener2 {
    /**
     * Called 250 ms after a CompoundButton is checked.
     */
    public void onAction();
}
