/*
 * Final class declaring no fields or methods, so it holds no state.
 */
package dalnoria.db1150200.analytics;

public final class MassDeleteLogging {
}
