/*
 * A SeekBar that keeps its own reference to the thumb drawable, so the thumb can be shown or
 * hidden by alpha without being removed.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public final class LightboxVideoSeekBar extends SeekBar {

    private Drawable thumb;

    public LightboxVideoSeekBar(Context context) {
        super(context);
    }

    public LightboxVideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightboxVideoSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    public void showThumb() {
        // 255 is fully opaque and 0 fully transparent; the thumb keeps its place either way.
        thumb.setAlpha(255);
    }

    public void hideThumb() {
        thumb.setAlpha(0);
    }
}
