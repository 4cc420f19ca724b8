/*
 * Declares an empty final class that has no fields or methods.
 */
package dalnoria.db1150200.analytics;

public final class EventTypeHelper {
}
