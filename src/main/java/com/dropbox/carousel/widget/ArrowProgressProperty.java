/*
 * Lets an ObjectAnimator drive an AnimatedArrowView's progress: set forwards to writeProgress,
 * which calls the view's setProgressPercentage, and get forwards to readProgress, which reads the
 * progressPercentage field directly.
 */
package com.dropbox.carousel.widget;

import android.util.Property;

/**
 * Progress property of an {@link AnimatedArrowView}, for use with
 * {@link android.animation.ObjectAnimator}.
 */
final class ArrowProgressProperty extends Property<AnimatedArrowView, Float> {
  ArrowProgressProperty(Class<Float> type, String name) {
    super(type, name);
  }

  @Override
  public void set(AnimatedArrowView arrow, Float progress) {
    writeProgress(arrow, progress);
  }

  @Override
  public Float get(AnimatedArrowView arrow) {
    return readProgress(arrow);
  }

  public Float readProgress(AnimatedArrowView arrow) {
    return arrow.progressPercentage;
  }

  public void writeProgress(AnimatedArrowView arrow, Float percentage) {
    arrow.setProgressPercentage(percentage);
  }
}
