/*
 * Outcomes of a photo action; PhotoActionEvent sends the constant's name as result.
 */
package dalnoria.db1150200.analytics;

public enum ActionResult {
    ACTION_RESULT_SUCCESS,
    ACTION_RESULT_ABORTED
}
