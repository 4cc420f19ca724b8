/*
 * Each frame of the controller's animator steps the Scroller, copies its Y into offset and
 * reapplies it via scrollBy(0); a finished Scroller cancels the animator.
 */
package app.carousel.interaction;

import android.animation.ValueAnimator;

class FlingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final FlingController controller;

  FlingUpdateListener(FlingController controller) {
    this.controller = controller;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    if (controller.scroller.computeScrollOffset()) {
      controller.offset = controller.scroller.getCurrY();
      controller.scrollBy(0);
    } else {
      controller.animator.cancel();
    }
  }

}
