package dalnoria.shared.util;

/**
 * Told when the user asks to report a problem.
 */
public interface ErrorDisplayable {
    void onFeedbackRequested();
}
