/*
 * Two chrome states whose names fill ChromeVisibilityEvent's new_visibility field.
 */
package dalnoria.db1150200.analytics;

public enum ChromeVisibility {
    VISIBLE,
    INVISIBLE
}
