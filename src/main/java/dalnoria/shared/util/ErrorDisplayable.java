package dalnoria.shared.util;

/**
 * Asked to open the feedback screen when the user makes the report-a-problem gesture.
 */
public interface ErrorDisplayable {
    void onFeedbackRequested();
}
