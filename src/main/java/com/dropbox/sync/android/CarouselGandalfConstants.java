/*
 * Holds two string constants naming a feature and one of its variants; toString always returns
 * CarouselGandalfConstants{} because the class has no instance fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Gandalf feature and variant names.
 */
@JniGen
public final class CarouselGandalfConstants {
  @JniGen
  public static final String MASS_DELETE_KILL_SWITCH_FEATURE =
    "mobile-carousel-mass-delete-kill-switch";
  @JniGen
  public static final String MASS_DELETE_PREVENT_USE_VARIANT = "dont-allow-mass-delete";

  @Override
  public String toString() {
    return "CarouselGandalfConstants{" + "}";
  }
}
