/*
 * Swipe directions sent by name as SwipeEvent's direction field.
 */
package dalnoria.db1150200.analytics;

public enum SwipeDirection {
    DIRECTION_LEFT,
    DIRECTION_RIGHT
}
