/*
 * Declares an empty final class that holds no state or behavior.
 */
package dalnoria.db1150200.analytics;

public final class MassDeleteEvents
{
}
