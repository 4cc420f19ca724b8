package com.dropbox.carousel.lightbox;

import android.view.View;

import app.carousel.interaction.BaseAnimator;

/**
 * An item shown in the lightbox chrome, exposing its view and the animators used when it is
 * primary or secondary in the lane.
 */
public interface LightboxItem {

    /**
     * Type of content this chrome item holds.
     */
    LightboxItemType getType();

    /**
     * @return true if the other item matches this one, false otherwise.
     */
    boolean matches(LightboxItem other);

    /**
     * @return true if the other item shows the same content, false otherwise.
     */
    boolean isSameContent(LightboxItem other);

    /**
     * @return item's identifier.
     */
    long getId();

    /**
     * Get this display view for chrome item.
     */
    View getView();

    /**
     * Item's animator when it's the primary
     * item in the animator lane.
     */
    BaseAnimator getPrimaryAction();

    /**
     * Item's animator when it's the secondary
     * item in the animator lane.
     */
    BaseAnimator getSecondaryAction();
}
