/*
 * Lists the screens a startup can land on, sent as its constant name.
 */
package dalnoria.db1150200.analytics;

public enum LaunchScreen {
    LAUNCH_SCREEN_UNKNOWN,
    LAUNCH_SCREEN_LOGIN,
    LAUNCH_SCREEN_GRIDVIEW,
    LAUNCH_SCREEN_ROOM
}
