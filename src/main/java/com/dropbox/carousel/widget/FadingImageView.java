package com.dropbox.carousel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Implements a fading image view.
 *
 */
public class FadingImageView extends ImageView {
    /** Current fade state of the image view. */
    private FadeState fadeState = FadeState.NONE;

    public FadingImageView(Context context) {
        super(context);
    }

    public FadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
