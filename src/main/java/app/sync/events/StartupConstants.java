/*
 * Declares a final class with no members, so nothing can extend it.
 */
package app.sync.events;

public final class StartupConstants {
}
