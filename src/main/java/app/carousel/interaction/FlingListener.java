package app.carousel.interaction;

/**
 * Events corresponding to actions and state changes on a {@link FlingController}.
 */
public interface FlingListener {
    /**
     * FlingGestureDetector calls this when it sets the controller's settled flag.
     */
    public void onFlingStart();
    public void onFlingEnd();
}
