/*
 * Enumeration of three axis values, NONE, HORIZONTAL and VERTICAL, carrying no extra data.
 */
package com.dropbox.carousel.widget;

enum Axis {
    NONE,
    HORIZONTAL,
    VERTICAL
}
