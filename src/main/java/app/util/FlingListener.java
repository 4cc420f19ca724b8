/*
 * Callbacks a FlingHelper uses to allow a fling, report each step and report the end.
 */
package app.util;

public interface FlingListener {

    boolean canFling();

    void onFlingScroll(float currX, float currY, float dx, float dy);

    void onFlingFinished(boolean stopped);

}
