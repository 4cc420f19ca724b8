/*
 * Mirror of the x listener for the y spring: each update sets the view's Y to the spring value
 * minus the owner's y offset, and rest and activation set ySettled to choose between edge and
 * begin events.
 */
package app.carousel.interaction;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SimpleSpringListener;
import app.util.Preconditions;

class VerticalSpringListener extends SimpleSpringListener {
    final FlingAnimator owner;

    VerticalSpringListener(FlingAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        Preconditions.checkTrue(spring == owner.springY,
                spring.getId() + " != " + owner.springY);
        owner.ySettled = true;
        // Only the first spring to rest reports an edge; if x has already rested, the y rest sends
        // nothing.
        if (owner.xSettled) {
            return;
        }
        owner.dispatchEdgeReached();
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        Preconditions.checkTrue(spring == owner.springY,
                spring.getId() + " != " + owner.springY);
        owner.view.setY((float) (spring.getCurrentValue() - owner.y));
    }

    @Override
    public void onSpringActivate(Spring spring) {
        Preconditions.checkTrue(spring == owner.springY,
                spring.getId() + " != " + owner.springY);
        owner.ySettled = false;
        // If x is settled when y activates, no begin event is sent.
        if (owner.xSettled) {
            return;
        }
        owner.dispatchFlingBegin();
    }
}
