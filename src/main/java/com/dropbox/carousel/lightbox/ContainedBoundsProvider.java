package com.dropbox.carousel.lightbox;

import android.graphics.RectF;
import android.view.View;

import app.util.Preconditions;
import com.dropbox.android_util.widget.LayoutDelegate;

/**
 * Bounds provider to support zooming and panning lightbox images.
 * Forwards view bounds layout call to specific LightboxImageView instances.
 */
 class ContainedBoundsProvider implements LayoutDelegate {

    final LightboxController controller;

    ContainedBoundsProvider(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void getContainedBounds2(View target, RectF viewport) {
        // Only LightboxImageView targets are supported; others fail the check. The image view
        // fills in the passed viewport.
        Preconditions.checkTrue(target instanceof LightboxImageView,
                "Provided view must be an instance of LightboxImageView.");

        final LightboxImageView imageView = (LightboxImageView) target;
        imageView.getContainedBounds(viewport);
    }
}
