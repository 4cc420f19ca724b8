/*
 * Connects the x spring to FlingAnimator: each update sets the view's X to the spring value minus
 * the owner's x offset, and rest and activation set xSettled to decide which owner event to send.
 */
package app.carousel.interaction;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SimpleSpringListener;
import app.util.Preconditions;

class HorizontalSpringListener extends SimpleSpringListener {
    final FlingAnimator owner;

    HorizontalSpringListener(FlingAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        Preconditions.checkTrue(spring == owner.springX,
                spring.getId() + " != " + owner.springX);

        owner.xSettled = true;
        // An edge event goes out only when x comes to rest while y is still moving; if y has
        // already rested, nothing is sent.
        if (owner.ySettled) {
            return;
        }
        owner.dispatchEdgeReached();
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        Preconditions.checkTrue(spring == owner.springX,
                spring.getId() + " != " + owner.springX);

        owner.view.setX((float) (spring.getCurrentValue() - owner.x));
    }

    @Override
    public void onSpringActivate(Spring spring) {
        Preconditions.checkTrue(spring == owner.springX,
                spring.getId() + " != " + owner.springX);

        owner.xSettled = false;
        // A begin event goes out when x starts moving while y is unsettled; if y is at rest,
        // nothing is sent.
        if (owner.ySettled) {
            return;
        }
        owner.dispatchFlingBegin();
    }
}
