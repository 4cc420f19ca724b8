/*
 * Sets the owning transition's view back to full opacity once the fade animator ends, whatever
 * alpha the fade stopped at.
 */
package app.carousel.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AlphaFadeListener extends AnimatorListenerAdapter {

    final AlphaFadeTransition owner;

    AlphaFadeListener(AlphaFadeTransition owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.view.setAlpha(1);
    }
}
