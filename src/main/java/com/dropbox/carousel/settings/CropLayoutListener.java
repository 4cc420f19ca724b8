/*
 * Places the avatar fragment's controls after the first layout pass, when measured sizes exist. It
 * computes the height of the bands above and below the crop circle from the root size and the
 * paddings. It then moves the crop group one width to the right, or hides the select group when
 * there is no camera, and re-applies the crop shift if crop mode was already showing. Finally it
 * centers the buttons in the bottom band and the titles in the top band.
 */
package com.dropbox.carousel.settings;

import android.view.View;
import android.view.ViewTreeObserver;

import app.util.ViewUtils;

import java.util.List;

class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AvatarSettingFragment fragment;
    final float horizontalPadding;
    final float verticalPadding;
    final List allViews;
    final List titleViews;

    CropLayoutListener(AvatarSettingFragment fragment, float horizontalPadding,
            float verticalPadding, List allViews, List titleViews) {
        this.fragment = fragment;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.allViews = allViews;
        this.titleViews = titleViews;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes, including the ones its own
        // moves cause, don't run this again.
        ViewUtils.removeGlobalLayoutListener(fragment.rootView, this);
        final float parentWidth = fragment.rootView.getWidth();
        final float parentHeight = fragment.rootView.getHeight();
        // For example, a 1080x1920 root with paddings 40 and 100 gives min(540-40, 960-100) = 500,
        // so the circle is 1000 high and each band is (1920-1000)/2 = 460.
        final float controlRegionHeight = (parentHeight -
                2 * Math.min(
                    parentWidth / 2 - horizontalPadding,
                    parentHeight / 2 - verticalPadding
                )
            ) / 2;
        if (!fragment.layoutPositioned) {
            if (fragment.cameraEnabled) {
                // Slide off crop views (we have to wait for things to be drawn in order
                // to measure).
                for (View view : (List<View>) fragment.cropViews) {
                    fragment.layoutPositioned = true;
                    // Moving the crop views right by one width puts them offscreen, so a later
                    // left slide of one width brings them into view.
                    view.setX(view.getX() + parentWidth);
                }
            } else {
                // Hide window dressing if camera is disabled.
                for (View view : (List<View>) fragment.selectViews) {
                    view.setVisibility(View.GONE);
                }
            }
            if (fragment.cropShown) {
                // This must run after the right shift above, so that the net result puts the crop
                // views in place and the select views offscreen.
                fragment.shiftViewsOffscreen();
            }
            // Centers the buttons in the region below the crop circle and the titles
            // in the region above it.
            for (View view : (List<View>) allViews) {
                // With a 460 band in a 1920 root, a button measured 120 high lands at 1460 +
                // (460-120)/2 = 1630.
                view.setY(parentHeight - controlRegionHeight +
                    (controlRegionHeight - view.getMeasuredHeight()) / 2);
            }
            for (View view : (List<View>) titleViews) {
                // A title measured 60 high in a 460 band lands at (460-60)/2 = 200.
                view.setY((controlRegionHeight - view.getMeasuredHeight()) / 2);
            }
        }
    }
}
