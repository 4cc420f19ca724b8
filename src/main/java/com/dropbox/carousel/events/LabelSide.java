/*
 * Selects which screen edge, left or right, a sticky label tracks.
 */
package com.dropbox.carousel.events;

enum LabelSide {
    LEFT, RIGHT;
}
