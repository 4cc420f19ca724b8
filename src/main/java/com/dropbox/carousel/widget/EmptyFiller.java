package com.dropbox.carousel.widget;

/** Class filler. */
public class EmptyFiller {
}
