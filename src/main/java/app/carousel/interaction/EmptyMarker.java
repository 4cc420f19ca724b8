/*
 * Declares a class that has no fields and no methods.
 */
package app.carousel.interaction;

class EmptyMarker {
}
