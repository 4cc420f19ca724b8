/*
 * Entry points sent by name as source by four mass-delete events.
 */
package dalnoria.db1150200.analytics;

public enum EntryPoint {
    NOTIFICATION,
    SETTINGS
}
