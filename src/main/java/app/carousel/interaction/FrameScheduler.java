package app.carousel.interaction;

import android.annotation.TargetApi;
import android.view.Choreographer;

/**
 * Choreographer exists only from API 16.
 */
@TargetApi(16)
public class FrameScheduler {
    private Choreographer.FrameCallback callback;

    /**
     * Post the callback for the next frame.
     */
    public void postFrame() {
        // Choreographer.getInstance() is per thread, so post and remove must run on the same
        // looper thread.
        Choreographer.getInstance().postFrameCallback(callback);
    }

    /**
     * Remove the callback added with postFrame()
     */
    public void removeFrame() {
        Choreographer.getInstance().removeFrameCallback(callback);
    }
}
