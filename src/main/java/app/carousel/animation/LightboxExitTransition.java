package app.carousel.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import app.util.ViewUtils;

import com.dropbox.android_util.widget.ScalingScrollingContainer;
import com.dropbox.carousel.lightbox.Lightbox;
import com.dropbox.carousel.lightbox.LightboxImageView;
import com.dropbox.carousel.lightbox.LightboxPage;
import com.dropbox.carousel.lightbox.LightboxPagerAdapter;
import com.dropbox.carousel.widget.PhotoView;

/**
 * Reverse of LightboxEnterTransition. The pager container zooms and moves onto the photo view
 * while the crop narrows to the photo view's shape. The proxy view moves from the crop's place
 * onto the photo view at full scale.
 */
public class LightboxExitTransition extends BaseAnimator {

    private final LightboxPagerAdapter pagerAdapter;
    private final PhotoView photoView;
    final Lightbox lightbox;
    final View sourceView;

    public LightboxExitTransition(Context context, Lightbox lightbox,
             LightboxPagerAdapter pagerAdapter, PhotoView photoView, View sourceView) {
        super(context);
        this.lightbox = lightbox;
        this.pagerAdapter = pagerAdapter;
        this.photoView = photoView;
        this.sourceView = sourceView;
    }

    @Override
    public void setUp() {

        // Set chrome visibility
        lightbox.getTransientChrome().setAlpha(1);
        lightbox.getTopChromeGroup().setAlpha(1);
        lightbox.getBottomChromeGroup().setAlpha(1);

        // Shown at the start. LightboxExitListener sets it to GONE when the set ends.
        sourceView.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator buildAnimator() {

        final ViewGroup pagerContainer = lightbox.getPagerContainer();

        // Get the current page, which may be null.
        final LightboxPage page = pagerAdapter.getCurrentPage();
        final LightboxImageView lightboxImage;
        final CropView cropView;
        if (page != null) {
            lightboxImage = page.getImage();
            cropView = page.getCroppable();
        } else {
            lightboxImage = null;
            cropView = null;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // In any case, fade out the background.
        animatorSet.play(
            Animations.drawableAlphaAnimator(lightbox.getAnimationBaseView().getBackground(),
                255, 0, 125));

        // Reset everything once the animation is over.
        animatorSet.addListener(new LightboxExitListener(this, cropView, page, pagerContainer));

        // Without a page, an image or a croppable crop view, only the
        // background fades out.
        if (page == null || lightboxImage == null || cropView == null ||
            !cropView.canCrop()) {
            return animatorSet;
        }

        // Without a photo view to return to, fade out the page as well.
        if (photoView == null) {
            // Whole page fades since nothing on screen receives it.
            animatorSet.play(Animations.fadeAnimator(page, 1f, 0f, 125));
            return animatorSet;
        }

        // Crop that matches the shape of the photo view.
        RectF pagerCrop = new RectF();
        // pagerCrop has the photo view's aspect ratio. Its left and top are taken as fractions of
        // the bounds below.
        CropRects.fitCropToAspect(cropView, photoView.getWidth(), photoView.getHeight(), pagerCrop);

        // This is how much to scale the container by.
        final float finalScale = CropRects.computeZoom(cropView, pagerCrop, photoView.getWidth(),
                photoView.getHeight());

        // Rectangle of that crop laid out within the crop view.
        RectF proxyRect = new RectF();
        CropRects.layoutWithin(cropView, pagerCrop, proxyRect);

        // Size the proxy view like the photo view.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)sourceView.getLayoutParams();
        lp.width = photoView.getWidth();
        lp.height = photoView.getHeight();
        sourceView.setLayoutParams(lp);

        // Set the proxy view to be exactly the translate/scale required to make
        // it match the photo in the crop view.
        sourceView.setX(proxyRect.left);
        sourceView.setY(proxyRect.top);
        float scale = proxyRect.width() / (float) photoView.getWidth();
        sourceView.setScaleX(scale);
        sourceView.setScaleY(scale);

        // Screen positions of the photo view and of the lightbox.
        int[] gridLoc = new int[2];
        photoView.getLocationOnScreen(gridLoc);

        int[] ablLoc = new int[2];
        lightbox.getLocationOnScreen(ablLoc);

        // Bounds of the image within the crop view.
        RectF cropBounds = new RectF();
        cropView.getContainedBounds(cropBounds);

        // Move the scrolling container's transform over to the pager container
        // and end it.
        final ScalingScrollingContainer scrollingContainer = page.getScalingScrollingContainer();
        if (scrollingContainer != null) {
            // Copied before finishTransform(false), so the pager container takes on the transform
            // as it stands.
            scrollingContainer.copyTransform(pagerContainer);
            scrollingContainer.finishTransform(false);
        }

        // Transform the pager container around its top left corner.
        ViewUtils.setPivot(pagerContainer, 0, 0);

        // Move the photo so that what's in the crop box matches up with the
        // photo view.
        final float dstX = gridLoc[0] - pagerContainer.getLeft() - ablLoc[0] -
            (cropBounds.left + cropBounds.width() * pagerCrop.left) * finalScale;
        final float dstY = gridLoc[1] - pagerContainer.getTop() - ablLoc[1] -
            (cropBounds.top + cropBounds.height() * pagerCrop.top) * finalScale;

        // Position of the photo view within the lightbox, where the proxy view ends.
        float startX = gridLoc[0] - ablLoc[0];
        float startY = gridLoc[1] - ablLoc[1];

        // Scale the image back to full size, zoom and move the pager container
        // onto the photo view, and bring the proxy view there at full scale.
        animatorSet.playTogether(
            Animations.scaleAnimator(lightboxImage, 1.0f, 250, Interpolators.ACCELERATE),
            Animations.scaleAnimator(pagerContainer, finalScale, 250,
                Interpolators.OVERSHOOT_SMALL),
            Animations.translationAnimator(pagerContainer, dstX, dstY, 250,
                Interpolators.OVERSHOOT_SMALL),
            Animations.scaleAnimator(sourceView, 1f, 250, Interpolators.OVERSHOOT_SMALL),
            Animations.translationAnimator(sourceView, startX, startY, 250,
                Interpolators.OVERSHOOT_SMALL));

        // Fade out the selection checkbox.
        // Fade out the local indicator
        animatorSet.playTogether(
            Animations.fadeAnimator(page.getSelectionCheckbox(), 1f, 0f, 125),
            Animations.fadeAnimator(page.getLocalIndicatorContainer(), 1f, 0f, 125));

        // Animate the crop view over to the crop that matches the photo view.
        animatorSet.playTogether(
            Animations.cropAnimator(cropView, pagerCrop, 125));

        animatorSet.playTogether(
            // Fade out the big lightbox chrome components.
            Animations.fadeAnimator(lightbox.getTopChromeGroup(), 1f, 0f, 125),
            Animations.fadeAnimator(lightbox.getBottomChromeGroup(), 1f, 0f, 125));

        if (page.getVideo() != null) {
            // Animated by property name, so the video object needs a
            // setVideoVisibilityFraction(float) setter. It animates from the current value to 0.
            Animator fadeVideoVisibility = ObjectAnimator.ofFloat(
                page.getVideo(), "videoVisibilityFraction", 0.0f);
            fadeVideoVisibility.setDuration(250);
            animatorSet.play(fadeVideoVisibility);
        }

        if (page.isVideo()) {
            animatorSet.play(Animations.fadeAnimator(page.getPlayButton(), 1f, 0f, 250));
        }

        // The lightbox is passed as the proxy, so it must hold views with the same ids. From 0 to
        // 1 fades those copies in.
        LightboxChromeSync.buildChromeTransition(photoView, lightbox, animatorSet, 0f, 1f, 125);

        return animatorSet;
    }
}
