package app.util;

/**
 * Called on each pre-draw of a view (see ViewUtils.addPreDrawCallback).
 */
public interface FrameCallback {
    /**
     * @param drawCount the number of pre-draws so far, 1 on the first
     * @return true to be called again on the next pre-draw, false to stop
     */
    boolean onPreDraw(int drawCount);
}
