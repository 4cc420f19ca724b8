/*
 * Folder-selection outcomes sent by name as AskPermissionSafResultEvent's result.
 */
package dalnoria.db1150200.analytics;

public enum SafFolderChoice {
    CANCELLED_SELECTION,
    CHOSE_ROOT_OF_WRONG_DEVICE,
    CHOSE_SUBFOLDER_OF_WRONG_DEVICE,
    CHOSE_SUBFOLDER_OF_RIGHT_DEVICE,
    CHOSE_RIGHT_FOLDER
}
