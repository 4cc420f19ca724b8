/*
 * Outcomes of a full-res view, sent by FullResViewEvent.setResult as result.
 */
package dalnoria.db1150200.analytics;

public enum FullResViewResult {
    FULL_RES_VIEW_LOADED,
    FULL_RES_VIEW_SWIPE_BEFORE_LOAD,
    FULL_RES_VIEW_EXIT_BEFORE_LOAD
}
