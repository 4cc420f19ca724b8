/*
 * Combines BaseAnimator children into one AnimatorSet whose members all start together.
 * createAnimator runs the base sequence: setUp sets up every child and then calls the
 * onChildrenReady hook, and buildAnimator then collects each child's built animator into the set
 * and passes it through configureSet. Children are built with buildAnimator rather than
 * createAnimator, so the group sets up each child only once.
 */
package app.carousel.interaction;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AnimatorGroup extends BaseAnimator {
    /**
     * A HashSet, so children are visited in no fixed order; playTogether makes that order
     * irrelevant to start timing.
     */
    private Set children = new HashSet();

    @Override
    public Animator buildAnimator() {
        return createTogetherSet();
    }

    @Override
    public Animator createAnimator() {
        return createAnimatorSet();
    }

    public AnimatorGroup(Context context) {
        super(context);
    }

    /**
     * Keeps a child in at most one group, and throws before any state changes.
     */
    public void addChild(BaseAnimator child) {
        if (child.getParent() != null) {
            throw new IllegalArgumentException("Child already has parent.");
        }
        child.setParent(this);
        children.add(child);
    }

    @Override
    public void setUp() {
        if (children.size() == 0) {
            throw new IllegalStateException("No children to set up.");
        }

        for (Object child : children) {
            ((BaseAnimator) child).setUp();
        }

        onChildrenReady();
    }

    protected void onChildrenReady() {
        // nothing
    }

    public AnimatorSet createTogetherSet() {
        if (children.size() == 0) {
            throw new IllegalStateException("No children to animate.");
        }

        ArrayList<Animator> animators = new ArrayList<Animator>(children.size());

        for (Object child : children) {
            animators.add(((BaseAnimator) child).buildAnimator());
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return configureSet(set);
    }

    /**
     * Hook for subclasses to adjust the set before it is returned; the default returns it
     * unchanged.
     */
    protected AnimatorSet configureSet(AnimatorSet set) {
        return set;
    }

    public AnimatorSet createAnimatorSet() {
        return (AnimatorSet) super.createAnimator();
    }
}
