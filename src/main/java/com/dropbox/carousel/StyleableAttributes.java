package com.dropbox.carousel;

/**
 * The styleable attribute arrays the custom views read with obtainStyledAttributes. Each array's
 * indices follow the attribute order of its declare-styleable in the resources.
 */
public final class StyleableAttributes {
    public static final int[] CircleMask = R.styleable.CircleMask;
    public static final int[] DrawShadowFrameLayout = R.styleable.DrawShadowFrameLayout;
    public static final int[] BackgroundAspectRatioLayout = R.styleable.BackgroundAspectRatioLayout;
    public static final int[] CarouselToolbar = R.styleable.CarouselToolbar;
    public static final int[] CameraView = R.styleable.CameraView;

    private StyleableAttributes() {
    }
}
