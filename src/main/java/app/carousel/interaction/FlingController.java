/*
 * Turns flings and drags into a scroll offset clamped to 0..maxOffset and scrubs a list of
 * ValueAnimators to the matching fraction. A fling hands the velocity to a Scroller and starts a
 * 0–1 ValueAnimator whose update listener copies the Scroller's position back into offset on each
 * frame. Every movement goes through scrollBy, which clamps, seeks the animators and tells
 * listeners the first time the end is reached.
 */
package app.carousel.interaction;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.widget.Scroller;

import app.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class FlingController {
  Scroller scroller;
  ValueAnimator animator;
  private float minOffset = 0;
  float offset = 0;
  private float maxOffset = 800;
  /**
   * Each element is passed to setCurrentPlayTime after a cast, so a non-ValueAnimator entry makes
   * scrollBy throw ClassCastException.
   */
  private List animators; // elements are ValueAnimators
  /**
   * When true, negative velocities and distances are dropped, so flings and scrolls only move
   * forward.
   */
  boolean bounded;
  boolean atEnd = false;
  boolean settled = false;

  private final ValueAnimator.AnimatorUpdateListener updateListener = new FlingUpdateListener(this);
  private GestureDetector gestureDetector;
  final List listeners = new ArrayList();

  public FlingController(Context context, List animators, boolean bounded) {
    this.bounded = bounded;
    // Serves only as a frame clock: its 0–1 values are ignored and the update listener reads the
    // Scroller instead.
    this.animator = ValueAnimator.ofFloat(0,1);
    this.scroller = new Scroller(context, null, true);
    this.animators = animators;
    animator.addUpdateListener(updateListener);
    gestureDetector = new FlingGestureDetector(this, context, new ScrollFlingListener(this));
  }

  /** Adds a listener told when a drag starts and when the end is reached. */
  public void setCallback(FlingListener listener) {
    listeners.add(listener);
  }

  public GestureDetector getGestureDetector() {
    return gestureDetector;
  }

  final void fling(float velocity) {
    if (bounded && velocity < 0) return;
    scroller.forceFinished(true);
    // Only the vertical axis is used, starting at the current offset with range 0..maxOffset; the
    // Scroller's computed duration then sets how long the animator runs.
    scroller.fling(0, (int) offset, 0, (int) velocity, 0, 0, 0, (int) maxOffset);
    animator.setDuration(scroller.getDuration());
    animator.start();
  }

  public boolean isAtEnd() {
    // True within 10 units of the end, e.g. offset 792 of 800 leaves 8.
    return (maxOffset - offset) <= 10f;
  }

  public void flingToEnd() {
    // Passes a large velocity; the Scroller clamps where it stops to maxOffset.
    fling(10000);
  }

  final void scrollBy(float distance) {
    if (bounded && distance < 0) return;
    // The check uses the offset from before this step, so onFlingEnd fires on the call after the
    // offset comes within 10 of the end; atEnd keeps it from repeating on later frames.
    if (!atEnd && isAtEnd()) {
      atEnd = true;
      for (FlingListener listener : ((List<FlingListener>) listeners)) {
        listener.onFlingEnd();
      }
    }

    offset += distance;
    offset = MathUtils.clamp(minOffset, offset, maxOffset);

    final float progress = getProgress();
    for (Animator op : (List<Animator>) animators) {
      ValueAnimator animator = (ValueAnimator) op;
      // Example: with duration 300 ms and offset 400 of 800, progress 0.5 seeks each animator to
      // 150 ms.
      animator.setCurrentPlayTime(Math.round(animator.getDuration() * progress));
    }
  }

  public float getProgress() {
    return offset / maxOffset;
  }

  public void setProgress(float progress) {
    // Out-of-range input is clamped by scrollBy, e.g. 1.5 gives 1200 and settles at 800.
    offset = maxOffset * progress;
    scrollBy(0);
  }
}
