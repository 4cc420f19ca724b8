package com.dropbox.carousel.mass_delete;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Where an instruction page's screenshot sits: at the top of the page or at its bottom. The
 * gradient overlay sits at the same edge.
 */
enum InstructionAlignment {
    TOP_ALIGNED(Gravity.TOP),
    BOTTOM_ALIGNED(Gravity.BOTTOM);

    private final int gravity;

    InstructionAlignment(int gravity) {
        this.gravity = gravity;
    }

    void apply(ImageView imageView, View overlayView) {
        imageView.setScaleType(gravity == Gravity.TOP ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_END);
        if (overlayView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) overlayView.getLayoutParams()).gravity = gravity;
        }
    }
}
