package app.util;

/** Policies for defining when things like dialogs can be cancelled/dismissed. */
public enum CancelPolicy {
    /** No manner of cancelling or dismissing allowed. */
    NEVER,
    /** Only allow cancelling/dismissing thru back button. */
    BACK_BUTTON_ONLY,
    /** Cancelling allowed thru back button and by touching outside. */
    ALWAYS;
}
