/*
 * Photo action kinds; PhotoActionEvent.setAction sends the chosen constant's name as action.
 */
package dalnoria.db1150200.analytics;

public enum ActionType {
    ACTION_SHARE,
    ACTION_DELETE,
    ACTION_HIDE,
    ACTION_EXPORT,
    ACTION_GET_LINK,
    ACTION_OPEN_IN,
    ACTION_MORE,
    ACTION_REMOVE_FROM_ALBUM,
    ACTION_ADD_TO_ALBUM
}
