/*
 * On/off states sent by name as ToggleChromeEvent's toggle field.
 */
package dalnoria.db1150200.analytics;

public enum ToggleState {
    TOGGLE_ON,
    TOGGLE_OFF
}
