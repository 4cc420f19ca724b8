/*
 * Shrinks a content view from full size to 70% over 125 ms with an accelerating curve, mirroring
 * the scale of ZoomInTransition. onChildrenReady() hides the photo view and places a
 * lightbox-colored background behind the content view, which carries the content drawable.
 * configureSet() adds the scale animator and a ZoomOutListener, which restores the photo view, the
 * scale and the backgrounds from this object's fields.
 */
package app.carousel.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.carousel.interaction.AnimatorGroup;
import app.carousel.interaction.Interpolators;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.PhotoView;

public class ZoomOutTransition extends AnimatorGroup {

    /**
     * photoView, backgroundView, contentView and contentDrawable are not private because
     * ZoomOutListener reads them.
     */
    public PhotoView photoView;
    public View backgroundView;
    public View contentView;
    Drawable contentDrawable;
    private Drawable background;

    public ZoomOutTransition(Context context, Drawable contentDrawable,
                             View backgroundView, View contentView, PhotoView photoView) {
        super(context);
        this.backgroundView = backgroundView;
        this.contentView = contentView;
        this.photoView = photoView;
        this.background = new ColorDrawable(
                context.getResources().getColor(R.color.lightbox_background));
        this.contentDrawable = contentDrawable;
    }

    @Override
    public void onChildrenReady() {
        // Hidden so only the scaling content shows. The listener makes it visible again.
        // photoView is null when the lightbox closes without one.
        if (photoView != null) {
            photoView.setVisibility(View.INVISIBLE);
        }
        // Swapping backgrounds here lets the content drawable scale with contentView while
        // backgroundView shows the plain lightbox color.
        ViewUtils.setBackground(backgroundView, background);
        ViewUtils.setBackground(contentView, contentDrawable);
    }

    @Override
    public AnimatorSet configureSet(AnimatorSet animatorSet) {
        long duration =  125;
        float start = 1.0f;
        // The end scale of 0.7 matches the start scale of ZoomInTransition.
        float end = 0.7f;
        Animator zoom = ObjectAnimator.ofPropertyValuesHolder(contentView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, start, end),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, start, end))
                .setDuration(duration);
        zoom.setInterpolator(Interpolators.ACCELERATE);
        animatorSet.play(zoom);
        animatorSet.addListener(new ZoomOutListener(this));
        return animatorSet;
    }
}
