/*
 * Displays a thumbnail that AvatarBorderDrawer's dark instance draws, with center-crop scaling,
 * onto scratchBitmap through a reused Canvas. setBitmap always keeps the new bitmap but draws only
 * once scratchBitmap exists. Each constructor registers a ThumbLayoutListener with this view, and
 * the package-visible fields let that listener reach the bitmap, the scratch bitmap and the
 * canvas.
 */
package com.dropbox.carousel.charm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.ScaleMode;

public class CircularImageView extends ImageView {

    Bitmap scratchBitmap;
    Bitmap bitmap;
    final Canvas canvas = new Canvas();

    public CircularImageView(Context context) {
        super(context);
        installLayoutListener();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installLayoutListener();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        installLayoutListener();
    }

    private void installLayoutListener() {
        addOnLayoutChangeListener(new ThumbLayoutListener(this));
    }

    public void setBitmap(Bitmap b) {
        bitmap = b;
        // Until scratchBitmap is set, the bitmap is stored but nothing is drawn.
        if (scratchBitmap != null) {
            AvatarBorderDrawer.getDarkInstance(getContext()).draw(
                    bitmap, this, canvas,
                    scratchBitmap, ScaleMode.CENTER_CROP);
        }
    }

}
