/*
 * An icon image view for the toolbar. Each constructor installs the same TooltipLongClickListener,
 * built with this view. It also stores the tooltip position and fullscreen-layout flag that
 * CarouselToolbar sets on each icon item.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A toolbar icon with a long-click listener and a configurable tooltip position.
 */
public class CarouselToolbarIconView extends ImageView {

    /**
     * Field initializers run before each constructor body, so this is non-null when
     * registerLongClickListener uses it.
     */
    private final OnLongClickListener longClickListener =
            new TooltipLongClickListener(this);

    /**
     * These defaults matter only for icons created outside CarouselToolbar.setItems, which sets
     * both fields on every icon it makes.
     */
    TooltipPosition tooltipPosition = TooltipPosition.BELOW_TO_LEFT;
    boolean adjustForFullscreenLayout;

    public CarouselToolbarIconView(Context context) {
        super(context);
        registerLongClickListener();
    }

    public CarouselToolbarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLongClickListener();
    }

    public CarouselToolbarIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLongClickListener();
    }

    private void registerLongClickListener() {
        super.setOnLongClickListener(longClickListener);
    }

    public void setTooltipPosition(TooltipPosition position) {
        tooltipPosition = position;
    }

    public void setAdjustForFullscreenLayout(boolean adjust) {
        adjustForFullscreenLayout = adjust;
    }
}
