package app.carousel.interaction;

/**
 * Receives events from SoftKeyboardWatcher when a change in the status of soft keyboard occur
 */
public interface KeyboardListener {
    /**
     * Called when the keyboard is shown
     */
    public void onKeyboardShown();

    /**
     * Called when the keyboard is hidden
     */
    public void onKeyboardHidden();
}
