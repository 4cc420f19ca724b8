/*
 * Declares an empty public class with no fields or methods.
 */
package dalnoria.db1150200.cameraroll;

public class EmptyMarker {
}
