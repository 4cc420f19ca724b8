/*
 * Mirrors the overlay views of a photo view onto a proxy view and adds fades for them to the
 * caller's AnimatorSet. Each overlay is looked up by the same id in both views, its visibility and
 * alpha are copied first, and then a fade is played whose ends come from clampStart() and
 * clampEnd(). The enter transition calls it with 1 to 0 on its proxy view, and the exit transition
 * with 0 to 1 on the lightbox.
 */
package app.carousel.animation;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import app.util.Animations;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.LocalIndicator;
import com.dropbox.carousel.widget.PhotoView;

public final class LightboxChromeSync {

    /**
     * Copies the state of the photo view's overlay views to the proxy view and
     * adds fades for the visible ones to the animator set.
     */
    public static void buildChromeTransition(PhotoView photoView, View proxyView,
                                             AnimatorSet animatorSet,
                                             float fromAlpha, float toAlpha,
                                             int duration) {

        // Sync chrome components
        LocalIndicator localIndicator = (LocalIndicator) photoView.findViewById(R.id.local_indicator);
        float localIndicatorAlpha = localIndicator.getAlpha();

        LocalIndicator proxyLocalIndicator = (LocalIndicator) proxyView.findViewById(R.id.local_indicator);
        localIndicator.copyStateTo(proxyLocalIndicator);

        // The local indicator is faded without any visibility or alpha check, unlike the overlays
        // below.
        animatorSet.play(Animations.fadeAnimator(proxyLocalIndicator,
                clampStart(localIndicatorAlpha, fromAlpha, toAlpha),
                clampEnd(localIndicatorAlpha, fromAlpha, toAlpha),
                duration));

        View photoVisibilityOverlay = photoView.findViewById(R.id.video_overlay);
        int photoVisibilityOverlayVisibility = photoVisibilityOverlay.getVisibility();
        float photoVisibilityOverlayAlpha = photoVisibilityOverlay.getAlpha();

        View proxyVisibilityOverlay = proxyView.findViewById(R.id.video_overlay);
        // Visibility and alpha are copied even when no fade follows, so a hidden or transparent
        // overlay stays that way on the proxy.
        proxyVisibilityOverlay.setVisibility(photoVisibilityOverlayVisibility);
        proxyVisibilityOverlay.setAlpha(photoVisibilityOverlayAlpha);

        // Only a visible overlay with some opacity is faded; for example, one that is VISIBLE at
        // alpha 0 gets no animator.
        if (photoVisibilityOverlayVisibility == View.VISIBLE && photoVisibilityOverlayAlpha > 0) {
            animatorSet.play(Animations.fadeAnimator(proxyVisibilityOverlay,
                    clampStart(photoVisibilityOverlayAlpha, fromAlpha, toAlpha),
                    clampEnd(photoVisibilityOverlayAlpha, fromAlpha, toAlpha),
                    duration));
        }

        View photoVideoIndicator = photoView.findViewById(R.id.video_indicator);
        int photoVideoIndicatorVisibility = photoVideoIndicator.getVisibility();
        float photoVideoIndicatorAlpha = photoVideoIndicator.getAlpha();

        View proxyVideoIndicator = proxyView.findViewById(R.id.video_indicator);
        proxyVideoIndicator.setVisibility(photoVideoIndicatorVisibility);
        proxyVideoIndicator.setAlpha(photoVideoIndicatorAlpha);

        if (photoVideoIndicatorVisibility == View.VISIBLE && photoVideoIndicatorAlpha > 0) {
            animatorSet.play(Animations.fadeAnimator(proxyVideoIndicator,
                    clampStart(photoVideoIndicatorAlpha, fromAlpha, toAlpha),
                    clampEnd(photoVideoIndicatorAlpha, fromAlpha, toAlpha),
                    duration));
        }

        TextView photoDupeText = (TextView) photoView.findViewById(R.id.video_duration);
        int photoDupeTextVisibility = photoDupeText.getVisibility();
        float photoDupeTextAlpha = photoDupeText.getAlpha();

        TextView proxyDupeText = (TextView) proxyView.findViewById(R.id.video_duration);
        proxyDupeText.setVisibility(photoDupeTextVisibility);
        proxyDupeText.setAlpha(photoDupeTextAlpha);

        if (photoDupeTextVisibility == View.VISIBLE && photoDupeTextAlpha > 0) {
            // The duration text is copied only when this view is animated, so a hidden text view
            // on the proxy keeps whatever text it had.
            proxyDupeText.setText(photoDupeText.getText());
            animatorSet.play(Animations.fadeAnimator(proxyDupeText,
                    clampStart(photoDupeTextAlpha, fromAlpha, toAlpha),
                    clampEnd(photoDupeTextAlpha, fromAlpha, toAlpha),
                    duration));
        }

        View photoCheckbox = photoView.findViewById(R.id.checkbox);
        int photoCheckboxVisibility = photoCheckbox.getVisibility();
        float photoCheckboxAlpha = photoCheckbox.getAlpha();

        View proxyCheckbox = proxyView.findViewById(R.id.checkbox);
        proxyCheckbox.setVisibility(photoCheckboxVisibility);
        proxyCheckbox.setAlpha(photoCheckboxAlpha);

        if (photoCheckboxVisibility == View.VISIBLE && photoCheckboxAlpha > 0) {
            // Likewise, the selected state is copied only for a visible checkbox with some
            // opacity.
            proxyCheckbox.setSelected(photoCheckbox.isSelected());
            animatorSet.play(Animations.fadeAnimator(proxyCheckbox,
                    clampStart(photoCheckboxAlpha, fromAlpha, toAlpha),
                    clampEnd(photoCheckboxAlpha, fromAlpha, toAlpha),
                    duration));
        }
    }

    /**
     * Start alpha for a fade: when fading up it is fromAlpha itself; otherwise it is the lower of
     * fromAlpha and the view's alpha, so a half-faded overlay does not jump up. For example, from
     * 1 to 0 with view alpha 0.6 starts at 0.6, and from 0 to 1 starts at 0.
     */
    private static float clampStart(float viewAlpha, float fromAlpha, float toAlpha) {
        if (fromAlpha < toAlpha) {
            return fromAlpha;
        } else {
            return Math.min(viewAlpha, fromAlpha);
        }
    }

    /**
     * End alpha for a fade: when fading up it is the higher of toAlpha and the view's alpha, and
     * otherwise it is toAlpha. For example, from 0 to 1 with view alpha 0.6 ends at max(0.6, 1) =
     * 1, and from 1 to 0 ends at 0.
     */
    private static float clampEnd(float viewAlpha, float fromAlpha, float toAlpha) {
        if (fromAlpha < toAlpha) {
            return Math.max(viewAlpha, toAlpha);
        } else {
            return toAlpha;
        }
    }
}
