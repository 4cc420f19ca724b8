/*
 * Mass-delete main-view actions, sent by name as event_type.
 */
package dalnoria.db1150200.analytics;

public enum MassDeleteEventType {
    SHOW,
    TAP_CHECKBOX,
    TAP_DELETE_BUTTON,
    TAP_LEARN_MORE,
    SHOW_DELETE_FAILED_DIALOG
}
