/*
 * Fade phases for a view: idle, fading in, or fading out.
 */
package com.dropbox.carousel.widget;

enum FadeState {
    NONE,
    FADING_IN,
    FADING_OUT
  }
