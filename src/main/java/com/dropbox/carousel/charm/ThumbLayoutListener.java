/*
 * Allocates the circular view's scratch bitmap on its first layout, sized to the laid-out view,
 * then reapplies any bitmap set before layout so it draws into the new canvas.
 */
package com.dropbox.carousel.charm;

import android.graphics.Bitmap;
import android.view.View;

class ThumbLayoutListener implements View.OnLayoutChangeListener {
    final CircularImageView view;

    ThumbLayoutListener(CircularImageView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the first layout allocates; later size changes keep the original scratch bitmap.
        if (view.scratchBitmap == null) {
            // Fill scratch bitmap to exactly match the width and height of the view
            final int width = view.getWidth();
            final int height = view.getHeight();

            view.scratchBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            view.canvas.setBitmap(view.scratchBitmap);

            if (view.bitmap != null) {
                view.setBitmap(view.bitmap);
            }
        }
    }
}
