package com.dropbox.carousel.onboarding;

import android.view.View;

/**
 * Supplies the views the walkthrough steps highlight. Each step asks for exactly one of them.
 */
public interface WalkthroughViews {
    /**
     * @return The View representing the event header.
     */
    View getHeaderView();

    /**
     * @return The View representing the event checkbox.
     */
    View getCheckboxView();

    /**
     * @return The View representing the speed scroller.
     */
    View getSpeedScrollerView();
}
