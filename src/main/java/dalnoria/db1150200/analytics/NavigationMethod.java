/*
 * Navigation kinds sent by name as PermissionInstructionPageEvent's method field.
 */
package dalnoria.db1150200.analytics;

public enum NavigationMethod {
    SWIPE,
    TAP
}
