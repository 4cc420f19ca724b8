package com.dropbox.carousel.lightbox;

/**
 * Various animation styles supported by Lightbox.
 */
public enum AnimationStyle {
    /**
     * Each value needs a case in LightboxController.applyAnimationStyle, which throws otherwise.
     */
    FROM_PHOTO,
    AS_SHEET
}
