/*
 * Zooms a content view from 70% to full size over 125 ms while the photo view is hidden.
 * onChildrenReady() hides the photo view, gives the background view a solid lightbox-colored
 * background and gives the content view the content drawable. configureSet() adds the scale
 * animator and a ZoomInListener, which reads this object's fields to undo that state.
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

public class ZoomInTransition extends AnimatorGroup {

    public PhotoView photoView;
    public View backgroundView;
    public View contentView;
    Drawable contentDrawable;
    private Drawable background;

    public ZoomInTransition(Context context, Drawable contentDrawable,
                                View backgroundView, View contentView, PhotoView photoView) {
        super(context);
        this.backgroundView = backgroundView;
        this.contentView = contentView;
        this.photoView = photoView;
        // Built from the lightbox_background color resource; unlike contentDrawable it is private,
        // because the listener never reads it.
        this.background = new ColorDrawable(
                context.getResources().getColor(R.color.lightbox_background));
        this.contentDrawable = contentDrawable;
    }

    @Override
    protected void onChildrenReady() {
        // photoView may be null; both this class and its listener check for that.
        if (photoView != null) {
            photoView.setVisibility(View.INVISIBLE);
        }
        ViewUtils.setBackground(backgroundView, background);
        ViewUtils.setBackground(contentView, contentDrawable);
    }

    @Override
    public AnimatorSet configureSet(AnimatorSet animatorSet) {
        long duration = 125;
        float start = 0.7f;
        float end = 1.0f;
        // Both axes scale together from start to end, so the content keeps its aspect ratio while
        // growing.
        Animator zoom = ObjectAnimator.ofPropertyValuesHolder(contentView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, start, end),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, start, end))
                .setDuration(duration);
        zoom.setInterpolator(Interpolators.DECELERATE_FULL);
        animatorSet.play(zoom);
        animatorSet.addListener(new ZoomInListener(this));
        return animatorSet;
    }
}
