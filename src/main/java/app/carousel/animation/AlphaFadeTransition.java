/*
 * Fades one view's alpha: setUp() forces the start alpha and drops the cached animator, and
 * buildAnimator() then creates and caches one alpha animator with an AlphaFadeListener attached.
 */
package app.carousel.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import app.carousel.interaction.BaseAnimator;

public class AlphaFadeTransition extends BaseAnimator {

    final View view;
    private final float startAlpha, endAlpha;
    private Animator animator;

    public AlphaFadeTransition(Context context, View view, float startAlpha, float endAlpha) {
        super(context);
        this.view = view;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public void setUp() {
        animator = null;
        view.setAlpha(startAlpha);
    }

    @Override
    public Animator buildAnimator() {
        // Repeated calls before the next setUp() return the same animator, so the listener is
        // attached only once.
        if (animator != null) {
            return animator;
        }

        animator = ObjectAnimator.ofFloat(view, View.ALPHA, endAlpha);
        animator.addListener(new AlphaFadeListener(this));
        return animator;
    }
}
