/*
 * On long press, shows an anchor icon's content description as a short Toast tooltip, placed
 * according to the anchor's tooltipPosition. The anchor's on-screen location becomes a Toast
 * gravity plus offsets that put one corner of the toast at the anchor's horizontal center, just
 * above or below it.
 */
package com.dropbox.carousel.lightbox;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.util.ViewUtils;

class TooltipLongClickListener implements View.OnLongClickListener {

    final CarouselToolbarIconView anchor;

    TooltipLongClickListener(CarouselToolbarIconView newAnchor) {
        anchor = newAnchor;
    }

    @Override
    public boolean onLongClick(View view) {
        // With no content description nothing is shown, but the long press is still consumed by
        // returning true.
        if (anchor.getContentDescription() != null) {
            Toast fromView = Toast.makeText(anchor.getContext(), anchor.getContentDescription(), Toast.LENGTH_SHORT);
            int offset[] = new int[2];
            anchor.getLocationOnScreen(offset);

            int screenWidth = ViewUtils.getScreenWidth(anchor.getContext());
            int screenHeight = ViewUtils.getScreenHeight(anchor.getContext());
            switch (anchor.tooltipPosition) {
                case ABOVE_TO_LEFT:
                    // BOTTOM|RIGHT offsets count from the right and bottom screen edges. For
                    // example, on a 1080x1920 screen, an 80 px wide anchor at (900, 1700) gives x
                    // = 1080 - 900 - 40 = 140 and y = 1920 - 1700 = 220.
                    fromView.setGravity(Gravity.BOTTOM | Gravity.RIGHT,
                            screenWidth - offset[0] - (anchor.getWidth() / 2),
                            screenHeight - offset[1]);
                    break;
                case BELOW_TO_RIGHT:
                    if (anchor.adjustForFullscreenLayout) offset[1] -= ViewUtils.getStatusBarHeight(anchor.getContext());
                    fromView.setGravity(Gravity.TOP|Gravity.LEFT,
                            offset[0] + (anchor.getWidth() / 2),
                            offset[1] + anchor.getHeight());
                    break;
                case BELOW_TO_LEFT:
                    if (anchor.adjustForFullscreenLayout) offset[1] -= ViewUtils.getStatusBarHeight(anchor.getContext());
                    fromView.setGravity(Gravity.TOP|Gravity.RIGHT,
                            screenWidth - offset[0] - (anchor.getWidth() / 2),
                            offset[1] + anchor.getHeight());
                    break;
                case ABOVE_TO_RIGHT:
                    fromView.setGravity(Gravity.BOTTOM|Gravity.LEFT,
                            offset[0] + (anchor.getWidth() / 2),
                            screenHeight - offset[1]);
                    break;
                default:
                    throw new IllegalStateException("Unknown tooltip position: " + anchor.tooltipPosition);
            }
            fromView.show();
        }
        return true;
    }
}
