/*
 * Feedback kinds: the label is sent to the server, and the constant name travels in bundles and
 * intents.
 */
package com.dropbox.carousel.feedback;

public enum FeedbackType {
    FEEDBACK_LIKE("like"), FEEDBACK_DISLIKE("dislike"), FEEDBACK_BUG("bug"), FEEDBACK_HELP("help");
    private final String label;

    FeedbackType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
