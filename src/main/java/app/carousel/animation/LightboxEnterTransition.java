package app.carousel.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.carousel.interaction.BaseAnimator;
import app.carousel.interaction.CropRects;
import app.carousel.interaction.Interpolators;
import app.util.Animations;
import app.util.CropView;

import com.dropbox.carousel.lightbox.Lightbox;
import com.dropbox.carousel.lightbox.LightboxPage;
import com.dropbox.carousel.lightbox.LightboxPagerAdapter;
import com.dropbox.carousel.widget.PhotoView;

/**
 * Animates from a photo view into the lightbox. setUp() scales and shifts the pager container so
 * the page, cropped to the photo view's shape, lies over the photo view. buildAnimator() then
 * grows it back to its layout, while a proxy view moves from the photo view onto the cropped
 * bounds.
 */
public class LightboxEnterTransition extends BaseAnimator {

    private final LightboxPagerAdapter pagerAdapter;
    private final PhotoView photoView;
    private final View sourceView;
    private final Lightbox lightbox;

    /**
     * End scale of the proxy view. Only setUp() sets it, and only when the page can crop.
     */
    private float scale;

    public LightboxEnterTransition(Context context, Lightbox lightbox,
                                   LightboxPagerAdapter pagerAdapter,
                                   PhotoView photoView, View sourceView) {
        super(context);
        this.lightbox = lightbox;
        this.pagerAdapter = pagerAdapter;
        this.photoView = photoView;
        this.sourceView = sourceView;
    }

    @Override
    public void setUp() {

        // Start with the base view's background fully transparent.
        lightbox.getAnimationBaseView().getBackground().setAlpha(0);

        // Get the current page.
        LightboxPage page = pagerAdapter.getCurrentPage();
        // Unlike the exit transition, the current page is used here without a null check.
        CropView cropView = page.getCroppable();

        // Set chrome visibility
        lightbox.getTransientChrome().setAlpha(1);
        lightbox.getTopChromeGroup().setAlpha(1);
        lightbox.getBottomChromeGroup().setAlpha(1);
        
        // Without a crop, the pager container and the proxy view are left as
        // they are.
        if (!cropView.canCrop()) {
            return;
        }

        // Crop the page to the shape of the photo view.
        RectF precrop = new RectF();
        // The crop gets the photo view's aspect ratio, so the cropped page has the photo view's
        // shape.
        CropRects.fitCropToAspect(cropView, photoView.getWidth(), photoView.getHeight(), precrop);
        cropView.setCrop(precrop);

        // Factor to scale the pager container by so that the crop matches the
        // photo view.
        final float initZoom = CropRects.computeZoom(cropView, precrop,
                photoView.getWidth(),
                photoView.getHeight());

        final ViewGroup pagerContainer = lightbox.getPagerContainer();
        pagerContainer.setScaleX(initZoom);
        pagerContainer.setScaleY(initZoom);

        // Screen position of the photo view.
        int[] gridLoc = new int[2];
        photoView.getLocationOnScreen(gridLoc);

        // Screen position of the lightbox; positions are taken relative to it.
        int[] ablLoc = new int[2];
        lightbox.getLocationOnScreen(ablLoc);

        // Move the pager container so that the crop lies over the photo view.
        RectF cropBounds = new RectF();
        cropView.getCroppedContainedBounds(cropBounds);
        // This formula relies on the top-left pivot set below. Example: photo view at screen x
        // 300, lightbox at 0, crop left 40, zoom 0.5, container left 0 gives translationX 300 - 20
        // - 0 - 0 = 280.
        pagerContainer.setTranslationX(
            gridLoc[0] - cropBounds.left * initZoom - pagerContainer.getLeft() - ablLoc[0]);
        pagerContainer.setTranslationY(
            gridLoc[1] - cropBounds.top * initZoom - pagerContainer.getTop() - ablLoc[1]);

        // Scale around the top left corner.
        pagerContainer.setPivotX(0);
        pagerContainer.setPivotY(0);

        // Size the proxy view like the photo view and show it.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)sourceView.getLayoutParams();
        lp.width = photoView.getWidth();
        lp.height = photoView.getHeight();
        sourceView.setLayoutParams(lp);
        sourceView.setVisibility(View.VISIBLE);

        // Set the proxy view to the photo view's current x/y, scale.
        sourceView.setTranslationX(gridLoc[0] - ablLoc[0]);
        sourceView.setTranslationY(gridLoc[1] - ablLoc[1]);
        sourceView.setScaleX(1.0f);
        sourceView.setScaleY(1.0f);

        // Save the scale we'll end at, which is the ratio of the cropped
        // bounds' width to the photo view's width.
        scale = cropBounds.width() / (float) photoView.getWidth();
        // Top-left pivot so the translation to the cropped bounds' left and top places the proxy's
        // corner there.
        sourceView.setPivotX(0);
        sourceView.setPivotY(0);
    }

    @Override
    public Animator buildAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();

        // Fetch elements
        final ViewGroup pagerContainer = lightbox.getPagerContainer();
        LightboxPage page = pagerAdapter.getCurrentPage();
        CropView cropView = page.getCroppable();

        // Animate the pager container back to its untranslated, unscaled state.
        animatorSet.playTogether(
            Animations.scaleAnimator(pagerContainer, 1.0f, 250,
                Interpolators.OVERSHOOT_HALF),
            Animations.translationAnimator(pagerContainer, 0.0f, 0.0f, 250,
                Interpolators.OVERSHOOT_HALF));

        RectF layoutCropBounds = new RectF();
        // Read before the crop animates to full, so the proxy ends on the bounds of the crop
        // setUp() applied.
        cropView.getCroppedContainedBounds(layoutCropBounds);
        animatorSet.playTogether(
            // Scale and move the proxy view onto the cropped bounds.
            Animations.scaleAnimator(sourceView, scale, 250,
                Interpolators.OVERSHOOT_HALF),
            Animations.translationAnimator(sourceView, layoutCropBounds.left,
                layoutCropBounds.top, 250, Interpolators.OVERSHOOT_HALF));

        animatorSet.playTogether(
            // Fade in the selection checkbox.
            Animations.fadeAnimator(page.getSelectionCheckbox(), 0f, 1f, 125),
            // Fade in the local indicator.
            Animations.fadeAnimator(page.getLocalIndicatorContainer(), 0f, 1f, 125));

        // Animate over to full crop.
        animatorSet.playTogether(
            Animations.cropAnimator(cropView, new RectF(), 125));

        // Fade in the base view's background, which setUp() made transparent.
        animatorSet.playTogether(
            Animations.drawableAlphaAnimator(lightbox.getAnimationBaseView().getBackground(),
                    0, 255, 125));

        // Animate chrome elements.
        animatorSet.playTogether(
            Animations.fadeAnimator(lightbox.getTopChromeGroup(),
                0f, 1f, 125),
            Animations.fadeAnimator(lightbox.getBottomChromeGroup(),
                0f, 1f, 125));

        // Only a video page fades in its play button.
        if (page.isVideo()) {
            animatorSet.play(Animations.fadeAnimator(page.getPlayButton(), 0f, 1f, 250));
        }

        // From 1 to 0 fades the proxy's copies out. clampStart() keeps each fade from starting
        // above the overlay's own alpha.
        LightboxChromeSync.buildChromeTransition(photoView, sourceView, animatorSet, 1f, 0f, 125);

        return animatorSet;
    }
}
