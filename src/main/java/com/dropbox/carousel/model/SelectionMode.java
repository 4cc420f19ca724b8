/*
 * Three selection modes: single, multiple, or none.
 */
package com.dropbox.carousel.model;

enum SelectionMode {
    SINGLE, MULTI, NONE;
}
