/*
 * Outcomes of preparing a video, reported by their constant names.
 */
package dalnoria.db1150200.analytics;

public enum PrepareResult {
    PREPARE_RESULT_PREPARED,
    PREPARE_RESULT_FAIL,
    PREPARE_RESULT_USER_EXITED
}
