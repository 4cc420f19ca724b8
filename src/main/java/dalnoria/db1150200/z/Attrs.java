/*
 * Declares an empty final class with no fields or methods.
 */
package dalnoria.db1150200.z;

public final class Attrs {
}
