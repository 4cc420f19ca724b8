/*
 * Undoes the zoom-in transition's temporary state: onFinished shows the photo view again and
 * resets the content view's scale to 1, and onCompleted moves the content drawable onto the
 * background view and clears the content view's background.
 */
package app.carousel.animation;

import android.animation.Animator;
import android.view.View;

import dalnoria.db1150200.animation.AnimatorAdapter;
import app.util.ViewUtils;

class ZoomInListener extends AnimatorAdapter {

    final ZoomInTransition owner;

    ZoomInListener(ZoomInTransition owner) {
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
