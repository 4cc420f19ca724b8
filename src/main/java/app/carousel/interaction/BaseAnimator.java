/*
 * Base for animator builders: createAnimator calls setUp and then the subclass's buildAnimator, so
 * setup always runs before building; AnimatorGroup.addChild sets the parent link.
 */
package app.carousel.interaction;

import android.animation.Animator;
import android.content.Context;

public abstract class BaseAnimator {
    private Context context = null;
    private AnimatorGroup parent = null;

    public BaseAnimator(Context context) {
        this.context = context;
    }

    /**
     * Called before the animator is built; does nothing by default.
     */
    public void setUp() {
    }

    /**
     * Callers that set up separately can call buildAnimator alone, as AnimatorGroup does for its
     * children.
     */
    public Animator createAnimator() {
        setUp();
        return buildAnimator();
    }

    public abstract Animator buildAnimator();

    public AnimatorGroup getParent() {
        return this.parent;
    }

    public void setParent(AnimatorGroup parent) {
        this.parent = parent;
    }
}
