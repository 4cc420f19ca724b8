/*
 * Ends the zoom-out transition: onFinished shows the photo view again and sets the content view
 * back to full scale, so the 0.7 scale the zoom ended at does not remain; onCompleted moves the
 * content drawable onto the background view and clears the content view's background.
 */
package app.carousel.animation;

import android.animation.Animator;
import android.view.View;

import dalnoria.db1150200.animation.AnimatorAdapter;
import app.util.ViewUtils;

class ZoomOutListener extends AnimatorAdapter {

    final ZoomOutTransition owner;

    ZoomOutListener(ZoomOutTransition owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(Animator animator) {
        if (owner.photoView != null) {
            owner.photoView.setVisibility(View.VISIBLE);
        }
        owner.contentView.setScaleX(1.0f);
        owner.contentView.setScaleY(1.0f);
    }

    @Override
    public void onCompleted(Animator animator) {
        ViewUtils.setBackground(owner.backgroundView, owner.contentDrawable);
        ViewUtils.setBackground(owner.contentView, null);
    }
}
