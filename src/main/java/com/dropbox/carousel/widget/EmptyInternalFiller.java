package com.dropbox.carousel.widget;

/** Class filler. */
class EmptyInternalFiller {
}
