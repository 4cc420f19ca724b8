/*
 * Receives scroll gestures: ScrollGestureListener asks canScroll first, then calls scroll, fling
 * or settle.
 */
package app.util;

public interface ScrollCallback {

    public void scroll(float distanceX, float distanceY);
    public void fling(float startX, float startY, float velocityX, float velocityY);

    public boolean canScroll();
    public void settle();
    public void cancel();
}
