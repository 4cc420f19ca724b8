/*
 * Resets what the lightbox exit transition changed when its AnimatorSet calls onCompleted: the
 * page crop, the alphas of the page and its controls, the lightbox chrome, the pager container's
 * scale and translation, and the proxy view's visibility.
 */
package app.carousel.animation;

import android.animation.Animator;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.animation.AnimatorAdapter;
import app.util.CropView;

import com.dropbox.carousel.lightbox.LightboxPage;

class LightboxExitListener extends AnimatorAdapter {
    final LightboxExitTransition owner;
    final CropView croppable;
    final LightboxPage page;
    final ViewGroup pagerContainer;

    LightboxExitListener(LightboxExitTransition owner, CropView croppable,
                         LightboxPage page, ViewGroup pagerContainer) {
        this.owner = owner;
        this.croppable = croppable;
        this.page = page;
        this.pagerContainer = pagerContainer;
    }

    @Override
    public void onCompleted(Animator animator) {
        // The exit transition adds this listener before checking for a page, so croppable and page
        // may be null and are then skipped.
        if (croppable != null) {
            // An empty rect is the full crop that the enter transition also animates to.
            croppable.setCrop(new RectF());
        }

        if (page != null) {
            // Restore the alpha values the exit animation faded.
            page.setAlpha(1);
            // Every page had its checkbox and indicator faded; only video pages have a play button.
            page.getSelectionCheckbox().setAlpha(1);
            page.getLocalIndicatorContainer().setAlpha(1);
            if (page.isVideo()) {
                page.getPlayButton().setAlpha(1);
            }
        }
        // Chrome alpha is reset in every case; on the short exit paths it was never faded and
        // simply stays at 1.
        owner.lightbox.getTransientChrome().setAlpha(1);
        owner.lightbox.getTopChromeGroup().setAlpha(1);
        owner.lightbox.getBottomChromeGroup().setAlpha(1);

        // Reset the container.
        pagerContainer.setScaleX(1.0f);
        pagerContainer.setScaleY(1.0f);
        pagerContainer.setTranslationX(0.0f);
        pagerContainer.setTranslationY(0.0f);

        // Hide the proxy view.
        owner.sourceView.setVisibility(View.GONE);
    }
}
