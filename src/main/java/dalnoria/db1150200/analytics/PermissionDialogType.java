/*
 * Screen kinds sent by name as AskPermissionLaunchSafEvent's source field.
 */
package dalnoria.db1150200.analytics;

public enum PermissionDialogType {
    INSTRUCTION_PAGE,
    WRONG_URI_DIALOG
}
