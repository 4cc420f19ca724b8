package dalnoria.db1150200.util;

/**
 * Holds the observers a service registers for its events.
 */
public class EventRegistry {
}
