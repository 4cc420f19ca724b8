/*
 * A lightbox item backed by an empty View with a fixed id and type. Both of its actions return the
 * same fade animator, and it reports a match and the same content for any other item.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.view.View;

import app.carousel.animation.AlphaFadeTransition;
import app.carousel.interaction.BaseAnimator;

public class LightboxPlaceholder implements LightboxItem {
    private final BaseAnimator transition;
    private final View view;
    private final long id;
    private final LightboxItemType type;

    public LightboxPlaceholder(Context context, LightboxItemType type, long id) {
        this.view = new View(context);
        this.type = type;
        this.id = id;
        // The fade is built with a start and end alpha of 0, and both getPrimaryAction and
        // getSecondaryAction return this one instance.
        this.transition = new AlphaFadeTransition(context, view, 0.0f, 0.0f);
    }

    @Override
    public BaseAnimator getPrimaryAction() {
        return this.transition;
    }

    @Override
    public BaseAnimator getSecondaryAction() {
        return this.transition;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public LightboxItemType getType() {
        return this.type;
    }

    /**
     * Returns true for any argument, including another type or id.
     */
    @Override
    public boolean matches(LightboxItem item) {
        return true;
    }

    @Override
    public boolean isSameContent(LightboxItem item) {
        return true;
    }
}
