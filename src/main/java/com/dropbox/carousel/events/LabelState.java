/*
 * Sticky label lifecycle: show() gives INVISIBLE, update() VISIBLE, reset() DISABLED.
 */
package com.dropbox.carousel.events;

enum LabelState {
    DISABLED, INVISIBLE, VISIBLE;
}
