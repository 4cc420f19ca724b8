/*
 * Declares a final class with no members in the analytics package.
 */
package dalnoria.db1150200.analytics;

public final class ReservedStaticsA {
}
