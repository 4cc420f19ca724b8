/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package dalnoria.db1150200.analytics;

public final class CharmEvents {
}
