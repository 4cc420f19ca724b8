package com.dropbox.carousel.onboarding;

/** Side of the hint's bubble on which the caret is drawn */
public enum CaretPosition {
    /**
     * setup maps each value to a caret drawable and margin rule; any other value throws there.
     */
    LEFT,
    RIGHT
}
