package com.dropbox.carousel.onboarding;

/**
 * Told when the rooms hint overlay should go away (a tap on the hint or around it).
 */
public interface DismissListener {
    void onShouldDismiss();
}
