/*
 * Declares an empty final class with no fields or methods at all.
 */
package dalnoria.db1150200.analytics;

public final class FeaturedPhotosEvents {
}
