/*
 * Final class with no members; it declares no constants at all.
 */
package dalnoria.db1150200.cameraroll;

public final class Constants {
}
